package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import ad.click.button.AdButtonText;
import ad.load.model.AdData;
import core.ad.base.view.ClickableView;

/**
 * The button of an ad, with the word its ad asks for (install, open, details...): a click on it is a click on the
 * ad's button.
 */
class ActionButton extends TextView implements ClickableView {

    ActionButton(Context context, AdData adData) {
        super(context);
        String text = AdButtonText.getButtonText(context, adData);
        // Falls back to a fixed label when the ad gives no text.
        setText(TextUtils.isEmpty(text) ? "查看详情" : text);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1E6FD9);
        setGravity(Gravity.CENTER);
        // 8 dp in pixels: at density 2, 16 px top and bottom and 32 px at the sides.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, 2 * padding, padding);
    }
}
