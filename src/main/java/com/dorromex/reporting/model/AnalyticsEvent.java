package com.dorromex.reporting.model;

import android.content.Context;

import com.dorromex.utility.Parameter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Represents a snapshot of an analytics event. All fields cannot be null unless otherwise specified.
 */
public class AnalyticsEvent {

    private String mName;
    private Map<String, String> mProperties;

    /**
     * Only the builder creates events. The map starts empty and is filled in build.
     */
    private AnalyticsEvent() {
        mProperties = new HashMap<String, String>();
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the event's own map, not a copy.
     */
    public Map<String, String> getProperties() {
        return mProperties;
    }

    private void setName(String name) {
        mName = name;
    }

    private void setProperty(String key, String value) {
        mProperties.put(key, value);
    }

    public static class AnalyticsEventBuilder {
        private String mName;
        private Map<String, String> mProperties;
        private CorePropertiesGenerator mGenerator;
        private IReportable mReportable;

        public AnalyticsEventBuilder(Context context) {
            Parameter.isNotNull(context, "Parameter context must not be null.");

            mProperties = new HashMap<String, String>();

            CorePropertiesFactory corePropertiesFactory = getCorePropertiesFactory();
            mGenerator = corePropertiesFactory.getCorePropertiesGenerator(context);
        }

        /**
         * Set the name of the event.
         *
         * @param name the name to set
         * @return this builder so that build methods can be chained
         */
        public AnalyticsEventBuilder setName(String name) {
            Parameter.isNotNullOrEmpty(name, "Event name must not be null or empty");
            mName = name;
            return this;
        }

        /**
         * Set the {@link com.dorromex.reporting.model.IReportable} of the event.
         *
         * @param reportable the properties to set
         * @return this builder so that build methods can be chained
         */
        public AnalyticsEventBuilder setReportable(IReportable reportable) {
            mReportable = reportable;
            return this;
        }

        /**
         * Set a property of the event. These properties are merged with the core properties which
         * will be added upon a call of the {@link #build()} method of this builder.
         *
         * @param key   the property key to set
         * @param value the property value to set
         * @return this builder so that build methods can be chained
         */
        public AnalyticsEventBuilder setProperty(String key, String value) {
            Parameter.isNotNullOrEmpty(key, "Key must not be null or empty");
            Parameter.isNotNull(value, "Value must not be null");

            mProperties.put(key, value);
            return this;
        }

        /**
         * Builds the unique set of properties of this event.
         * <p/>
         * Combines the properties set via the {@link #setProperty(String, String) setProperty}
         * method with a set of core properties. Will not override core properties with those set
         * via the {@link #setProperty(String, String) setProperty} method. If you set the same
         * property as one of the core properties, an exception is thrown.
         *
         * @return a new instance of the {@link AnalyticsEvent} class
         */
        public AnalyticsEvent build() {
            AnalyticsEvent event = new AnalyticsEvent();

            // setName already rejects null and empty names, so only a missing name can reach this
            // check.
            if (mName == null) {
                throw new IllegalStateException("Must set event name before building");
            }

            event.setName(mName);

            // Core properties are generated on every build call, so each built event gets a fresh
            // timestamp and the current settings.
            CoreProperties coreProperties = mGenerator.getCoreProperties();
            Map<String, String> coreProps = coreProperties.getProperties();

            // Only keys present in this call are reserved. appId, consumerId and ext_user_ref are
            // absent when their stored value is null, and a custom property may then use them. The
            // hardware keys are always reserved.
            Set<String> coreKeys = coreProps.keySet();

            addCustomPropertiesToEventOrThrow(mProperties.entrySet(), event, coreKeys);


            // Reportable properties are added after the builder's own properties, so when both use
            // a key, the reportable's value silently wins.
            if (mReportable != null && mReportable.getProperties() != null) {
                Set<Map.Entry<String, String>> reportableProperties = mReportable.getProperties().entrySet();
                addCustomPropertiesToEventOrThrow(reportableProperties, event, coreKeys);
            }


            // Core properties go in last. The clash checks above ensure nothing already in the
            // event is overwritten here.
            for (Map.Entry<String, String> property : coreProps.entrySet()) {
                event.setProperty(property.getKey(), property.getValue());
            }

            return event;
        }

        protected CorePropertiesFactory getCorePropertiesFactory() {
            return new CorePropertiesFactory();
        }

        /**
         * Throws IllegalStateException on the first reserved key, so build returns no event.
         */
        private void addCustomPropertiesToEventOrThrow(Set<Map.Entry<String, String>> properties, AnalyticsEvent event, Set<String> coreKeys) {
            for (Map.Entry<String, String> property : properties) {
                String key = property.getKey();
                if (coreKeys.contains(key)) {
                    throw new IllegalStateException("Must not override reserved property with key \"" + key + "\"");
                }
                event.setProperty(key, property.getValue());
            }
        }
    }
}
