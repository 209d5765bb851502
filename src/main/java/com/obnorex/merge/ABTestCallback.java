package com.obnorex.merge;

/**
 * Receives a single notification, with no payload, when the A/B test step has finished.
 */
public interface ABTestCallback {

    void onFinish();

}
