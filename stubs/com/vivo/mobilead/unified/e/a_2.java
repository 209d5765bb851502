/*
 * Stand-in for the float icon ad of the ad SDK (an ad service, not shipped here): b() loads it (a request without a
 * position id fails with 40211), a(activity) shows a plain purple icon at the right edge of the activity's content,
 * a(activity, x, y) at those offsets (px); it reports its show, clicks, and a close from its close mark; a()
 * takes it away.
 */
package com.vivo.mobilead.unified.e;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.core.AdParams;
import com.vivo.mobilead.unified.common.AdError2;

public class a_2 {
    private final AdParams params;
    private final b_2 listener;
    private FrameLayout icon;

    public a_2(Activity activity, AdParams params, b_2 listener) {
        this.params = params;
        this.listener = listener;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(params.getPosId())) {
                listener.a(new AdError2(40211, "posId empty"));
            } else {
                listener.a();
            }
        });
    }

    public void a(Activity activity) {
        show(activity, new FrameLayout.LayoutParams(size(activity), size(activity),
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void a(Activity activity, int x, int y) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size(activity), size(activity),
                Gravity.TOP | Gravity.START);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        show(activity, layoutParams);
    }

    private static int size(Activity activity) {
        return Math.round(56 * activity.getResources().getDisplayMetrics().density);
    }

    private void show(Activity activity, FrameLayout.LayoutParams layoutParams) {
        a();
        icon = new FrameLayout(activity);
        icon.setBackgroundColor(Color.parseColor("#7B3FE4"));
        TextView label = new TextView(activity);
        label.setText("icon " + params.getPosId());
        label.setTextColor(Color.WHITE);
        icon.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            a();
            listener.onAdClose();
        });
        icon.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        icon.setOnClickListener(v -> listener.b());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(icon, layoutParams);
        listener.onAdShow();
    }

    public void a() {
        if (icon != null && icon.getParent() instanceof ViewGroup) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        icon = null;
    }
}
