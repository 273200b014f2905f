/*
 * Processing outcome a SyncTransaction carries: failed, in progress or complete.
 */
package com.dorromex.tappointauth.sync;

public enum SyncTransactionStatus {
    TRANSACTION_FAILED,
    TRANSACTION_IN_PROGRESS,
    TRANSACTION_COMPLETE
}
