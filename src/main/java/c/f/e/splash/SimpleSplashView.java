/*
 * Builds a vertical splash container whose only attached child is a weighted RelativeLayout for
 * the ad. It has no bottom area: getBottomContainer returns null, so callers must handle null
 * there. The constructor runs buildLayout before buildIconRow because buildIconRow adds its views
 * into topRow, which buildLayout creates. The icon row uses the same 42.67dp icon, 4dp margin and
 * 93.33dp height as DefaultSplashView.
 */
package c.f.e.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import core.ad.base.widget.RoundImageView;
import ad.click.button.DimensionUtils;

public class SimpleSplashView extends SplashContainer {
    private RelativeLayout containerView;
    private LinearLayout topRow;
    private RoundImageView iconView;

    public SimpleSplashView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        // Swapping these two calls leaves topRow null when buildIconRow uses it.
        buildLayout();
        buildIconRow();
    }

    private void buildIconRow() {
        iconView = new RoundImageView(getContext(), DimensionUtils.dpToPx(getContext(), 8.0f));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getContext(), 42.67f), DimensionUtils.dpToPx(getContext(), 42.67f));
        iconView.setLayoutParams(lp);

        LinearLayout textColumn = new LinearLayout(getContext());
        textColumn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams cLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cLp.setMargins(DimensionUtils.dpToPx(getContext(), 4.0f), 0, 0, 0);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        textColumn.setLayoutParams(cLp);
        // The icon shows the host application's own launcher icon, stretched to fit by FIT_XY.
        iconView.setImageDrawable(getContext().getApplicationInfo().loadIcon(getContext().getPackageManager()));
        getContext().getPackageManager().getApplicationIcon(getContext().getApplicationInfo());

        topRow.addView(iconView);
        topRow.addView(textColumn);
    }

    private void buildLayout() {
        containerView = new RelativeLayout(getContext());
        // With a weight of 1.0, the WRAP_CONTENT height still grows to fill the spare space in the
        // vertical parent.
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        containerView.setLayoutParams(containerLp);

        topRow = new LinearLayout(getContext());
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams trLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(), 93.33f));
        topRow.setBackgroundColor(Color.WHITE);
        topRow.setLayoutParams(trLp);
        addView(containerView);
    }

    @Override
    public ViewGroup getBottomContainer() {
        return null;
    }

    @Override
    public RelativeLayout getContainerView() {
        return containerView;
    }
}
