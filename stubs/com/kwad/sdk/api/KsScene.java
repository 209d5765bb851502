/*
 * Stand-in for the KS ad SDK's request scene (outside code, not shipped here): the position id, the feed
 * view's size in dp (0: full width, a fixed height) and the number of native ads asked for.
 */
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int width;
    int height;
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

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder height(int height) {
            scene.height = height;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
