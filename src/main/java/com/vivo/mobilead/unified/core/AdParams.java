/*
 * Bundles one ad request's settings and is built only through Builder, whose fields the private
 * constructor copies. The landing URL is normalized by UrlHelper at build time, so getLandingUrl
 * returns the normalized form, not the raw value. Builder values that are never set keep their
 * defaults: adCount 1, templateType 0, and -1 for retryCount and timeoutMillis.
 */
package com.vivo.mobilead.unified.core;

import android.view.View;

import sdk.ads.engine.data.AdModel;
import sdk.ads.engine.util.UrlHelper;

public class AdParams {
    private String posId;
    private String appName;
    private String sourceUrl;
    private View adView;
    private int adCount;
    private AdModel adModel;
    private String landingUrl;
    private int adType;
    private int dimension;
    private int templateType;
    private int retryCount;
    private int timeoutMillis;
    private boolean reported;
    private int priority;

    private AdParams(Builder builder) {
        posId = builder.posId;
        adModel = builder.adModel;
        adType = builder.type;
        appName = builder.appName;
        sourceUrl = builder.sourceUrl;
        adView = builder.adView;
        adCount = builder.adCount;
        // This is the only field that is transformed on copy; every other field is taken as it is.
        landingUrl = UrlHelper.normalize(builder.rawUrl);
        dimension = builder.dimension;
        templateType = builder.templateType;
        retryCount = builder.retryCount;
        timeoutMillis = builder.timeoutMillis;
        reported = builder.reported;
        priority = builder.priority;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public String getPosId() {
        return posId;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public int getTemplateType() {
        return templateType;
    }

    public static class Builder {
        private int priority;
        private String sourceUrl;
        private View adView;
        private int adCount = 1;
        private String posId;
        private int type;
        private int templateType = 0;
        /**
         * Stays -1 unless setRetryCount is called, so getRetryCount returns -1 for a count that
         * was never set.
         */
        private int retryCount = -1;
        /**
         * Stays -1 unless setTimeoutMillis is called, so getTimeoutMillis returns -1 for a timeout
         * that was never set.
         */
        private int timeoutMillis = -1;
        private boolean reported;
        private String appName;
        private int dimension;
        private String rawUrl;
        private AdModel adModel;

        /**
         * posId is the only value required up front; the rest come from the chained setters, each
         * of which returns this.
         */
        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setAdModel(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        /**
         * Each call makes a new AdParams from the builder's current values, so one builder can
         * produce several instances.
         */
        public AdParams build() {
            return new AdParams(this);
        }

        public Builder setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setTemplateType(int templateType) {
            this.templateType = templateType;
            return this;
        }

    }
}
