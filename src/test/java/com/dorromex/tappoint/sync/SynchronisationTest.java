/*
 * Tests trigger synchronisation under Robolectric by reading both the listener's result and the
 * library's SQLite tables directly. Each test calls start to choose the server's data file and
 * whether to authenticate, in place of a shared setup. A second sync in the same process is
 * expected to send the server time reported by the first as its updated_after value. It is also
 * expected to report only the triggers that changed since then.
 */
package com.dorromex.tappoint.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorromex.stubs.server.BackendServer;
import com.dorromex.tappoint.error.ApiError;
import com.dorromex.tappoint.trigger.Trigger;
import com.dorromex.testing.Host;
import com.dorromex.testing.RecordingSyncListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SynchronisationTest {

    private BackendServer mServer;

    /**
     * Acts as the per-test setup: clears library state, starts the server on dataFile, and
     * optionally authenticates before any sync.
     */
    private void start(String dataFile, boolean authenticate) throws Exception {
        Host.newProcess();
        mServer = Host.startServer(new File(dataFile));
        if (authenticate) {
            Host.authenticate("Example App");
        }
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /**
     * Gives each trigger as "id title", sorted so the order of the library's lists does not
     * matter. A payload without a title gives "id " because optString returns an empty string.
     */
    private static List<String> ids(List<Trigger> triggers) {
        List<String> ids = new ArrayList<>();
        for (Trigger trigger : triggers) {
            ids.add(trigger.getTriggerId() + " " + trigger.getTriggerPayload().optString("title"));
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Opens the library's database file read-only and turns each row into its columns joined by
     * "|". A NULL column reads as "null", because a null String is appended that way, while an
     * empty one leaves nothing between the bars. The database is closed even when the query
     * throws.
     */
    private static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                Host.application().getDatabasePath("ble_trigger_store").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        } finally {
            db.close();
        }
        return rows;
    }

    @Test
    public void fetchesTriggersAndNetworksThenTheirChanges() throws Exception {
        start(BackendServer.DEFAULT_DATA_FILE, true);

        RecordingSyncListener first = Host.synchronise();

        assertEquals(List.of("eddystone-counter Ask at the counter", "ibeacon-entrance Welcome in",
                "ibeacon-last-season Winter sale"), ids(first.result.getTriggersAdded()));
        assertTrue(first.result.getTriggersRemoved().isEmpty());
        // ibeacon-last-season is left out of this query. UPPER makes the UUID comparison
        // independent of stored case. The eddystone row ends in "|", so its rate_control_id is
        // stored as an empty string, not NULL.
        assertEquals(List.of(
                "eddystone-counter|0|null|0|0|EDD1EBEAC04E5DEFA017|0BDB87539B67|1|1|2020-01-01T00:00:00Z|2099-12-31T23:59:59Z|",
                "ibeacon-entrance|1|F7826DA6-4FA2-4E98-8024-BC5B71E0893E|100|1|null|null|1|1|2020-01-01T00:00:00Z|2099-12-31T23:59:59Z|rate-entrance"),
                rows("SELECT server_id, trigger_type, UPPER(uuid), major, minor, trigger_namespace, trigger_instance_id,"
                        + " trigger_proximity, trigger_states, trigger_start_date, trigger_end_date, rate_control_id"
                        + " FROM ble_trigger WHERE server_id <> 'ibeacon-last-season' ORDER BY server_id"));
        // Ordered by server_id, the first two rows are eddystone-counter and then
        // ibeacon-entrance, which is the order the two title checks below assume.
        List<String> payloads = rows("SELECT app_specific_json FROM ble_trigger ORDER BY server_id LIMIT 2");
        assertEquals("Ask at the counter", new JSONObject(payloads.get(0)).getString("title"));
        assertEquals("Welcome in", new JSONObject(payloads.get(1)).getString("title"));
        assertEquals(List.of("network-1|Shop floor|EDD1EBEAC04E5DEFA017|eddystone|none"),
                rows("SELECT id, name, network_id, beacon_profile, security_profile FROM beacon_network"));

        // This is taken before the second sync, since lastTriggerRequest always returns the latest
        // trigger fetch in the log.
        String firstRequest = lastTriggerRequest();
        long firstCurrentTime = mServer.getLastCurrentTime();
        // After this change on the server, the next sync is expected to report the entrance
        // trigger as removed and delete its row.
        mServer.setTriggerStatus("ibeacon-entrance", "deleted");
        RecordingSyncListener second = Host.synchronise();

        assertEquals(List.of("ibeacon-entrance Welcome in"), ids(second.result.getTriggersRemoved()));
        assertTrue(second.result.getTriggersAdded().isEmpty());
        assertEquals(List.of("eddystone-counter", "ibeacon-last-season"),
                rows("SELECT server_id FROM ble_trigger ORDER BY server_id"));
        // The trailing space keeps "updated_after=0" from matching a longer number that begins
        // with 0.
        assertTrue(firstRequest.contains("updated_after=0 "));
        assertTrue(lastTriggerRequest().contains("updated_after=" + firstCurrentTime + " "));
    }

    /**
     * Returns the most recent trigger fetch in the server's log, or null if there was none.
     */
    private String lastTriggerRequest() {
        String last = null;
        for (String request : mServer.getRequests()) {
            if (request.startsWith("GET /api/reward/v1/triggers.json")) {
                last = request;
            }
        }
        return last;
    }

    @Test
    public void withoutAuthenticationItFails() throws Exception {
        start(BackendServer.DEFAULT_DATA_FILE, false);

        assertEquals(ApiError.NOT_AUTHENTICATED, Host.synchronise().error);
    }

    @Test
    public void aSecondCallWhileOneRunsIsRefused() throws Exception {
        start(BackendServer.DEFAULT_DATA_FILE, true);
        RecordingSyncListener first = new RecordingSyncListener();
        RecordingSyncListener second = new RecordingSyncListener();

        Synchronisation.getSyncManager(Host.application()).synchronise(first);
        // Both calls are made before the looper runs, so the first sync is still in progress when
        // the second arrives.
        Synchronisation.getSyncManager(Host.application()).synchronise(second);

        assertEquals(ApiError.SYNC_ALREADY_IN_PROGRESS, second.error);
        Host.runUntil(first::done);
        // The refused call must not disturb the first, which still adds all 3 triggers of the
        // default data.
        assertEquals(3, first.result.getTriggersAdded().size());
    }

    @Test
    public void aMalformedTriggerIsSkippedAndTheRestOfTheBatchStored() throws Exception {
        start("src/test/resources/server/one-malformed-trigger.json", true);

        // The result is ignored here. Only what reached the table matters: the well-formed trigger
        // is expected to be stored despite the bad one beside it.
        Host.synchronise();

        // The entrance trigger's rate_control_id is a JSON null: it is stored empty.
        assertEquals(List.of("ibeacon-entrance|"), rows("SELECT server_id, rate_control_id FROM ble_trigger"));
    }

    @Test
    public void anAnswerThatCannotBeParsedFails() throws Exception {
        start("src/test/resources/server/unparsable-trigger.json", true);

        assertEquals(ApiError.INVALID_SERVER_RESPONSE, Host.synchronise().error);
    }
}
