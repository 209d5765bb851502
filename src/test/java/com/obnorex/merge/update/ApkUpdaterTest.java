/*
 * Checks that the updater downloads an APK offered in the backend's reply to the app-info request
 * and saves it in the cache directory. It then either starts an install through a content URI or
 * opens an installed app of the same package that is at least as new. Setup serves a temp file and
 * tells Robolectric's package manager that the saved path parses as com.other.game version 2. A
 * third test covers a file whose MD5 does not match, and the refusal to start a second download
 * while downloadingFileName names one.
 */
package com.obnorex.merge.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.obnorex.merge.BackendTestBase;
import com.obnorex.merge.http.request.AppInfoRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ApkUpdaterTest extends BackendTestBase {

    private File apk;
    private File saved;
    private ShadowPackageManager packages;

    @Before
    public void offerAnApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        apk = new File(Files.createTempDirectory("served").toFile(), "game.apk");
        Files.write(apk.toPath(), "the other game".getBytes());
        // The 3 and 7 reappear in the logs as the type and ad id, as in "apk of ad 7 (type 3)
        // ready".
        backend.offerApk(apk, 3, 7);
        saved = new File(activity.getCacheDir(), "game.apk");
        packages = shadowOf(activity.getPackageManager());
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.other.game";
        archive.setLongVersionCode(2);
        // Archive info is keyed by the exact cache path, so only a file saved there reads as the
        // other game.
        packages.setPackageArchiveInfo(saved.getPath(), archive);
    }

    /**
     * An activity resolves for an intent only when both the component and its filter are
     * registered.
     */
    private void addActivity(ComponentName component, IntentFilter filter) {
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * Requires an exact message match under the MergeSdk tag, not a substring.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("MergeSdk").stream().anyMatch(log -> log.msg.equals(text));
    }

    @Test
    public void theRegistrationReplyFetchesTheApkAndInstallsIt() throws Exception {
        IntentFilter apks = new IntentFilter(Intent.ACTION_VIEW);
        apks.addDataType("application/vnd.android.package-archive");
        // Gives the package-archive view intent a target so the install can start.
        addActivity(new ComponentName("com.android.packageinstaller", "Installer"), apks);
        new AppInfoRequest().send(null);
        settle();
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.minigame.lib_vivo.qmfileProvider/cache/game.apk", install.getData().toString());
        assertTrue(logged("apk of ad 7 downloaded"));
        assertTrue(logged("apk of ad 7 (type 3) ready"));
        assertTrue(logged("apk of ad 7 installing"));
        // The static name is cleared once the download finishes, which leaves the updater free for
        // the next download.
        assertEquals("", ApkUpdater.downloadingFileName);
    }

    @Test
    public void anInstalledAppAtLeastAsNewIsOpened() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.other.game";
        installed.setLongVersionCode(2);
        // The installed version 2 equals the archive's, so the app is launched and no install is
        // logged.
        packages.installPackage(installed);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity(new ComponentName("com.other.game", "com.other.game.Main"), launcher);
        new AppInfoRequest().send(null);
        settle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.other.game.Main", open.getComponent().getClassName());
        assertFalse(logged("apk of ad 7 installing"));
    }

    @Test
    public void aFileWithAnotherMd5IsDroppedAndAFileIsFetchedOnceAtATime() throws Exception {
        String url = backend.url() + "/files/game.apk";
        // This MD5 is not the served file's, so the download completes and is logged, but the file
        // is removed and no install starts.
        ApkUpdater.download(url, "0123456789abcdef0123456789abcdef", 3, 8);
        settle();
        assertTrue(logged("apk of ad 8 downloaded"));
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Marks game.apk as already downloading; the field is static, so the finally clears it for
        // other tests.
        ApkUpdater.downloadingFileName = "game.apk";
        try {
            ApkUpdater.download(url, "0123456789abcdef0123456789abcdef", 3, 9);
            settle();
            // The refused request shows a toast and never downloads.
            assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
            assertFalse(logged("apk of ad 9 downloaded"));
        } finally {
            ApkUpdater.downloadingFileName = "";
        }
    }
}
