/*
 * Holds the app's, the device's and the player's facts in static fields that other classes read
 * directly. init must run first with the game's Activity: it fills the app and device fields and
 * keeps the Activity, which getActivity and getContext hand out, and before it both return null.
 * Fields such as userId, openId, imei or oaid are not set here and stay null until other code sets
 * them.
 */
package com.obnorex.merge.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * What the SDK knows of the app, the device and the player, shared by the agents and the requests.
 */
public class SdkInfo {

    public static String userId;

    /**
     * The game's id on the backend; appId and projectId name the same id.
     */
    public static String appId;
    public static String projectId;
    public static String channel;
    public static String channelUserId;
    public static String openId;
    public static String shiTuUserId;
    public static String trackingKey;

    public static String imei;
    public static String imsi;
    public static String androidId;
    public static String oaid;
    public static String aaid;
    public static String lang;
    public static String operator;
    public static String netType;
    public static String cpu;
    public static String brand;
    public static String manufacturer;
    public static String phoneModel;
    public static String osVersion;
    public static int osVersionInt;
    public static String resolution;

    /**
     * packageName and applicationId, version and appVersionName name the same values.
     */
    public static String packageName;
    public static String applicationId;
    public static String version;
    public static String appVersionName;
    public static int appVersionCode;
    public static String appName;
    public static int targetSdkVersion;

    /** The game's margins (dp) of a message ad shown at the top or the bottom of its layout. */
    public static float topMargin;
    public static float bottomMargin;

    private static Activity activity;

    /**
     * Takes the game's Activity and reads the app's and the device's facts.
     */
    public static void init(Activity gameActivity, String channelName, String gameAppId) {
        // Kept as a static reference until the next init; getContext derives the application
        // context from it.
        activity = gameActivity;
        channel = channelName;
        // Both names get one value here; a later assignment to only one of them lets them differ.
        appId = projectId = gameAppId;
        PackageManager packageManager = activity.getPackageManager();
        packageName = applicationId = activity.getPackageName();
        try {
            // On NameNotFoundException, version, appVersionName and appVersionCode keep their
            // earlier values (null and 0 on a first init), and the rest of init still runs.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            version = appVersionName = packageInfo.versionName;
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogInfo.error("no package info: " + e);
        }
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        // loadLabel gives the manifest label, or the package name when the app has none.
        appName = String.valueOf(applicationInfo.loadLabel(packageManager));
        targetSdkVersion = applicationInfo.targetSdkVersion;
        androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        lang = Locale.getDefault().getLanguage();
        operator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network netType is "none"; otherwise it is the type name, such as "WIFI"
        // or "MOBILE".
        netType = network == null ? "none" : network.getTypeName();
        // The device's preferred ABI, the first of SUPPORTED_ABIS, such as "arm64-v8a".
        cpu = Build.SUPPORTED_ABIS[0];
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        phoneModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        osVersionInt = Build.VERSION.SDK_INT;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixel size in the current orientation, width first: a 1080 by 2340 portrait screen gives
        // "1080x2340".
        resolution = metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        // Null before init; otherwise the application context, which outlives the Activity.
        return activity == null ? null : activity.getApplicationContext();
    }

    /**
     * The margins are plain fields, 0 until some code sets them; these getters only read them.
     */
    public static float getTopMargin() {
        return topMargin;
    }

    public static float getBottomMargin() {
        return bottomMargin;
    }
}
