/*
 * Tests trigger-event reporting under Robolectric, with a fresh backend server and cleared library
 * state for each test. Reported events are read back from the analytics log lines that Host
 * collects, and those lines accumulate over a test. The helpers therefore return the whole list so
 * far, and the tests index it by report order. Authentication must come first for events to be
 * sent, and one test relies on nothing being tracked without it.
 */
package com.dorromex.tappoint.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorromex.stubs.server.BackendServer;
import com.dorromex.testing.Host;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        mServer = Host.startServer(new File(BackendServer.DEFAULT_DATA_FILE));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Relies on a fresh server on which request 1 is the consumer registration, so the id read
     * after its last space is the app id.
     */
    private String authenticate() throws InterruptedException {
        Host.authenticate("Example App");
        String consumerRequest = mServer.getRequests().get(1);
        return consumerRequest.substring(consumerRequest.lastIndexOf(' ') + 1);
    }

    /**
     * Waits until the analytics log grows by at least one tracked event, then returns every event
     * so far. After the third report in a test the list holds 3 entries, not 1.
     */
    private static List<String> report(TriggerEventType type, String triggerId, String extEventRef)
            throws InterruptedException {
        // The count is taken before reporting, so the wait does not end on events logged by
        // earlier reports.
        int before = Host.trackedNotifications().size();
        Reporting.getReportingManager(Host.application()).reportTriggerEvent(type, triggerId, extEventRef);
        Host.runUntil(() -> Host.trackedNotifications().size() > before);
        return Host.trackedNotifications();
    }

    @Test
    public void eachTriggerEventReachesAnalyticsOnceAuthenticated() throws Exception {
        String appId = authenticate();

        report(TriggerEventType.USER_NOTIFIED, "ibeacon-entrance", null);
        report(TriggerEventType.USER_SELECTED, "ibeacon-entrance", "click-1");
        List<String> tracked = report(TriggerEventType.USER_CONVERTED, "ibeacon-entrance", null);

        assertEquals(3, tracked.size());
        assertTrue(tracked.get(0).startsWith("track Notification Displayed {"));
        assertTrue(tracked.get(1).startsWith("track Notification Clicked {"));
        // Only the second report passed an external event reference, so only that entry is checked
        // for it.
        assertTrue(tracked.get(1).contains("ext_event_ref=click-1,"));
        assertTrue(tracked.get(2).startsWith("track Notification Converted {"));
        for (String event : tracked) {
            assertTrue(event.contains("triggerID=ibeacon-entrance"));
            // The trailing comma keeps an app id that is merely a prefix of the logged one from
            // matching.
            assertTrue(event.contains("appId=" + appId + ","));
            assertTrue(event.contains("consumerId="));
        }
    }

    @Test
    public void beforeAuthenticationNothingIsSent() throws Exception {
        Reporting.getReportingManager(Host.application())
                .reportTriggerEvent(TriggerEventType.USER_NOTIFIED, "ibeacon-entrance");
        // No tracked event is expected here, so the wait ends on any log line from the reporting
        // manager instead. Without that, runUntil would time out.
        Host.runUntil(() -> !ShadowLog.getLogsForTag("AnalyticsReportingManagerImpl").isEmpty());

        assertTrue(Host.trackedNotifications().isEmpty());
    }

    @Test
    public void anExternalUserReferenceShowsInTheEventsUntilCleared() throws Exception {
        authenticate();
        ReportingManager reporting = Reporting.getReportingManager(Host.application());

        reporting.setExternalUserReference("shopper-7");
        assertTrue(report(TriggerEventType.USER_NOTIFIED, "ibeacon-entrance", null).get(0)
                .contains("ext_user_ref=shopper-7"));
        // An empty reference clears it. The next event is at index 1 because the returned list is
        // cumulative.
        reporting.setExternalUserReference("");
        assertFalse(report(TriggerEventType.USER_NOTIFIED, "ibeacon-entrance", null).get(1)
                .contains("ext_user_ref"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyTriggerIdIsRefused() {
        // The argument check throws before any work is queued, so this test needs neither
        // authentication nor a looper run.
        Reporting.getReportingManager(Host.application()).reportTriggerEvent(TriggerEventType.USER_NOTIFIED, "");
    }
}
