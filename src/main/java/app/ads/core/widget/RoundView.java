package app.ads.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad mark: the source's logo (or its name when there is no logo) and the ad text, on a rounded mask with a
 * border.
 */
public class RoundView extends LinearLayout {
    /**
     * One drawable holds the colour, corners and border, so each setter changes only its own part.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RoundView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(background);
    }

    /** radii: x and y of each corner, eight values. */
    public void setMaskColor(int color, float[] radii) {
        background.setColor(color);
        // radii needs eight values, x then y for each corner; a shorter array fails.
        background.setCornerRadii(radii);
    }

    public void setBorder(int width, int color) {
        background.setStroke(width, color);
    }

    public void setImage(Bitmap logo, String logoName, String adText) {
        // Cleared first, so a repeated call replaces the mark instead of adding to it.
        removeAllViews();
        if (logo != null) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(logo);
            addView(image);
        } else {
            // With no logo, the source's name stands in its place, ahead of the ad text.
            addText(logoName);
        }
        addText(adText);
    }

    private void addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        addView(view);
    }
}
