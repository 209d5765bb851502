/*
 * Base holder that builds its view once, tags the view with itself so an adapter can recover the
 * holder from a recycled view, and redraws through refresh on every setData.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;

public abstract class ViewHolder<T> {
	private final View view;
	private T data;
	protected Context context;

	public ViewHolder(final Context context) {
		// Context is stored before createView runs, because subclasses build their views from it.
		this.context = context;
		view = createView();
		view.setTag(this);
	}
	
	protected abstract View createView();

	public void setData(T data) {
		this.data = data;
		refresh();
	}

	public View getView() {
		return view;
	}

	public T getData() {
		return data;
	}

	protected abstract void refresh();
}
