/*
 * Stand-in for the Segment analytics library's event properties: a sorted map, printed in the log.
 */
package com.segment.android.models;

import java.util.Map;
import java.util.TreeMap;

public class Props {

    private final Map<String, String> mProperties = new TreeMap<String, String>();

    public Props put(String key, String value) {
        mProperties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mProperties.toString();
    }
}
