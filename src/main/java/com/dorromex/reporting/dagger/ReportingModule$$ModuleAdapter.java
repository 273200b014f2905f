/*
 * Lets Dagger use ReportingModule at runtime. It declares no injections, no static injections and
 * no included modules, and gives Dagger a new module instance on request.
 */
package com.dorromex.reporting.dagger;

import dagger.internal.ModuleAdapter;

/**
 * Generated Dagger adapter for {@link ReportingModule}.
 */
public final class ReportingModule$$ModuleAdapter extends ModuleAdapter<ReportingModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ReportingModule$$ModuleAdapter() {
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public ReportingModule newModule() {
    return new ReportingModule();
  }
}
