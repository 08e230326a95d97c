package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** Replacement for SwipeMenuListView's menu (not served here): the items behind one row. */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
