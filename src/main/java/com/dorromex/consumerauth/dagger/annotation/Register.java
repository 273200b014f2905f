/*
 * Runtime-retained javax.inject qualifier that lets Dagger tell apart bindings of the same type
 * marked Register.
 */
package com.dorromex.consumerauth.dagger.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Register {
}
