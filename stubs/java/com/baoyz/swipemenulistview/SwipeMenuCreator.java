package com.baoyz.swipemenulistview;

/**
 * Replacement for SwipeMenuListView's menu builder (not served here): fills the menu of each row.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
