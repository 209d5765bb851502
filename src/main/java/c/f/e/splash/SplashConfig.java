package c.f.e.splash;

import java.util.UUID;

import ads.mobile.wrap.util.SourceConfigUtil;

/**
 * A splash request: its position (placement), its load type (1: the third-party sources take part too) and the
 * request id the timing report follows.
 */
public class SplashConfig {
    private final String placementId;
    private final int loadType;
    /**
     * Each config gets a fresh random id unless setRequestId replaces it.
     */
    private String requestId = UUID.randomUUID().toString();

    private SplashConfig(Builder builder) {
        // The builder's slot id becomes the placement id.
        placementId = builder.slotId;
        loadType = builder.loadType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** Ms a splash may take before it shows: the splash timeout of the ad config. */
    public int getShowTimeout() {
        return SourceConfigUtil.getTimeout(2);
    }

    public static class Builder {
        private final String slotId;
        /**
         * loadType stays 0 unless it is set.
         */
        private int loadType;

        public Builder(String slotId) {
            this.slotId = slotId;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public SplashConfig build() {
            return new SplashConfig(this);
        }
    }
}
