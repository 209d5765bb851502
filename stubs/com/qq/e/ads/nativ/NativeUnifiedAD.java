/*
 * Stand-in for the GDT ad SDK's native ad loader (outside code, not shipped here): an ad service, not rebuilt. A
 * position id of digits gets the asked count of plain image ads made from the request; any other fails with 4001.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId) || !TextUtils.isDigitsOnly(posId)) {
                listener.onNoAD(new AdError(4001, "posId invalid"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData("GDT ad " + posId, "GDT native ad #" + (i + 1)));
            }
            listener.onADLoaded(ads);
        });
    }
}
