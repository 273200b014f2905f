package com.dorromex.reporting.model;

import java.util.Map;

/**
 * An interface for objects that want to add properties to analytics events.
 */
public interface IReportable {
    /**
     * A null map is skipped. Keys must not match any core property key that is present.
     */
    Map<String, String> getProperties();
}
