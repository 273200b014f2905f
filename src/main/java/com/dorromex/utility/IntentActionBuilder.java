package com.dorromex.utility;

import android.content.Context;

/**
 * This class builds an intent action from a predefined base and the given action name.
 */
public class IntentActionBuilder {

    /**
     * Make it private to disable the creation of this helper class.
     */
    private IntentActionBuilder() {
    }

    /**
     * Builds a String representing a custom action.
     *
     * @param context    the given {@link android.content.Context}.
     * @param actionName the action name.
     * @return a custom action as {@link String}.
     */
    public static String buildAction(final Context context, final String actionName) {
        // Both checks throw IllegalArgumentException before the context is used.
        Parameter.isNotNull(context, "Context must not be null!");
        Parameter.isNotNullOrEmpty(actionName, "Action must not be null or empty!");
        final String packageName = context.getPackageName();
        // No separator is added, so the action name must supply its own leading dot: "com.example"
        // plus ".START" gives "com.example.START".
        return String.format("%s%s", packageName, actionName);
    }
}
