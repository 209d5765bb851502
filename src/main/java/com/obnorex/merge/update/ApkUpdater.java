/*
 * Downloads an APK on the shared single-thread executor, checks the file against an expected
 * checksum, and then either starts the installed app or opens the system installer. Each download
 * call builds one ApkUpdater and one DownloadTask. The task picks saveDir on the updater, and
 * openOrInstall and installApk then use it together with adType and adId. The static
 * downloadingFileName names the file being written, and download refuses a repeat of that name
 * with a toast.
 */
package com.obnorex.merge.update;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.obnorex.merge.executor.ExecutorHolder;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.SdkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class ApkUpdater {
    /**
     * Shared by all updaters; it is set just before writing starts and cleared on every exit of
     * the task.
     */
    public static String downloadingFileName = "";
    /**
     * Percent done, updated after each read; for example, 512 of 2048 bytes gives 25.
     */
    int progress;
    String saveDir;
    public int adType = 0;
    public int adId = 0;
    /**
     * 是否中止文件下载
     */
    boolean cancelled = false;
    private String version = "1.0";

    /**
     * Fetches the APK at url for an ad (or for the app, with 0s) on the SDK's background executor, checks it against
     * md5, then opens or installs it; while that file is downloading, only tells the player so.
     */
    public static void download(String url, String md5, int adType, int adId) {
        // Compares only the last path segment, so a/game.apk and b/game.apk count as the same
        // download.
        if (url.substring(url.lastIndexOf("/") + 1).equals(downloadingFileName)) {
            SdkInfo.getActivity().runOnUiThread(new DownloadingToast());
            return;
        }
        ApkUpdater updater = new ApkUpdater();
        updater.adType = adType;
        updater.adId = adId;
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.expectedMd5 = md5;
        task.adId = adId;
        task.updater = updater;
        // Queued on the single-thread executor, so a second download waits until the current one
        // ends.
        ExecutorHolder.getInstance().executor.execute(task);
    }

    /**
     * Opens the installer for apkFile, then reports the install start for adId; any error, such as
     * a file outside the provider paths, is printed and swallowed.
     */
    final void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行安装界面
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                // setFlags replaces all flags, so this branch grants read access to the content
                // URI but does not add NEW_TASK.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //provider authorities
                Uri contentUri = FileProvider.getUriForFile(SdkInfo.getActivity(), SdkInfo.getActivity().getPackageName() + ".qmfileProvider", apkFile);
                //Granting Temporary Permissions to a URI
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Below Android 7, a plain file URI is used; from 7 on, passing such a URI to
                // another app throws, hence the FileProvider branch.
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            List<ResolveInfo> list = SdkInfo.getActivity().getPackageManager().queryIntentActivities(intent, 0);
            if (list.size() > 0) {
                SdkInfo.getActivity().startActivity(intent);
            }
            // Reported even when no activity was found to start.
            SdkManager2.getInstance().onInstallStarted(adId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // Launches the installed app when it is at least as new as the downloaded APK, otherwise installs the APK
    static void openOrInstall(ApkUpdater updater, String fileName) {
        File apkFile = new File(updater.saveDir, fileName);
        if (apkFile.exists()) {
            AdOperateManager.getInstance().onApkReady(updater.adType, updater.adId);
            PackageManager packageManager = SdkInfo.getActivity().getPackageManager();
            // Reads the package name and version from the APK file itself; null means the archive
            // could not be parsed, and the code falls through to install it.
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(updater.saveDir + "/" + fileName, PackageManager.GET_ACTIVITIES);
            if (packageArchiveInfo != null) {
                String packageName = packageArchiveInfo.packageName;
                String versionName = packageArchiveInfo.versionName;
                // From Android 9, the long version code is used, which includes the major part;
                // older releases only have the int field.
                long archiveVersionCode = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? packageArchiveInfo.versionCode : packageArchiveInfo.getLongVersionCode();
                try {
                    // Throws NameNotFoundException when the package is not installed, which leads
                    // to an install.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        long installedVersionCode = Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? packageInfo.versionCode : packageInfo.getLongVersionCode();
                        // For example, installed 12 and archive 12 launches the app, while
                        // installed 11 and archive 12 installs the APK.
                        if (installedVersionCode >= archiveVersionCode) {
                            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                            SdkInfo.getActivity().startActivity(launchIntent);
                            return;
                        }
                        updater.installApk(apkFile);
                        return;
                    }
                    updater.installApk(apkFile);
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    updater.installApk(apkFile);
                    return;
                }
            }
            updater.installApk(apkFile);
        }
    }

    /** Tells the player that the file is already downloading. */
    static final class DownloadingToast implements Runnable {

        @Override
        public final void run() {
            Toast.makeText(SdkInfo.getActivity(), "正在下载", Toast.LENGTH_LONG).show();
        }
    }

    /** Downloads the APK, checks its MD5 and opens or installs it; shows a toast as the download starts. */
    static final class DownloadTask implements Runnable {
        /**
         * Compared case-insensitively with the computed checksum; a null value never matches, so
         * an existing file is always fetched again.
         */
        String expectedMd5;
        String url;
        int adId = 0;
        ApkUpdater updater = null;

        @Override
        public final void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);
                    // With write permission, files go to the public Downloads folder; without it,
                    // they go to the app's cache directory.
                    if (ContextCompat.checkSelfPermission(SdkInfo.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        this.updater.saveDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
                    } else {
                        this.updater.saveDir = SdkInfo.getActivity().getCacheDir().getPath();
                    }
                    File dir = new File(this.updater.saveDir);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File apkFile = new File(this.updater.saveDir, fileName);
                    // Downloads when the file is missing or its checksum differs; a present,
                    // matching file skips straight to openOrInstall below.
                    if (!apkFile.exists() || !FileChecksum.compute(this.updater.saveDir + "/" + fileName).equalsIgnoreCase(this.expectedMd5)) {
                        SdkInfo.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                Toast.makeText(SdkInfo.getActivity(), "已开始下载", Toast.LENGTH_LONG).show();
                            }
                        });
                        // Set before the transfer so that download refuses the same file name
                        // while this one runs.
                        ApkUpdater.downloadingFileName = fileName;
                        // Opening the stream truncates any existing file of that name, so a
                        // mismatched copy is overwritten.
                        FileOutputStream output = new FileOutputStream(apkFile);
                        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
                        connection.connect();

                        InputStream inputStream = connection.getInputStream();
                        int contentLength = connection.getContentLength();
                        byte[] buffer = new byte[1024];
                        int downloaded = 0;
                        boolean completed = false;
                        while (true) {
                            // Checked before each read; when set, the loop ends with completed
                            // still false.
                            if (this.updater.cancelled) {
                                break;
                            }
                            int read = inputStream.read(buffer);
                            downloaded += read;
                            // For example, 1024 of 4096 bytes gives 1024/4096 = 0.25, times 100 is
                            // 25.
                            this.updater.progress = (int) (((float) downloaded / contentLength) * 100.0f);
                            if (read < 0) {
                                completed = true;
                                break;
                            } else {
                                output.write(buffer, 0, read);
                            }
                        }
                        output.close();
                        inputStream.close();
                        // A cancelled transfer skips the event and the checks, and the partial
                        // file stays in place.
                        if (completed) {
                            // Reported before the checksum test, so it also fires for a download
                            // that then fails it.
                            SdkManager2.getInstance().onDownloadFinished(this.adId);
                            if (FileChecksum.compute(this.updater.saveDir + "/" + fileName).equalsIgnoreCase(this.expectedMd5)) {
                                ApkUpdater.openOrInstall(this.updater, fileName);
                            } else {
                                // A mismatched download is removed, so the next attempt starts
                                // from scratch.
                                apkFile.delete();
                            }
                            ApkUpdater.downloadingFileName = "";
                        }
                        return;
                    }
                    ApkUpdater.openOrInstall(this.updater, fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit, including exceptions, so a failed download does not block
                // later requests for the same file.
                ApkUpdater.downloadingFileName = "";
            }
        }
    }
}
