package com.dorromex.reporting.dagger;

import dagger.Module;

/**
 * The Dagger module of the reporting library.
 */
@Module
public class ReportingModule {
    /**
     * The key under which the reporting object graph is stored.
     */
    public static final int GRAPH_KEY = 9914;
}
