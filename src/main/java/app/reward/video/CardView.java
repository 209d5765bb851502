/*
 * Builds a black card with a full-size picture, a centered white strip holding the icon, a text
 * column and an action button, and a close mark pinned top right. Setters fill each part and wire
 * its clicks. Subclasses choose only the strip's orientation and the picture's scale type. The
 * score line is rebuilt from two stored values, so either setter may run first.
 */
package app.reward.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;

import core.framework.ad.view.widget.click.ClickListener;

/**
 * The end card over the finished video: a background picture, the app's icon, title and description, its score
 * and downloads, three facts, an action button and a close mark. The kinds lay the card out differently. The
 * listeners read the touch point from the view that recorded it, so the background click hands on none.
 */
abstract class CardView extends RelativeLayout {
    private final ImageView background;
    private final ImageView icon;
    private final TextView title;
    private final TextView desc;
    private final TextView score;
    private final TextView extraInfo;
    private final CloseTextView button;
    private final TextView close;
    private float scoreValue;
    private String downloadCount = "";

    /**
     * orientation applies to the content strip and backgroundScale only to the picture, which
     * fills the whole card.
     */
    CardView(Context context, int orientation, ImageView.ScaleType backgroundScale) {
        super(context);
        setBackgroundColor(Color.BLACK);
        background = new ImageView(context);
        background.setScaleType(backgroundScale);
        // Added first, so it draws beneath the content strip and the close mark.
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(orientation);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.WHITE);
        icon = new ImageView(context);
        content.addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        title = text(texts, Color.BLACK);
        desc = text(texts, Color.parseColor("#333333"));
        score = text(texts, Color.parseColor("#FF8A00"));
        extraInfo = text(texts, Color.parseColor("#B2B2B2"));
        content.addView(texts);
        button = new CloseTextView(context);
        content.addView(button);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(CENTER_IN_PARENT);
        addView(content, contentParams);
        close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        // Added last, so the close mark sits on top of the other children and gets touches in its
        // area before them.
        addView(close, closeParams);
    }

    /**
     * Appends a colored line to parent, so the order of calls fixes the top-to-bottom order:
     * title, description, score, facts.
     */
    private TextView text(LinearLayout parent, int color) {
        TextView view = new TextView(getContext());
        view.setTextColor(color);
        parent.addView(view);
        return view;
    }

    void setBg(Bitmap bitmap) {
        background.setImageBitmap(bitmap);
    }

    void setIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    void setTitle(String text) {
        title.setText(text);
    }

    void setDesc(String text) {
        desc.setText(text);
    }

    /**
     * The three parts are joined with two spaces each; a null part shows as the text null.
     */
    void setExtraInfo(String first, String second, String third) {
        extraInfo.setText(first + "  " + second + "  " + third);
    }

    void setScoreState(boolean shown) {
        score.setVisibility(shown ? VISIBLE : GONE);
    }

    /**
     * The line shows the star, the value as Java prints a float (4.5 gives ★ 4.5) and the stored
     * download count, which stays empty until setDownloadCount runs.
     */
    void setScore(float value) {
        scoreValue = value;
        score.setText("★ " + scoreValue + "  " + downloadCount);
    }

    /**
     * Re-renders with the last stored score, which is 0.0 if setScore has not run yet.
     */
    void setDownloadCount(String count) {
        downloadCount = count;
        setScore(scoreValue);
    }

    void setBtnText(String text) {
        button.setText(text);
    }

    void setBtnClick(ClickListener listener) {
        button.setOnAWClickListener(listener);
    }

    void setBgClick(TouchUpListener listener) {
        // Clicks on the card itself, not those taken by a child with its own click handling, reach
        // the listener with 0,0 as the touch point.
        setOnClickListener(v -> listener.onTouchUp(v, 0, 0));
    }

    void setCloseClick(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    View getView() {
        return this;
    }
}
