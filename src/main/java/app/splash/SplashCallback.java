/*
 * Callback for a splash's outcome: a failure with its error, or a successful show.
 */
package app.splash;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.common.AdError2;

public interface SplashCallback {
    void onSplashFailed(@NonNull AdError2 error);
    
    void onSplashShown();
}
