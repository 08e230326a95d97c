package cn.dorridex.huanyubrowser.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** An adapter over a list, each row inflated from one layout and filled by convert. */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context context;
	/**
	 * The caller's list itself, not a copy; the adapter shows its changes after
	 * notifyDataSetChanged.
	 */
	protected List<T> datas;
	private final int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.context = context;
		this.datas = datas;
		this.layoutId = layoutId;
	}

	public abstract void convert(BaseViewHolder holder, T itemData, int position, ViewGroup parent);

	/** A click on one of a row's views, with the row's item. */
	public void processClick(int viewId, T itemData) {
	}

	/** Sends clicks on view to processClick with the item at position. */
	public void addClickListener(View view, final int position) {
		// Set on every bind, replacing the listener a recycled view had, so a click uses the
		// newest position.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read from datas at click time, not at bind time.
				processClick(v.getId(), getItem(position));
			}
		});
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder;
		if (convertView == null) {
			// parent gives the layout params; false because the list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = new BaseViewHolder(convertView);
		} else {
			// Every row inflated above carries its holder as tag; a row from another layout would
			// fail this cast.
			holder = (BaseViewHolder) convertView.getTag();
		}
		convert(holder, getItem(position), position, parent);
		return convertView;
	}
}
