/*
 * Checks that ItemAdapter turns each native ad item into one row of two text views, title and then
 * description. It also checks that a recycled row is given back and bound to the new position, and
 * that a null list counts as empty.
 */
package app.list.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import ads.nativead.BaseAdItem;
import mobile.ads.api.nativead.AdItem;

/**
 * The list of native ad items: one row of title and description an item, a recycled row bound anew.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    /**
     * Only the title and description vary; display mode, images and sizes are fixed so that
     * binding depends on the text alone.
     */
    private static AdItem item(String title, String desc) {
        return new BaseAdItem() {
            public String getTitle() { return title; }
            public String getDesc() { return desc; }
            public int getDisplayMode() { return 2; }
            public String getIconUrl() { return ""; }
            public List<String> getImgUrl() { return List.of(); }
            public int[] getPictureSize() { return new int[]{0, 0}; }
            // Registering the view does nothing here, so binding needs no SDK view container.
            public void registerView(com.vivo.mobilead.unified.base.view.VivoNativeAdContainer c, View v) { }
        };
    }

    /**
     * Reads a row's first two children as TextViews and joins them with "|" so a whole row can be
     * compared in one assert.
     */
    private static String row(View view) {
        ViewGroup row = (ViewGroup) view;
        return ((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText();
    }

    @Test
    public void eachItemIsARowOfTitleAndDescriptionAndRowsAreReused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ItemAdapter adapter = new ItemAdapter(Arrays.asList(item("First", "one"), item("Second", "two")), activity);
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, null);
        // The description is shown with a trailing newline.
        assertEquals("First|one\n", row(first));
        View reused = adapter.getView(1, first, null);
        // The convert view passed in is the one returned, so rows are reused, not inflated again.
        assertSame(first, reused);
        assertEquals("Second|two\n", row(reused));
        assertEquals(0, new ItemAdapter(null, activity).getCount());
    }
}
