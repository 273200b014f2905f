/*
 * Tests authentication under Robolectric against a local backend server that each test starts from
 * a data file and stops afterwards. Every test first clears the library's process-wide state, so
 * no session carries over between tests. The tests then check the listener's outcome and the
 * request log the server keeps. A run can go through Host.authenticate, which drives the looper
 * until the listener is told, or call the AuthManager directly where timing matters.
 */
package com.dorromex.tappoint.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorromex.stubs.server.BackendServer;
import com.dorromex.tappoint.error.ApiError;
import com.dorromex.testing.Host;
import com.dorromex.testing.RecordingAuthListener;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        // This must run before the server starts and before any getAuthManager call, so a manager
        // cached by an earlier test is not reused.
        Host.newProcess();
        mServer = Host.startServer(new File(BackendServer.DEFAULT_DATA_FILE));
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void registersTheAppAndAnAnonymousConsumer() throws Exception {
        RecordingAuthListener listener = Host.authenticate("Example App");

        assertTrue(listener.succeeded);
        List<String> requests = mServer.getRequests();
        assertEquals(2, requests.size());
        assertTrue(requests.get(0).startsWith("POST /api/connect/v1/apps/register.json -"));
        // The app id is the text after the last space of the second request. For example, "POST
        // /api/connect/v2/consumers/register.json abc" gives "abc". The next line then proves the
        // consumer registration carried that id, while the app registration ended in "-".
        String appId = requests.get(1).substring(requests.get(1).lastIndexOf(' ') + 1);
        assertEquals("POST /api/connect/v2/consumers/register.json " + appId, requests.get(1));

        // Within the same process a repeated authentication succeeds without contacting the
        // server, so the request count stays at 2.
        assertTrue(Host.authenticate("Example App").succeeded);
        assertEquals(2, mServer.getRequests().size());
    }

    @Test
    public void anUnknownAppNameFails() throws Exception {
        RecordingAuthListener listener = Host.authenticate("No Such App");

        assertFalse(listener.succeeded);
        assertEquals(ApiError.UNKNOWN_APP_NAME, listener.error);
    }

    @Test
    public void aSecondCallWhileOneRunsIsRefused() throws Exception {
        AuthManager manager = Authentication.getAuthManager(Host.application());
        RecordingAuthListener first = new RecordingAuthListener();
        RecordingAuthListener second = new RecordingAuthListener();
        manager.authenticate("Example App", first);
        // Both calls are made before the looper runs, so the first is still in progress when the
        // second arrives.
        manager.authenticate("Example App", second);

        assertEquals(ApiError.AUTHENTICATION_ALREADY_IN_PROGRESS, second.error);
        // The first run must still complete normally even though the second call was refused.
        Host.runUntil(first::done);
        assertTrue(first.succeeded);
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyAppNameIsRefused() {
        Authentication.getAuthManager(Host.application()).authenticate("", new RecordingAuthListener());
    }
}
