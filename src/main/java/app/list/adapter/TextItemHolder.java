/*
 * Row holder that shows an ad item's title above its description in a vertical layout, built once
 * in createView and refilled by refresh each time data is set.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.ads.api.nativead.AdItem;
import ad.click.button.DimensionUtils;

public class TextItemHolder extends ViewHolder<AdItem> {
       private TextView titleView;
       private TextView subtitleView;
       private LinearLayout layout;

       public TextItemHolder(Context context) {
              super(context);
       }

       @Override
       protected void refresh() {
              // With no data the text views keep whatever they showed before.
              if (getData() != null) {
                     AdItem item = getData();
                     titleView.setText(item.getTitle());
                     // The appended newline adds an empty line below the description.
                     subtitleView.setText(item.getDesc() + "\n");

              }

       }

       @Override
       protected View createView() {
              // With no context no views are built, so titleView, subtitleView and layout stay
              // unset.
              if (context == null) {
                     return null;
              }
              titleView = new TextView(context);
              // The title is 15 dip dark grey and the description 11 dip light grey.
              titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
              titleView.setTextColor(Color.parseColor("#333333"));
              subtitleView = new TextView(context);
              subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
              subtitleView.setTextColor(Color.parseColor("#B2B2B2"));
              layout = new LinearLayout(context);
              layout.setOrientation(LinearLayout.VERTICAL);
              layout.addView(titleView);
              layout.addView(subtitleView);
              // The row gets 20 dp of left and 10 dp of top padding, and none on the right or
              // bottom.
              int paddingLeft = DimensionUtils.dpToPx(context, 20.0F);
              int paddingTop = DimensionUtils.dpToPx(context, 10.0F);
              DimensionUtils.dpToPx(context, 38.33F);
              DimensionUtils.dpToPx(context, 23.0F);
              layout.setPadding(paddingLeft, paddingTop, 0, 0);
              return layout;
       }

}
