package com.obnorex.merge.update;

import android.widget.Toast;

import com.obnorex.merge.util.SdkInfo;

public final class ApkUpdater$1 implements Runnable {

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(SdkInfo.getActivity(), "正在下载", Toast.LENGTH_LONG).show();
    }
}
