/*
 * Builds a vertical splash layout: a weighted RelativeLayout on top that holds the ad, and below
 * it a white bottom container with a centred row of the app's own icon beside a title and
 * subtitle. The constructor builds the bottom container before the title row because the row's
 * views are added into topRow, which only exists once buildBottomContainer has run. setTitleText
 * falls back to the app label and a fixed subtitle for empty input. setCustomSplashBottomView
 * swaps that row for a caller's view, but only when the constructor flag allowed it.
 */
package c.f.e.splash;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.ad.base.widget.RoundImageView;
import ad.click.button.DimensionUtils;
import ad.click.button.Logger;
import ad.click.button.StringTruncator;

public class DefaultSplashView extends SplashContainer {
    private RelativeLayout containerView;
    private BottomContainerLayout bottomContainer;
    private LinearLayout topRow;
    private TextView titleView;
    private TextView subtitleView;
    private RoundImageView iconView;
    private boolean useCustomBottom = false;

    public DefaultSplashView(Context context, boolean useCustomBottom) {
        super(context);
        this.useCustomBottom = useCustomBottom;
        setOrientation(LinearLayout.VERTICAL);

        DimensionUtils.dpToPx(getContext(), 96.0f);

        // Order matters: buildTitleRow adds into topRow, which buildBottomContainer creates, so
        // swapping these calls throws a NullPointerException.
        buildBottomContainer();
        buildTitleRow();

        // Runs after buildTitleRow because it writes into titleView and subtitleView; passing
        // nulls shows the app label and the default subtitle.
        setTitleText(null, null);
    }

    /**
     * Null or empty text becomes "" without reaching StringTruncator; anything else is passed on
     * with maxLength.
     */
    private String ellipsize(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return StringTruncator.truncate(text, maxLength);
    }

    private void buildTitleRow() {
        iconView = new RoundImageView(getContext(), DimensionUtils.dpToPx(getContext(), 8.0f));
        // The icon is a fixed 42.67dp square; FIT_XY below stretches the drawable to fill it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getContext(), 42.67f), DimensionUtils.dpToPx(getContext(), 42.67f));
        iconView.setLayoutParams(lp);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Shows the host application's own launcher icon, read from its ApplicationInfo.
        iconView.setImageDrawable(getContext().getApplicationInfo().loadIcon(getContext().getPackageManager()));

        LinearLayout textColumn = new LinearLayout(getContext());
        textColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams cLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 4dp left margin is the only gap between the icon and the text column.
        cLp.setMargins(DimensionUtils.dpToPx(getContext(), 4.0f), 0, 0, 0);
        textColumn.setLayoutParams(cLp);

        getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine();
        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(tLp);
        textColumn.addView(titleView);

        subtitleView = new TextView(getContext());
        subtitleView.setTextColor(Color.parseColor("#999999"));
        subtitleView.setSingleLine();
        LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sLp.setMargins(0, DimensionUtils.dpToPx(getContext(), 0.0f), 0, 0);
        subtitleView.setLayoutParams(sLp);
        textColumn.addView(subtitleView);

        // The icon is added first so it sits left of the text, and topRow's CENTER gravity centres
        // the pair as a group.
        topRow.addView(iconView);
        topRow.addView(textColumn);
    }

    private void buildBottomContainer() {
        containerView = new RelativeLayout(getContext());
        // The weight of 1.0 lets the ad area take the height left over once the bottom container
        // is measured.
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        containerView.setLayoutParams(containerLp);
        addView(containerView);

        bottomContainer = new BottomContainerLayout(getContext());
        bottomContainer.setBackgroundColor(Color.WHITE);
        // Added second so it sits below the ad area; it is never given a weight.
        addView(bottomContainer);

        topRow = new LinearLayout(getContext());
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER);
        // FrameLayout params match the FrameLayout that getBottomContainer exposes; the row is a
        // fixed 93.33dp tall.
        FrameLayout.LayoutParams trLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 93.33f));
        topRow.setLayoutParams(trLp);
        bottomContainer.addView(topRow);
    }

    public void setTitleText(String title, String subtitle) {
        String name = TextUtils.isEmpty(title)
                ? getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString()
                : title;
        String sub = TextUtils.isEmpty(subtitle) ? "欢迎使用" : subtitle;

        // The title is clipped with a limit of 5 and the subtitle with a limit of 8, both applied
        // after the defaults are chosen.
        String clippedTitle = ellipsize(name, 5);
        String clippedSubtitle = ellipsize(sub, 8);

        // Sizes are in dip, so the text does not follow the user's font-scale setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.33f);
        titleView.setText(clippedTitle);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        subtitleView.setText(clippedSubtitle);
    }

    @Override
    public FrameLayout getBottomContainer() {
        return bottomContainer;
    }

    @Override
    public RelativeLayout getContainerView() {
        return containerView;
    }

    /**
     * Null always throws; a non-null view is placed only when useCustomBottom was true, and the
     * log line is written in every non-null case.
     */
    public void setCustomSplashBottomView(View customView) {
        if (customView == null) {
            throw new IllegalArgumentException("please check you customView is or null!");
        }
        if (bottomContainer != null && useCustomBottom) {
            // removeAllViews also detaches topRow, so later setTitleText calls update views that
            // are no longer shown.
            bottomContainer.removeAllViews();
            bottomContainer.addView(customView);
        }
        Logger.info(DefaultSplashView.class.getSimpleName(), "Create BottomView  from CustomView !!!");
    }
}
