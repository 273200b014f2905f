/*
 * Reports user interactions with triggers to the analytics reporting module, but only when the app
 * is authenticated. Each report first builds an AnalyticsEvent from the event type, the trigger id
 * and an optional external reference. It then hands a Reporter to the auth state module, and the
 * Reporter sends the event once it receives auth details whose state is AUTHENTICATED; otherwise
 * it logs and drops the event. The external user reference goes straight to the reporting module
 * with no auth check.
 */
package com.dorromex.tappoint.reporting;

import android.util.Log;

import com.dorromex.reporting.model.AnalyticsEvent;
import com.dorromex.tappoint.internal.auth.module.AuthDetails;
import com.dorromex.tappoint.internal.auth.module.AuthState;
import com.dorromex.tappoint.internal.auth.module.AuthStateListener;
import com.dorromex.tappoint.internal.auth.module.AuthStateModule;
import com.dorromex.tappoint.internal.reporting.module.ReportingModule;
import com.dorromex.tappoint.internal.reporting.module.TriggerReportingEventFactoryModule;
import com.dorromex.utility.Parameter;

/**
 * Implementation of the {@link ReportingManager} reports the interaction to the reporting services.
 */
class AnalyticsReportingManagerImpl implements ReportingManager {

    private static final String TAG = AnalyticsReportingManagerImpl.class.getSimpleName();

    private AuthStateModule mAuthStateModule;
    private TriggerReportingEventFactoryModule mTriggerEventBuilderModule;
    private ReportingModule mReportingModule;

    AnalyticsReportingManagerImpl(AuthStateModule authStateModule,
                                  TriggerReportingEventFactoryModule triggerEventBuilderModule,
                                  ReportingModule reportingModule) {
        Parameter.isNotNull(authStateModule, "Parameter authStateModule must not be null.");
        Parameter.isNotNull(triggerEventBuilderModule, "Parameter triggerEventBuilderModule must not be null.");
        Parameter.isNotNull(reportingModule, "Parameter reportingModule must not be null.");

        mAuthStateModule = authStateModule;
        mTriggerEventBuilderModule = triggerEventBuilderModule;
        mReportingModule = reportingModule;
    }

    @Override
    public void reportTriggerEvent(TriggerEventType triggerEventType, String triggerId) {
        // Same as the three-argument form, with a null external event reference.
        reportTriggerEvent(triggerEventType, triggerId, null);
    }

    @Override
    public void reportTriggerEvent(TriggerEventType triggerEventType, String triggerId, String extEventRef) {
        Parameter.isNotNull(triggerEventType, "Parameter triggerEventType must not be null.");
        // An empty trigger id is rejected as well as a null one.
        Parameter.isNotNullOrEmpty(triggerId, "Parameter triggerId must not be null or empty.");

        AnalyticsEvent event = mTriggerEventBuilderModule.buildEvent(triggerEventType, triggerId, extEventRef);
        // The Reporter carries both the module and the built event, so the decision to send is
        // made inside the listener callback rather than here.
        mAuthStateModule.getAuthState(new Reporter(mReportingModule, event));
    }

    @Override
    public void setExternalUserReference(String extUserRef) {
        mReportingModule.setExternalUserReference(extUserRef);
    }


    /**
     * Static, so the listener keeps no reference to the manager and holds only what it needs to
     * send one event.
     */
    static class Reporter implements AuthStateListener {

        private ReportingModule mReportingModule;
        private AnalyticsEvent mAnalyticsEvent;

        Reporter(ReportingModule reportingModule, AnalyticsEvent event) {
            mReportingModule = reportingModule;
            mAnalyticsEvent = event;
        }

        @Override
        public void onAuthenticationStateLoaded(AuthDetails authDetails) {
            if (AuthState.AUTHENTICATED == authDetails.getAuthState()) {
                // A null event from the event builder is skipped instead of being sent.
                if(mAnalyticsEvent != null) {
                    mReportingModule.sendEvent(mAnalyticsEvent);
                }
            } else {
                Log.d(TAG, "Couldn't send trigger reporting event as application is not authenticated.");
            }
        }
    }
}
