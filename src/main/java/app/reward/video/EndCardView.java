package app.reward.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.callback.TouchUpListener;

import ad.click.button.AdButtonText;
import ad.load.model.AdData;
import app.ads.core.widget.interaction.AdInteractionInfo;
import core.framework.ad.view.widget.click.ClickListener;
import sdk.ads.engine.download.MaterialDownloader;

/**
 * The ad's bar under the playing video: its picture, title, description, the app's facts and the action button.
 * In landscape the facts stand in the row, in portrait under the description. The listeners read the touch point
 * from the view that recorded it, so the background and facts clicks hand on none.
 */
class EndCardView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView desc;
    private final TextView facts;
    private final CloseTextView button;

    EndCardView(Context context, boolean isLandscape) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        icon = new ImageView(context);
        addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        texts.addView(title);
        desc = new TextView(context);
        desc.setTextColor(Color.parseColor("#333333"));
        texts.addView(desc);
        // Zero width with weight 1 lets the texts fill the space between the icon and the button.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        facts = new TextView(context);
        facts.setTextColor(Color.parseColor("#B2B2B2"));
        (isLandscape ? this : texts).addView(facts);
        button = new CloseTextView(context);
        addView(button);
    }

    /** The ad's texts; in landscape each keeps to one line. */
    void initViews(AdData ad, boolean isLandscape) {
        title.setSingleLine(isLandscape);
        desc.setSingleLine(isLandscape);
        title.setText(AdButtonText.getAdTitle(ad));
        desc.setText(AdButtonText.getDescText(ad));
    }

    void setAdData(AdData ad, AdInteractionInfo info, String buttonText) {
        icon.setImageBitmap(MaterialDownloader.loadBitmap(AdButtonText.getFirstImage(ad)));
        // A null info leaves the facts line empty.
        facts.setText(info == null ? "" : info.getAppInfo());
        button.setText(buttonText);
    }

    void setBtnClick(ClickListener listener) {
        button.setOnAWClickListener(listener);
    }

    void setBgClick(TouchUpListener listener) {
        setOnClickListener(v -> listener.onTouchUp(v, 0, 0));
    }

    void setFiveElementClickListener(TouchUpListener listener) {
        // The facts line takes its own clicks, so a tap there reaches this listener and not the
        // bar's.
        facts.setOnClickListener(v -> listener.onTouchUp(v, 0, 0));
    }
}
