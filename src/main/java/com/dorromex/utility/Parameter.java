/*
 * Argument checks that throw IllegalArgumentException carrying the caller's message when a value
 * fails.
 */
package com.dorromex.utility;

public class Parameter {

    public static void isNotNull(final Object parameter, final String message) {
        if (parameter == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void isNotNullOrEmpty(final String parameter, final String message) {
        // The null check runs first, so length() below never dereferences null.
        isNotNull(parameter, message);
        if (parameter.length() == 0) {
            throw new IllegalArgumentException(message);
        }
    }
}
