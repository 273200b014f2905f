/*
 * Stand-in for the Segment analytics library's settings: it only keeps them, for the log.
 */
package com.segment.android;

public class Config {

    private boolean mDebug;
    private int mMaxQueueSize;

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setMaxQueueSize(int maxQueueSize) {
        mMaxQueueSize = maxQueueSize;
    }

    @Override
    public String toString() {
        return "debug=" + mDebug + " maxQueueSize=" + mMaxQueueSize;
    }
}
