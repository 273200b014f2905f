/*
 * Tests that polling a sync transaction stops on a failed status. It uses a progress requester
 * whose answer is always "failed", given on whatever thread polls. It checks two things: the
 * polling listener receives the not-completed error rather than success, and the thread that made
 * the request ends afterwards.
 */
package com.dorromex.tappointauth.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorromex.tappointauth.connect.RequesterWrapper;
import com.dorromex.tappointauth.connect.TapPointError;
import com.dorromex.tappointauth.util.ConnectionConfiguration;
import com.dorromex.testing.Host;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncPollingSchedulerTest {

    @Test
    public void aFailedTransactionEndsPollingWithAnErrorAndEndsItsThread() throws Exception {
        // Holds the thread that ran the request, so the test can later wait for it and check that
        // it ended.
        AtomicReference<Thread> requestThread = new AtomicReference<>();
        // Answers every progress request as the server would for a failed transaction.
        SyncProgressRequester requester = new SyncProgressRequester(new RequesterWrapper(),
                new ConnectionConfiguration("http://127.0.0.1:18765", "Example App", 1000), new SyncProgressProcessor()) {
            @Override
            public void requestProgress(String transactionId, ISyncProgressRequestListener listener) {
                requestThread.set(Thread.currentThread());
                // Answers at once, on the polling thread, with a failed transaction for the id
                // being polled.
                listener.onRequestSuccess(new SyncTransaction(transactionId, SyncTransactionStatus.TRANSACTION_FAILED));
            }
        };
        // Carries the outcome across threads. A success report completes it exceptionally, so get
        // rethrows and the test fails.
        CompletableFuture<TapPointError> error = new CompletableFuture<>();

        new SyncPollingScheduler(requester).pollForTransactionId("t-1", new IPollingResultListener() {
            @Override
            public void onPollingSuccess(SyncTransaction transaction) {
                error.completeExceptionally(new AssertionError("reported as success"));
            }

            @Override
            public void onPollingError(SyncTransaction transaction, TapPointError tapPointError) {
                error.complete(tapPointError);
            }
        });
        // Runs what falls due on the main looper within 1000 ms, which must bring the first
        // progress request.
        Host.passTime(1000);

        assertEquals(SyncPollingScheduler.TRANSACTION_NOT_COMPLETED_MESSAGE,
                error.get(5, TimeUnit.SECONDS).getErrorMessage());
        // Waits up to 5 s for the request thread. It is still alive only if polling kept it
        // running after the failure.
        requestThread.get().join(5000);
        assertFalse(requestThread.get().isAlive());
    }
}
