/*
 * Stand-in for the KS ad SDK's request scene (outside code, not shipped here): the position id and the number of
 * ads asked for.
 */
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1;

    KsScene(long posId) {
        this.posId = posId;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public KsScene build() {
            return scene;
        }
    }
}
