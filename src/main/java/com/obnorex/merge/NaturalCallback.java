package com.obnorex.merge;

/**
 * Receives a single integer status as the result.
 */
public interface NaturalCallback {

    void onResult(int status);
}
