/*
 * A process-wide singleton holds the Application context and app id given to init, in volatile
 * fields so the config task and other threads see them. init stores both, marks the source
 * initialised, hands the context to DeviceIdentity and then calls requestConfig, which passes its
 * work to ThreadUtils.execute.
 */
package app.splash;

import android.app.Application;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

import org.json.JSONObject;

import ad.click.button.DeviceIdentity;
import ad.click.button.Logger;
import ad.click.button.ThreadUtils;
import ads.mobile.wrap.manager.ConfigManager;
import ads.mobile.wrap.util.TtAdHolder;

/**
 * The ad SDK's app: its context and app id once initialised, and the app's ad config.
 */
public class AppContextSource {
    private static final AppContextSource INSTANCE = new AppContextSource();
    private volatile Context context;
    private volatile String appId;
    private volatile boolean initialized;

    public static AppContextSource getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        this.context = application;
        this.appId = appId;
        // initialized is written after context and appId, so a thread that reads true through this
        // volatile field also sees both values.
        initialized = true;
        DeviceIdentity.getInstance().setContext(application);
        // This runs last because requestConfig reads appId and context.
        requestConfig();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    /** Fetches the app's ad config; a third-party SDK that it names is started with its app id. */
    public void requestConfig() {
        ThreadUtils.execute(() -> {
            try {
                // The reply is stored in ConfigManager before either SDK starts. Any exception
                // from the post, the JSON or an SDK's init is logged, and the remaining steps are
                // skipped.
                JSONObject config = ConfigManager.post("/config", new JSONObject().put("appId", appId));
                ConfigManager.getInstance().update(config);
                if (config.has("ttAppId")) {
                    // The two checks are independent, so both, either or neither SDK may start,
                    // each only when the config names its id.
                    TtAdHolder.init(context, config.getString("ttAppId"));
                }
                if (config.has("ksAppId")) {
                    KsAdSDK.init(context, config.getString("ksAppId"));
                }
            } catch (Exception e) {
                Logger.error("AppContextSource", "config request failed: " + e);
            }
        });
    }
}
