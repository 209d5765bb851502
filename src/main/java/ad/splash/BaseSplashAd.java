/*
 * Runs the show, click, dismiss and error flow shared by splash ads, and leaves countdown display,
 * show type and touch data to subclasses. Dismiss and click handling act only after handleShow has
 * reported a show. Per-instance flags let the dismiss callback, the error callback and the first
 * SHOW and CLICK tracking events happen at most once. The countdown runs through the shared
 * countdownTask and windowFocusListener fields, which CountdownTask, WindowFocusListener and
 * AttachStateListener all post, pause or remove.
 */
package ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import ad.click.button.AdReporter;
import ad.click.button.ClickCompliance;
import ad.click.button.ClickTypeResolver;
import ad.click.button.Logger;
import ad.click.event.AdEvent;
import c.f.e.splash.SplashConfig;
import ad.core.BaseAd;
import ad.load.model.AdData;
import com.vivo.mobilead.unified.common.AdError2;
import ad.model.ClickRecord;
import ad.touch.TouchInfo;

public abstract class BaseSplashAd extends BaseAd {
    protected AdData adData;
    protected int adType;
    protected SplashConfig adConfig;
    protected ViewGroup container;
    protected ViewGroup skipContainer;
    protected SplashAdListener listener;
    protected int timeoutMillis;
    private long showStartTime;
    private volatile boolean reported;
    /**
     * This is static, so all instances share it. handleShow sends 1 once more than one show-type-2
     * ad has been constructed, and 2 otherwise.
     */
    private static int showCount;
    private boolean hasReportedShow = false;
    private boolean hasReportedClick = false;
    private boolean hasReportedError = false;
    private boolean hasDismissed = false;
    /**
     * Starts at 3. startCountdown only ever raises it from the ad data, and CountdownTask
     * decrements it once per tick.
     */
    int countdownSeconds = 3;
    /**
     * These are created once per ad because posting and removing must use the same instances; a
     * new object would not match what was posted.
     */
    Runnable countdownTask = new CountdownTask(this);
    ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new WindowFocusListener(this);

    public BaseSplashAd(Activity activity, ViewGroup container, ViewGroup skipContainer, SplashConfig adConfig, SplashAdListener listener) {
        super(activity, adConfig);
        reported = false;
        this.container = container;
        this.skipContainer = skipContainer;
        this.adConfig = adConfig;
        this.listener = listener;
        // keep the show timeout between 3 and 5 seconds
        this.timeoutMillis = adConfig.getShowTimeout();
        // For example, a configured 8000 becomes 5000 and 1000 becomes 3000, so getFetchTimeout
        // yields 3500 or 1500 ms after its 1500 ms reserve.
        if (this.timeoutMillis < 3000) {
            this.timeoutMillis = 3000;
        }
        if (this.timeoutMillis > 5000) {
            this.timeoutMillis = 5000;
        }
        if (this.container != null) {
            this.container.addOnAttachStateChangeListener(new AttachStateListener(this));
        }
        // getShowType runs inside the superclass constructor, so a subclass must answer it without
        // relying on its own fields, which are not yet initialized.
        if (getShowType() == 2) {
            showCount++;
        }
    }

    protected void handleShow(AdData ad) {
        if (this.listener != null) {
            this.listener.onADPresent();
            this.showStartTime = System.currentTimeMillis();
            reportShow(ad, getShowType(), showCount > 1 ? 1 : 2, this.adType);
            // reportShow runs on every call, but the SHOW tracking event is sent only once.
            if (!this.hasReportedShow) {
                trackEvent(ad, AdEvent.Type.SHOW);
                this.hasReportedShow = true;
            }
        }
    }

    protected void handleDismiss(DismissReason reason) {
        // A dismiss before handleShow is dropped, and hasDismissed makes any later reason do
        // nothing, such as a countdown end after a skip.
        if (this.listener != null && this.hasReportedShow && !this.hasDismissed) {
            this.hasDismissed = true;
            // The codes are skip 1, countdown finish 2 and click 3. For example, a skip 2400 ms
            // after the show reports a duration of 2400 with code 1.
            if (reason == DismissReason.SKIP_AD) {
                this.reportDismiss(this.adData, System.currentTimeMillis() - this.showStartTime, 1);
            } else if (reason == DismissReason.CLICK_AD) {
                this.reportDismiss(this.adData, System.currentTimeMillis() - this.showStartTime, 3);
            } else {
                this.reportDismiss(this.adData, System.currentTimeMillis() - this.showStartTime, 2);
            }
            this.listener.onADDismissed();
            this.reportSplashOver(false);
        }
    }

    protected void handleClick(boolean byTouch, AdData ad, int width, int height, int downX, int downY,
                               double vpv, double vte, boolean isCustomClick, boolean isEdgeClick) {
        if (this.listener != null && this.hasReportedShow && ad != null) {
            // A non-custom click continues only if ClickCompliance.hasFlag8 accepts the ad, while
            // a custom click skips that check.
            if (!isCustomClick && !ClickCompliance.hasFlag8(ad)) {
                return;
            }
            // This tracking, the own-click report and onADClicked happen on every accepted click;
            // only the CLICK event carrying the ClickRecord is limited to the first click.
            this.trackEvent(ad, ClickTypeResolver.resolve(isCustomClick, this.adData));
            AdReporter.reportOwnClick(this.adData, isCustomClick, width, height, downX, downY,
                    this.getAdType(), this.placementId, this.mediaId, 0, isEdgeClick);
            if (!this.hasReportedClick) {
                ClickRecord record = new ClickRecord(this.adData.getAdId());
                record.setVpv(vpv);
                record.setVte(vte);
                this.trackEvent(ad, AdEvent.Type.CLICK, width, height, downX, downY, record, -999, -999, -999, -999);
                this.hasReportedClick = true;
            }
            this.listener.onADClicked();
            this.reportSplashOver(byTouch);
        }
    }

    protected void handleClick(boolean byTouch, AdData ad, int width, int height, int downX, int downY, boolean isCustomClick) {
        this.handleClick(byTouch, ad, width, height, downX, downY, 0.0, 0.0, isCustomClick, false);
    }

    protected void handleClick(boolean byTouch, AdData ad, int width, int height, int downX, int downY, boolean isCustomClick, boolean isEdgeClick) {
        this.handleClick(byTouch, ad, width, height, downX, downY, 0.0, 0.0, isCustomClick, isEdgeClick);
    }

    protected void handleError(AdError2 error) {
        // Only the first error reaches the listener, with the request id stamped on it; later
        // errors are dropped.
        if (this.listener != null && !this.hasReportedError) {
            this.hasReportedError = true;
            error.setRequestId(this.requestId);
            this.listener.onAdError(error);
        }
    }

    public AdData getAdData() {
        return this.adData;
    }

    /**
     * Called with the seconds left, including 0 from CountdownTask just before the count-finish
     * dismiss.
     */
    protected abstract void updateCountdown(int seconds);

    /**
     * adData must be set. An ad asking for 5 seconds gives 5, while one asking for 2 keeps the
     * default 3.
     */
    protected void startCountdown() {
        if (this.adData.getCountdownSeconds() > this.countdownSeconds) {
            this.countdownSeconds = this.adData.getCountdownSeconds();
        }
        this.updateCountdown(this.countdownSeconds);
        if (this.container != null) {
            // If the container is not shown yet, the first tick waits until WindowFocusListener
            // sees the window gain focus.
            if (this.container.isShown()) {
                this.container.postDelayed(this.countdownTask, 1000);
            }
            if (this.container.getViewTreeObserver() != null) {
                this.container.getViewTreeObserver().addOnWindowFocusChangeListener(this.windowFocusListener);
            }
        }
    }

    protected void stopCountdown() {
        if (this.container != null) {
            this.container.removeCallbacks(this.countdownTask);
        }
    }

    /**
     * Runs only for show type 2 and only once per instance. Any Throwable is caught and logged, so
     * reporting cannot break the click or dismiss path.
     */
    private void reportSplashOver(boolean byTouch) {
        try {
            if (this.getShowType() != 2) {
                return;
            }
            TouchInfo touchInfo = this.getTouchInfo();
            if (!this.reported) {
                String adSpaceId = this.adConfig != null ? this.adConfig.getPlacementId() : "";
                if (TextUtils.isEmpty(adSpaceId)) {
                    adSpaceId = "";
                }
                // A touch-driven click sends zeros. Otherwise getTouchInfo's x, pressure and y are
                // sent in that order, or zeros if it returns null.
                if (byTouch) {
                    AdReporter.reportSplashOver(this.getAdData(), adSpaceId, 0.0, 0.0, 0.0);
                } else if (touchInfo != null) {
                    AdReporter.reportSplashOver(this.getAdData(), adSpaceId, touchInfo.getX(), touchInfo.getPressure(), touchInfo.getY());
                } else {
                    AdReporter.reportSplashOver(this.getAdData(), adSpaceId, 0.0, 0.0, 0.0);
                }
                // Set only after the report returns, so if reporting throws this stays false and a
                // later call tries again.
                this.reported = true;
            }
        } catch (Throwable e) {
            Logger.error("BaseSplashAd", "reportSplashOver" + e.getMessage());
        }
    }

    @Override
    protected long getReservedTime() {
        return 1500;
    }

    @Override
    protected long getFetchTimeout() {
        // Because of the clamp, this is always between 1500 and 3500 ms.
        return this.timeoutMillis - this.getReservedTime();
    }

    @Override
    protected String getAdType() {
        return "3";
    }

    protected abstract int getShowType();

    public abstract TouchInfo getTouchInfo();

    public enum DismissReason {
        SKIP_AD,
        COUNT_FINISH,
        CLICK_AD
    }
}
