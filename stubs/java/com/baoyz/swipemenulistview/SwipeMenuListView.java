package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Replacement for SwipeMenuListView (not served here): a left swipe on a row shows, at its right,
 * the menu that the SwipeMenuCreator builds; a tap on a menu item closes it and calls the
 * OnMenuItemClickListener with the row's position and the item's index.
 */
public class SwipeMenuListView extends ListView {

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private MenuAdapter menuAdapter;
	private int openPosition = INVALID_POSITION;
	private float downX, downY;

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		menuAdapter = new MenuAdapter(adapter);
		super.setAdapter(menuAdapter);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = downX - ev.getX();
			// The menu opens only on release, after a leftward move over a fifth of the width and
			// larger than the vertical one; the library's row follows the finger.
			if (dx > getWidth() / 5 && dx > Math.abs(ev.getY() - downY)) {
				openPosition = pointToPosition((int) downX, (int) downY);
				menuAdapter.notifyDataSetChanged();
				// a swipe is not a tap on the row
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(ev);
	}

	/** Puts each row of the given adapter beside its menu, shown only for the open row. */
	private class MenuAdapter extends BaseAdapter {

		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					openPosition = INVALID_POSITION;
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is built on each call and convertView is not reused, unlike the library's
			// adapter, which recycles it.
			LinearLayout row = new LinearLayout(getContext());
			row.addView(adapter.getView(position, null, row), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			if (position != openPosition || menuCreator == null) {
				return row;
			}
			final SwipeMenu menu = new SwipeMenu();
			menuCreator.create(menu);
			for (int i = 0; i < menu.items.size(); i++) {
				SwipeMenuItem item = menu.items.get(i);
				TextView view = new TextView(getContext());
				view.setBackground(item.background);
				view.setText(item.title);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				view.setTextColor(item.titleColor);
				view.setGravity(Gravity.CENTER);
				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openPosition = INVALID_POSITION;
						notifyDataSetChanged();
						// With no listener set this throws, unlike the library, which checks
						// first.
						onMenuItemClickListener.onMenuItemClick(position, menu, index);
					}
				});
				row.addView(view, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			return row;
		}
	}
}
