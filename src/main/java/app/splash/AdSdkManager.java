/*
 * Lazily created process-wide singleton. init stores the application and app id in
 * AppContextSource, marks the manager initialized and then retries pending reports.
 */
package app.splash;

import android.app.Application;

import androidx.annotation.NonNull;

public class AdSdkManager {
    
    private boolean initialized = false;

    private AdSdkManager() {
    }
    
    public static AdSdkManager getInstance() {
        return AdSdkHolder.instance;
    }
    
    public void init(@NonNull Application application,@NonNull String appId) {
        AppContextSource.getInstance().init(application, appId);
        initialized = true;
        ReportManager.getInstance().retry();
    }
    
    public boolean isInitialized() {
        return initialized;
    }
    
    /**
     * The holder class loads on the first getInstance call, so class initialization creates the
     * instance lazily and thread-safely.
     */
    private static class AdSdkHolder {
        private static final AdSdkManager instance = new AdSdkManager();
    }
}
