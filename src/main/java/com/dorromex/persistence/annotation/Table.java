/*
 * Runtime annotation placed on a class to describe its table: the name, the columns, update
 * scripts and a composite unique key, with internal and external versions kept separately.
 */
package com.dorromex.persistence.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    String tableName();
    Column[] columns();

    TableUpdate[] internalUpdateStatements() default {};
    TableUpdate[] externalUpdateStatements() default {};
    String[] uniqueCompositeKey() default {};

    // Both versions start at 1 unless they are declared.
    int versionInternal() default 1;
    int versionExternal() default 1;
}
