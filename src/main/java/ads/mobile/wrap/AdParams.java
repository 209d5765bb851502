/*
 * Carries the position id of an ad request: the Builder takes it, and the constructor copies it
 * into a field that never changes.
 */
package ads.mobile.wrap;

/**
 * What an ad request asks for: the position.
 */
public class AdParams {
    private final String positionId;

    public AdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }
    }
}
