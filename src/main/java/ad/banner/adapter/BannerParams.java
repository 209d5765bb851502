/*
 * Banner parameters: AdParams plus a refresh interval that the builder copies into the built
 * object. The interval is 0 when the builder's setter is never called. GdtBannerAd and
 * TtBannerLoadListener replace any value of 0 or less with the configured default.
 */
package ad.banner.adapter;

import ads.mobile.wrap.AdParams;

/**
 * description: 横幅广告参数
 */
public class BannerParams extends AdParams {

    private int refreshInterval;

    public BannerParams(BannerParams.Builder builder) {
        super(builder);
        this.refreshInterval = builder.refreshInterval;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public static class Builder extends AdParams.Builder {

        /**
         *  轮播时间间隔，单位为秒
         */
        private int refreshInterval;

        public Builder(String posId) {
            super(posId);
        }

        public BannerParams.Builder setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public BannerParams build() {
            return new BannerParams(this);
        }
    }
}
