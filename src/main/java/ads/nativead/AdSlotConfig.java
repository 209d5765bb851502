package ads.nativead;

/**
 * The params of a native ad request: the position and how many ads to load (at least one).
 */
public class AdSlotConfig {
    private final String posId;
    private final int adCount;
    /** False: the app starts an ad's video itself (NativeVideoView.play). */
    private final boolean autoPlay;

    private AdSlotConfig(Builder builder) {
        posId = builder.posId;
        adCount = builder.adCount;
        autoPlay = builder.autoPlay;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        /**
         * The position is not checked here; a null or empty position is kept as given.
         */
        private final String posId;
        private int adCount = 1;
        /**
         * This is false unless set, so by default the app starts each video itself.
         */
        private boolean autoPlay;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setAdCount(int adCount) {
            // Counts below one become one: both 0 and -3 give 1.
            this.adCount = Math.max(1, adCount);
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public AdSlotConfig build() {
            return new AdSlotConfig(this);
        }
    }
}
