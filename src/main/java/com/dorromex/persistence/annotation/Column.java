/*
 * Runtime-retained description of one table column: its name, SQLite type, nullability, optional
 * default and primary-key flag.
 */
package com.dorromex.persistence.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    String name();
    DataType dataType();
    boolean nullable();
    String defaultValue() default "";
    boolean primaryKey() default false;
}
