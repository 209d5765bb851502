/*
 * Stand-in for the KS ad SDK's video play settings (outside code, not shipped here): the stand-in's feed ads show no
 * video, so the settings change nothing.
 */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    public static class Builder {

        /**
         * Ignored here, unlike the SDK's builder, which keeps it.
         */
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
