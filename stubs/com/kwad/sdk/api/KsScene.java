/*
 * Stand-in for the KS ad SDK's request scene (outside code, not shipped here): the position id and the feed
 * view's size in dp (0: full width, a fixed height).
 */
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int width;
    int height;

    KsScene(long posId) {
        this.posId = posId;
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
