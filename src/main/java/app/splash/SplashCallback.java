package app.splash;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.common.c_2;

public interface SplashCallback {
    void onSplashFailed(@NonNull c_2 error);
    
    void onSplashShown();
}
