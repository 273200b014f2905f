/*
 * Runtime-retained SQL statement that moves a table from one version number to another.
 */
package com.dorromex.persistence.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TableUpdate {

  int versionFrom();
  int versionTo();
  String statement();
}
