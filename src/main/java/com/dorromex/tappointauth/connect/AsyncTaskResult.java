/*
 * Carries either a task's result or the exception that ended it. Each constructor sets one field
 * and leaves the other null, so a non-null error marks failure.
 */
package com.dorromex.tappointauth.connect;

/**
 * The outcome of an AsyncTask: either its result or the error that ended it.
 */
public class AsyncTaskResult<T> {

    private T mResult;
    private Exception mError;

    public AsyncTaskResult(T result) {
        mResult = result;
    }

    public AsyncTaskResult(Exception error) {
        mError = error;
    }

    public T getResult() {
        return mResult;
    }

    public Exception getError() {
        return mError;
    }
}
