/*
 * Stand-in for the KS ad SDK's entry (outside code, not shipped here): an ad service, not rebuilt.
 */
package com.kwad.sdk.api;

public class KsAdSDK {

    public static KsLoadManager getLoadManager() {
        return new KsLoadManager();
    }
}
