/*
 * Immutable value that pairs a non-empty transaction id with a non-null status, both checked in
 * the constructor through Parameter. Equality and hashing use both fields, so the same id with a
 * different status counts as a different transaction.
 */
package com.dorromex.tappointauth.sync;

import com.dorromex.utility.Parameter;

/**
 * Simple class to hold the GUID of an object (the transaction ID) and a processing status.
 *
 * Used for synchronising state back to the server
 */
public class SyncTransaction {
    private final String mTransactionId;
    private final SyncTransactionStatus mTransactionStatus;

    public SyncTransaction(String transactionId, SyncTransactionStatus transactionStatus) {
        Parameter.isNotNullOrEmpty(transactionId, "Parameter transactionId must not be null or empty");
        Parameter.isNotNull(transactionStatus, "Parameter transactionStatus must not be null");

        mTransactionId = transactionId;
        mTransactionStatus = transactionStatus;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public SyncTransactionStatus getTransactionStatus() {
        return mTransactionStatus;
    }

    @Override
    public int hashCode () {
        final int prime = 31;
        int result = 1;
        // Combines the id and status hashes in the same pairing that equals compares, so equal
        // transactions hash alike: result = 31 * (31 + idHash) + statusHash.
        result = prime * result + ((mTransactionId == null) ? 0 : mTransactionId.hashCode());
        result = prime * result + ((mTransactionStatus == null) ? 0 : mTransactionStatus.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;

        if (object != null && object instanceof SyncTransaction) {
            SyncTransaction toMatch = (SyncTransaction)object;
            // Calls equals on the other object's getters, so it relies on that transaction also
            // holding a non-null id and status, as its constructor requires.
            if (toMatch.getTransactionId().equals(mTransactionId) && toMatch.getTransactionStatus().equals(mTransactionStatus)) {
                result = true;
            }
        }

        return result;
    }
}
