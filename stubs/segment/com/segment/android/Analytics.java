/*
 * Stand-in for the Segment analytics library, which no registry here serves. It sends nothing:
 * each tracked event is written to android.util.Log under the tag "Analytics".
 */
package com.segment.android;

import android.content.Context;
import android.util.Log;

import com.segment.android.models.Props;

public class Analytics {

    private static final String TAG = "Analytics";

    private static String sWriteKey;

    public static void initialize(Context context) {
        Log.d(TAG, "initialize");
    }

    public static void initialize(Context context, String writeKey, Config config) {
        sWriteKey = writeKey;
        Log.d(TAG, "initialize writeKey=" + writeKey + " " + config);
    }

    public static void track(String event, Props properties) {
        Log.i(TAG, "track " + event + " " + properties + " writeKey=" + sWriteKey);
    }
}
