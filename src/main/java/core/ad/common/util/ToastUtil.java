package core.ad.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.splash.AppContextSource;

/**
 * Shows a short note to the player; nothing when there is no text.
 */
public class ToastUtil {

    public static void show(String text) {
        // Before the app context is set, this is null and nothing shows.
        Context context = AppContextSource.getInstance().getContext();
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
