package com.obnorex.merge.update;

import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.SdkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkUpdater$2 implements Runnable {
    String expectedMd5;
    String url;
    int adId = 0;
    ApkUpdater updater = null;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                String fileName = this.url.substring(this.url.lastIndexOf("/") + 1);
                if (ContextCompat.checkSelfPermission(SdkInfo.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                    this.updater.saveDir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
                } else {
                    this.updater.saveDir = SdkInfo.getActivity().getCacheDir().getPath();
                }
                File dir = new File(this.updater.saveDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File apkFile = new File(this.updater.saveDir, fileName);
                if (!apkFile.exists() || !FileChecksum.compute(this.updater.saveDir + "/" + fileName).equalsIgnoreCase(this.expectedMd5)) {
                    SdkInfo.getActivity().runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public final void run() {
                            Toast.makeText(SdkInfo.getActivity(), "已开始下载", Toast.LENGTH_LONG).show();
                        }
                    });
                    ApkUpdater.downloadingFileName = fileName;
                    FileOutputStream output = new FileOutputStream(apkFile);
                    HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
                    connection.connect();

                    InputStream inputStream = connection.getInputStream();
                    int contentLength = connection.getContentLength();
                    byte[] buffer = new byte[1024];
                    int i = 0;
                    boolean completed = false;
                    while (true) {
                        if (this.updater.cancelled) {
                            break;
                        }
                        int read = inputStream.read(buffer);
                        i += read;
                        this.updater.progress = (int) (((float) i / contentLength) * 100.0f);
                        if (read < 0) {
                            completed = true;
                            break;
                        } else {
                            output.write(buffer, 0, read);
                        }
                    }
                    output.close();
                    inputStream.close();
                    if (completed) {
                        SdkManager2.getInstance().onDownloadFinished(this.adId);
                        if (FileChecksum.compute(this.updater.saveDir + "/" + fileName).equalsIgnoreCase(this.expectedMd5)) {
                            ApkUpdater.openOrInstall(this.updater, fileName);
                        } else {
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
            ApkUpdater.downloadingFileName = "";
        }
    }
}
