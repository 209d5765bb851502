package ads.sdk.core.identity.supplier;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's ids for ads: the Android id, an anonymous identifier made once per install and kept in the app's
 * prefs, and the extra id, that identifier scoped to the app's package.
 */
public class IdProvider {
    private static final IdProvider INSTANCE = new IdProvider();
    /**
     * Volatile, so values written on one thread are seen by readers on others.
     */
    private volatile Context context;
    private volatile String androidId;
    private volatile String identifier;
    private volatile String extraId;

    public static IdProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        // The application context is kept, so no activity is held.
        this.context = context.getApplicationContext();
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getAndroidId() {
        return androidId;
    }

    /**
     * Null until requestIdentifier has run.
     */
    public String getIdentifier() {
        return identifier;
    }

    public String getExtraId() {
        return extraId;
    }

    /** Reads the install's identifier, making it the first time. */
    public synchronized void requestIdentifier(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ad_identity", Context.MODE_PRIVATE);
        String id = prefs.getString("identifier", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes in the background. The value returned in this call is already the saved
            // one.
            prefs.edit().putString("identifier", id).apply();
        }
        // A name-based UUID of "identifier:package". The same install and package always give the
        // same extra id, and another package gives a different one.
        extraId = UUID.nameUUIDFromBytes((id + ":" + context.getPackageName()).getBytes(StandardCharsets.UTF_8)).toString();
        identifier = id;
    }
}
