/*
 * Adapts a list of ad items to a list view, reusing rows through the holder stored in each view's
 * tag. A new row gets a fresh text holder, a recycled row gets its existing holder back, and the
 * holder is refilled with the item at the position.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import mobile.ads.api.nativead.AdItem;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
	private List<AdItem> items;
	private ViewHolder currentHolder;
	private Context context;

	public ItemAdapter(List data, Context context) {
		this.items = data;
		this.context = context;
	}

	private ViewHolder createHolder() {
		return new TextItemHolder(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			currentHolder = createHolder();
		} else {
			// This cast relies on every row view carrying its holder as its tag, which the
			// holder's constructor sets.
			currentHolder = (ViewHolder) convertView.getTag();
		}
		currentHolder.setData(items.get(position));
		return currentHolder.getView();
	}

}
