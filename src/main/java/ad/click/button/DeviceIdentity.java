/*
 * Lazily gathers device, network and telephony attributes into one DeviceStore held by a
 * process-wide singleton, and hands them out as non-null strings. Most getters return the cached
 * store value. When that value is empty they either run the matching collect method on the
 * caller's thread or post a message to a private background Handler, whose SensitiveMessageHandler
 * callback calls the collect methods. Each collect method is guarded by its own attempt counter
 * and lock, so an attribute is looked up at most three times (IP and location only once) even if
 * it keeps coming back empty. Telephony-based values are skipped entirely on Android 10 (Q) and
 * later.
 */
package ad.click.button;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;

import ads.sdk.common.PhoneInfoUtil;
import app.splash.AppContextSource;
import ads.sdk.core.identity.supplier.IdProvider;
import ads.sdk.core.model.DeviceStore;

public class DeviceIdentity {
    /**
     * One attempt counter per attribute. A counter only grows, so once it reaches its cap the
     * matching collect method does nothing for the rest of the process's life.
     */
    private final AtomicInteger deviceAttempts = new AtomicInteger(0);
    private final AtomicInteger ipAttempts = new AtomicInteger(0);
    private final AtomicInteger androidIdAttempts = new AtomicInteger(0);
    private final AtomicInteger locationAttempts = new AtomicInteger(0);
    private final AtomicInteger idAttempts = new AtomicInteger(0);
    private final AtomicInteger userAgentAttempts = new AtomicInteger(0);
    private final AtomicInteger imsiAttempts = new AtomicInteger(0);
    private final AtomicInteger mccMncAttempts = new AtomicInteger(0);
    private final AtomicInteger operatorAttempts = new AtomicInteger(0);
    /**
     * Zero-length arrays used only as monitors, one per attribute, so different attributes can be
     * collected at the same time while the same attribute is never collected twice at once.
     */
    private final byte[] deviceLock = new byte[0];
    private final byte[] ipLock = new byte[0];
    private final byte[] androidIdLock = new byte[0];
    private final byte[] locationLock = new byte[0];
    private final byte[] idLock = new byte[0];
    private final byte[] userAgentLock = new byte[0];
    private final byte[] imsiLock = new byte[0];
    private final byte[] mccMncLock = new byte[0];
    private final byte[] operatorLock = new byte[0];
    /**
     * The single cache that every getter reads and every collect method writes.
     */
    private DeviceStore store = new DeviceStore();
    /**
     * Starts as the context from AppContextSource and can be replaced by setContext; collect
     * methods that check it do nothing while it is null.
     */
    private Context context = AppContextSource.getInstance().getContext();
    /**
     * Posts work to the background looper thread, where SensitiveMessageHandler handles the
     * messages.
     */
    private Handler handler;

    /**
     * Runs once through InstanceHolder and starts a dedicated looper thread. Any exception while
     * starting it is swallowed, which leaves handler null.
     */
    private DeviceIdentity() {
        try {
            HandlerThread sensitiveThread = new HandlerThread("VivoAdSensitive");
            sensitiveThread.start();
            this.handler = new Handler(
                sensitiveThread.getLooper(),
                new SensitiveMessageHandler(this)
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * Treats null, empty or one fixed sentinel value as "no IMSI yet", so getImsi retries
     * collection in each of these cases.
     */
    private boolean isPlaceholder(String value) {
        return TextUtils.isEmpty(value) || "123456789012345".equals(value);
    }

    /**
     * Uses the holder idiom: the instance, and with it the background thread, is created on the
     * first call, and class initialization makes that happen exactly once.
     */
    public static DeviceIdentity getInstance() {
        return InstanceHolder.instance;
    }

    final void collectAndroidId() {
        // The unlocked check is only a shortcut; the increment inside the lock is the real gate,
        // so racing callers still make at most three reads in total. Example: the first three
        // calls get 1, 2 and 3 and read; after that get() returns 3 and every later call returns
        // at once.
        if (context != null && androidIdAttempts.get() < 3) {
            synchronized (androidIdLock) {
                if (androidIdAttempts.incrementAndGet() <= 3) {
                    ContentResolver resolver = context.getContentResolver();
                    // Reads "android_id" through Settings.System and stores whatever comes back,
                    // null included, so an empty result is retried until the cap.
                    String androidId = Settings.System.getString(
                        resolver,
                        "android_id"
                    );
                    store.setAndroidId(androidId);
                }
            }
        }
    }

    final void collectOperatorCode() {
        // On API 29 and later the subscriber id is not read at all, and getOperatorCode returns ""
        // before it gets here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        // Proceeds unless READ_PHONE_STATE is reported as denied.
        if (
            operatorAttempts.get() < 3 &&
            context != null &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_DENIED
        ) {
            synchronized (operatorLock) {
                if (operatorAttempts.incrementAndGet() <= 3) {
                    try {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        String subscriberId = tm != null
                                ? tm.getSubscriberId()
                                : null;
                        // Maps the subscriber id's leading digits to a code: null or empty gives
                        // "0", the listed prefixes give "1", "2" or "3", and anything else gives
                        // "". Example: an id starting "46001" yields "2". An unmatched prefix
                        // stores "", which the getter sees as empty, so it retries until the cap.
                        String code = TextUtils.isEmpty(
                                subscriberId
                            )
                            ? "0"
                            : subscriberId.startsWith("46000") ||
                                    subscriberId.startsWith("46002")
                            ? "1"
                            : subscriberId.startsWith("46001")
                            ? "2"
                            : subscriberId.startsWith("46003")
                            ? "3"
                            : "";
                        store.setOperatorCode(code);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Copies the identifier, extra id and android id from IdProvider, overwriting any android id
     * stored by collectAndroidId. If the identifier is still empty, it asks IdProvider to request
     * one with the context, so a later call may pick it up.
     */
    final void collectIds() {
        if (
            context != null && idAttempts.get() < 3
        ) {
            synchronized (idLock) {
                if (idAttempts.incrementAndGet() <= 3) {
                    store.setIdentifier(IdProvider.getInstance().getIdentifier());
                    store.setExtraId(IdProvider.getInstance().getExtraId());
                    store.setAndroidId(IdProvider.getInstance().getAndroidId());
                    if (TextUtils.isEmpty(store.getIdentifier())) {
                        IdProvider.getInstance().requestIdentifier(context);
                    }
                }
            }
        }
    }

    final void collectImsi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (
            imsiAttempts.get() < 3 &&
            context != null &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_DENIED
        ) {
            synchronized (imsiLock) {
                if (imsiAttempts.incrementAndGet() <= 3) {
                    store.setImsi(PhoneInfoUtil.getImsi(context));
                }
            }
        }
    }

    final void collectIp() {
        if (
            ipAttempts.get() < 1
        ) {
            synchronized (ipLock) {
                if (ipAttempts.incrementAndGet() <= 1) {
                    try {
                        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                        interfaceLoop:
                        while (interfaces.hasMoreElements()) {
                            Enumeration<InetAddress> addresses = interfaces.nextElement()
                                .getInetAddresses();
                            while (addresses.hasMoreElements()) {
                                InetAddress address = addresses.nextElement();
                                if (
                                    !(address instanceof Inet6Address) &&
                                    address != null &&
                                    !"127.0.0.1".equals(
                                        address.getHostAddress()
                                    )
                                ) {
                                    store.setIp(
                                        address.getHostAddress()
                                    );
                                    break interfaceLoop;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Runs once, and only if ACCESS_FINE_LOCATION is not denied. LocationHelper is refreshed with
     * the context before its location is read.
     */
    final void collectLocation() {
        if (
            locationAttempts.get() < 1 &&
            context != null &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_DENIED
        ) {
            synchronized (locationLock) {
                if (locationAttempts.incrementAndGet() <= 1) {
                    LocationHelper.getInstance().update(context);
                    store.setLocation(LocationHelper.getInstance().getLocation());
                }
            }
        }
    }

    final void collectDeviceInfo() {
        if (
            deviceAttempts.get() < 3 && context != null
        ) {
            synchronized (deviceLock) {
                if (deviceAttempts.incrementAndGet() <= 3) {
                    store.setDeviceInfo(DeviceUtil.getDeviceInfo(context));
                }
            }
        }
    }

    /**
     * Same Q cutoff and permission gate as collectOperatorCode.
     */
    final void collectMccMnc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (
            mccMncAttempts.get() < 3 &&
            context != null &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_DENIED
        ) {
            synchronized (mccMncLock) {
                if (mccMncAttempts.incrementAndGet() <= 3) {
                    try {
                        // Unlike collectOperatorCode, this does not null-check the
                        // TelephonyManager; a null service throws, and the catch swallows the
                        // exception.
                        String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                            .getSubscriberId();
                        // Stores the first three characters and the next two joined by a dash.
                        // Example: "12345678" becomes "123-45". Ids shorter than five characters
                        // store nothing.
                        if (
                            !TextUtils.isEmpty(imsi) &&
                            imsi.length() >= 5
                        ) {
                            store.setMccMnc(
                                imsi.substring(0, 3) +
                                    "-" +
                                    imsi.substring(3, 5)
                            );
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Reached from getUserAgent only through message 7 on the background thread, or through
     * message 1.
     */
    final void collectUserAgent() {
        if (
            userAgentAttempts.get() < 3 && context != null
        ) {
            synchronized (userAgentLock) {
                if (userAgentAttempts.incrementAndGet() <= 3) {
                    store.setUserAgent(
                        WebSettings.getDefaultUserAgent(context)
                    );
                }
            }
        }
    }

    /**
     * Shared getter pattern: on an empty value, collect (here synchronously on the caller's
     * thread); otherwise write the same value back. Null becomes "".
     */
    public String getAndroidId() {
        String id = store.getAndroidId();
        if (TextUtils.isEmpty(id)) {
            collectAndroidId();
        } else {
            store.setAndroidId(id);
        }
        return store.getAndroidId() == null
                ? ""
                : store.getAndroidId();
    }

    /**
     * A null ctx keeps the current context but is still passed on to IdProvider.init.
     */
    public void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx;
        }
        IdProvider.getInstance().init(ctx);
    }

    public String getOperatorCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String code = store.getOperatorCode();
        if (TextUtils.isEmpty(code)) {
            collectOperatorCode();
        } else {
            store.setOperatorCode(code);
        }
        return store.getOperatorCode() == null
                ? ""
                : store.getOperatorCode();
    }

    /**
     * Not cached: it is computed on each call and is 0 without a context.
     */
    public int getNetworkType() {
        return context != null
                ? NetworkUtil.getNetworkType(context)
                : 0;
    }

    public String getImsi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String imsi = store.getImsi();
        // Uses isPlaceholder instead of a plain emptiness test, so the sentinel value also
        // triggers collection.
        if (isPlaceholder(imsi)) {
            collectImsi();
        } else {
            store.setImsi(imsi);
        }
        return store.getImsi() == null
                ? ""
                : store.getImsi();
    }

    /**
     * Collection runs synchronously here, and only one attempt is ever made.
     */
    public String getIp() {
        if (TextUtils.isEmpty(store.getIp())) {
            collectIp();
        }
        return store.getIp() == null
                ? ""
                : store.getIp();
    }

    public String getLocation() {
        if (TextUtils.isEmpty(store.getLocation())) {
            collectLocation();
        }
        return store.getLocation() == null
                ? ""
                : store.getLocation();
    }

    public String getDeviceInfo() {
        String device = store.getDeviceInfo();
        if (TextUtils.isEmpty(device)) {
            collectDeviceInfo();
        } else {
            store.setDeviceInfo(device);
        }
        return store.getDeviceInfo() == null
                ? ""
                : store.getDeviceInfo();
    }

    public String getMccMnc() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String mccMnc = store.getMccMnc();
        if (TextUtils.isEmpty(mccMnc)) {
            collectMccMnc();
        } else {
            store.setMccMnc(mccMnc);
        }
        return store.getMccMnc() == null
                ? ""
                : store.getMccMnc();
    }

    /**
     * Copies from IdProvider on the caller's thread. Only when that still yields nothing does it
     * post message 3, so collectIds runs on the background thread and asks IdProvider for a value.
     * This call then returns "", and a later call may see the result.
     */
    public String getIdentifier() {
        String identifier = store.getIdentifier();
        if (TextUtils.isEmpty(identifier)) {
            store.setIdentifier(IdProvider.getInstance().getIdentifier());
            store.setExtraId(IdProvider.getInstance().getExtraId());
            store.setAndroidId(IdProvider.getInstance().getAndroidId());
            if (TextUtils.isEmpty(store.getIdentifier())) {
                handler.sendEmptyMessage(3);
            }
        } else {
            store.setIdentifier(identifier);
        }
        return store.getIdentifier() == null
                ? ""
                : store.getIdentifier();
    }

    public int getStatus() {
        return store.getStatus();
    }

    /**
     * An empty user agent posts message 7 and returns "" at once; the value appears on a later
     * call, after the background thread has stored it.
     */
    public String getUserAgent() {
        String userAgent = store.getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            handler.sendEmptyMessage(7);
        } else {
            store.setUserAgent(userAgent);
        }
        return store.getUserAgent() == null
                ? ""
                : store.getUserAgent();
    }

    /**
     * No collect method writes the serial, so this returns whatever the store holds, or "".
     */
    public String getSerial() {
        return store.getSerial() == null
                ? ""
                : store.getSerial();
    }

    private static class InstanceHolder {
        private static final DeviceIdentity instance = new DeviceIdentity();
    }
}
