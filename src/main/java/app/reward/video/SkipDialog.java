/*
 * Lays out a white vertical panel split between a message line and a row of two buttons, each a
 * rounded click layout wrapping a centered label. Setters fill the three texts, recolor the
 * continue label and attach a touch listener to either button. The final fields keep the same
 * labels and buttons for the dialog's lifetime.
 */
package app.reward.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.interstitial.widget.RoundedClickLayout;

import core.framework.ad.listener.TouchListener;

/**
 * The dialog laid over the video (a view, not a window): a question, then a close and a continue button.
 */
class SkipDialog extends LinearLayout {
    private final TextView text;
    private final TextView closeText;
    private final TextView continueText;
    private final RoundedClickLayout closeButton;
    private final RoundedClickLayout continueButton;

    SkipDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        text = label(Color.parseColor("#333333"));
        // Height 0 with weight 1, matched by the button row below, gives the message half the
        // panel's height.
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        // The close label is gray and the continue label dark until setContinueButtonTextColor
        // changes the latter.
        closeText = label(Color.parseColor("#B2B2B2"));
        continueText = label(Color.parseColor("#333333"));
        closeButton = button(closeText);
        continueButton = button(continueText);
        // Both buttons have width 0 and weight 1 in the horizontal row, so each takes half of it.
        buttons.addView(closeButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        buttons.addView(continueButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private TextView label(int color) {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(color);
        return label;
    }

    private RoundedClickLayout button(TextView label) {
        RoundedClickLayout button = new RoundedClickLayout(getContext());
        button.addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    void setText(String value) {
        text.setText(value);
    }

    void setCloseButtonText(String value) {
        closeText.setText(value);
    }

    void setContinueButtonText(String value) {
        continueText.setText(value);
    }

    /**
     * color must be a string Color.parseColor accepts, such as #RRGGBB; any other string throws
     * IllegalArgumentException.
     */
    void setContinueButtonTextColor(String color) {
        continueText.setTextColor(Color.parseColor(color));
    }

    void setCloseButtonClickListener(TouchListener listener) {
        closeButton.setOnADWidgetClickListener(listener);
    }

    void setContinueButtonClickListener(TouchListener listener) {
        continueButton.setOnADWidgetClickListener(listener);
    }
}
