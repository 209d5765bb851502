/*
 * Process-wide singleton that fetches one splash ad ahead of time for a slot, so a later start can
 * show it. enable records the app, slot and ad type, and requestSplash does nothing until it has
 * run. requestSplash submits a SplashRequest whose SplashRequestListener downloads the ad, and
 * DownloadCallback then puts it in adConfig, where takeAd picks it up and stamps lastShowTime. The
 * requesting flag is shared with both callbacks, and applyConfig resets the fetch intervals from
 * each response.
 */
package app.splash;

import ad.load.model.AdData;
import ad.sdk.api.model.AdExtra;
import app.ad.sdk.config.AdConfig;
import ad.click.button.Logger;
import ad.click.button.NetworkUtil;
import ad.click.button.SplashRequest;
import ad.click.button.ThreadUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashManager {
    
    private static final byte[] lock = new byte[0];
    private boolean enabled = false;
    /**
     * Epoch millis of the last takeAd that found an ad; -1 makes the first elapsed-time check see
     * a huge gap, so a fetch is allowed.
     */
    private long lastShowTime = -1;
    AtomicBoolean requesting = new AtomicBoolean(false);
    private int showCount = 0;
    String appId;
    String posId;
    AdConfig adConfig = new AdConfig();
    /**
     * Intervals in seconds; these are the defaults, which applyConfig restores when a response
     * gives no positive value.
     */
    private long longInterval = 3600;
    private long mediumInterval = 1800;
    private long shortInterval = 600;
    int adType;
    
    public static SplashManager getInstance() {
        return SplashManagerHolder.instance;
    }
    
    /**
     * Each positive interval from the ad's extra replaces the current one, and any other value
     * falls back to its default. Example: extra long 7200, medium 0, short 300 gives 7200, 1800,
     * 300.
     */
    final void applyConfig(AdData adItem) {
        if (adItem != null && adItem.getExtra() != null) {
            AdExtra extra = adItem.getExtra();
            longInterval = extra.getLongInterval() > 0 ? extra.getLongInterval() : 3600;
            mediumInterval = extra.getMediumInterval() > 0 ? extra.getMediumInterval() : 1800;
            shortInterval = extra.getShortInterval() > 0 ? extra.getShortInterval() : 600;
        } else {
            longInterval = 3600;
            mediumInterval = 1800;
            shortInterval = 600;
        }
    }
    
    public int getAdType() {
        return adType;
    }

    /** The own splash of a slot is being loaded: from now on its ads are fetched ahead, for the next start. */
    public void enable(String appId, String posId, int adType) {
        this.appId = appId;
        this.posId = posId;
        this.adType = adType;
        enabled = true;
    }

    /** The ad kept for the slot (its material in the cache), or null; taking it counts as its show. */
    public AdData takeAd(String slotId) {
        AdItemWrapper item = adConfig.take(slotId);
        if (item == null) {
            return null;
        }
        // Set only when an ad was found, so a miss leaves the fetch interval untouched.
        lastShowTime = System.currentTimeMillis();
        return item.getAdItem();
    }
    
    public void requestSplash() {
        if (!enabled) {
            Logger.info("HotSplashManager", "hot splash is not turned on");
            return;
        }
        // A missing context skips the network check and the request goes ahead; only network type
        // 0 stops it here.
        if (AppContextSource.getInstance().getContext() != null && NetworkUtil.getNetworkType(
                AppContextSource.getInstance().getContext()) == 0) {
            Logger.info("HotSplashManager", "network not connected");
            return;
        }
        // Example: an ad shown 1200 s ago against the default 3600 s gives 1200 < 3600, so nothing
        // is fetched.
        if ((System.currentTimeMillis() - lastShowTime) / 1000 < longInterval) {
            // 还在广告展示间隔内，不能拉取新广告
            return;
        }
        // Lets only one request be in flight. The download callback clears the flag once the ad is
        // kept; the listener or the download callback clears it on failure.
        if (requesting.compareAndSet(false, true)) {
            SplashRequest request = SplashRequest.create();
            request.setRequestType(10);
            request.setScene("3");
            request.setRequestId(UUID.randomUUID().toString());
            request.setAppId(appId);
            request.setPositionId(posId);
            // The listener keeps this manager, so its callbacks can reach requesting, adConfig and
            // the ids.
            request.setListener(new SplashRequestListener(this));
            ThreadUtils.submit(request);
        }
    }
    
    
    /**
     * Lazy holder: the instance is created by class initialization on the first getInstance call.
     */
    private static class SplashManagerHolder {
        private static final SplashManager instance = new SplashManager();
    }
    
    /**
     * Wraps the ad that DownloadCallback stores in adConfig and that takeAd unwraps.
     */
    public static class AdItemWrapper {
        private int minValue = Integer.MAX_VALUE;
        private int maxValue = -1;
        private AdData adItem;
        
        public AdItemWrapper(AdData adItem) {
            this.adItem = adItem;
        }

        public AdData getAdItem() {
            return adItem;
        }
        
    }
}
