package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.ad.common.image.ImageCache;
import core.ad.common.util.BitmapLoader;

/**
 * The body of an image ad: its title, when it has one, over a frame (container) that shows the image across its
 * width at the image's own proportions, grey until the image's load ends. What is shown on the image goes into the
 * frame, over it.
 */
class ImageAdLayout extends LinearLayout {
    static final int TEXT_COLOR = 0xFF222222;
    private static final int PLACEHOLDER = 0xFFE0E0E0;
    ViewGroup container;

    ImageAdLayout(Context context, String title, String imageUrl, int[] dimensions) {
        super(context);
        setOrientation(VERTICAL);
        addTitle(this, title);
        // Height over width from dimensions, falling back to 9/16 when they are missing or the
        // width is not positive. E.g. {1280, 720} gives 0.5625.
        float heightRatio = dimensions == null || dimensions[0] <= 0 ? 9f / 16 : (float) dimensions[1] / dimensions[0];
        container = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // The frame's height follows its width alone, e.g. 1080 × 0.5625 = 607; the
                // parent's height spec is ignored.
                int height = (int) (MeasureSpec.getSize(widthSpec) * heightRatio);
                super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The frame starts grey and turns transparent once the image callback reports the load
        // ended.
        notifyLoaded(false);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The target size is based on the full screen width, since the image spans it.
        BitmapLoader.load(imageUrl, ImageCache.getInstance().getTargetSize(imageUrl, width, 0), new AdImageCallback(this));
    }

    /** Whether the image's load has ended; the frame's grey goes once it has. */
    void notifyLoaded(boolean loaded) {
        container.setBackgroundColor(loaded ? Color.TRANSPARENT : PLACEHOLDER);
    }

    /** A column of an ad's parts, with its title on top when it has one. */
    static LinearLayout column(Context context, String title) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        addTitle(column, title);
        return column;
    }

    private static void addTitle(LinearLayout column, String title) {
        if (!TextUtils.isEmpty(title)) {
            // A null or empty title adds no view, so the column then starts with its next part.
            column.addView(text(column.getContext(), title, 16, TEXT_COLOR));
        }
    }

    /** A text of an ad, at most two lines, of size sp in color. */
    static TextView text(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        // At most two lines, with an ellipsis at the end of longer text.
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // 6 dp of padding on every side, e.g. 18 px at density 3.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
