/*
 * Creates an Initialiser bound to the process-wide ComponentProviderImpl singleton and to a Config
 * built from the given application context.
 */
package com.dorromex.tappoint.internal.component;

import android.content.Context;

import com.dorromex.utility.Parameter;

/**
 * Factory for creating Modules.
 */
public class ComponentModuleFactory {

    public Initialiser getInitialiser(Context applicationContext) {
        Parameter.isNotNull(applicationContext,
                "Parameter applicationContext must not be null.");
        return new InitialiserImpl(ComponentProviderImpl.getInstance(), new Config(applicationContext));
    }
}
