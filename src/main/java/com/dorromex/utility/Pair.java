/*
 * Holds two values of one shared type T, set once by the constructor; either value may be null.
 */
package com.dorromex.utility;

public class Pair<T> {

    private T mFirst;
    private T mSecond;

    public Pair(final T first, final T second) {
        mFirst = first;
        mSecond = second;
    }

    public T getFirst() {
        return mFirst;
    }

    public T getSecond() {
        return mSecond;
    }
}
