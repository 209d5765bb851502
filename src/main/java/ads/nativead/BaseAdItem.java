package ads.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import mobile.ads.api.nativead.AdItem;

/**
 * What a source's native ad names nothing of: a plain ad (no app), no brand, category, mark or button text, and no
 * video of its own (its video view registers as a plain view).
 */
public abstract class BaseAdItem implements AdItem {

    @Override
    public int getAdType() {
        // 1 is the plain-ad type. A source with an app ad overrides this together with
        // getAppStatus.
        return 1;
    }

    @Override
    public String getBrand() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getAdMarkUrl() {
        // The mark URL, mark text and tag are empty strings, not null. The brand, category, logo
        // and button text are null.
        return "";
    }

    @Override
    public String getAdMarkText() {
        return "";
    }

    @Override
    public String getAdTag() {
        return "";
    }

    @Override
    public int getAppStatus() {
        return 2;
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public int getPriority() {
        // This is -1 when the source gives no priority of its own.
        return -1;
    }

    @Override
    public void setLayoutParams(FrameLayout.LayoutParams params) {
    }

    @Override
    public void updateLayout(FrameLayout.LayoutParams params) {
    }

    @Override
    public void registerVideoView(VivoNativeAdContainer adContainer, View clickView, NativeVideoView videoView) {
        // The video view is not registered; only the container and the click view are.
        registerView(adContainer, clickView);
    }
}
