/*
 * Robolectric tests that reach each secondary screen as a user would, through MainActivity's
 * settings dialog or its bt_mode button, and then act on that screen. choose captures the intent
 * the dialog starts, and start launches the target activity from it, so each screen gets the same
 * extras the app sends. The screens share state through the MyApplication singleton,
 * SharedPreference storage and the static MainActivity.url, and the assertions read these
 * alongside the views.
 */
package cn.dorridex.huanyubrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.dorridex.huanyubrowser.utils.SharedPreference;

/** The settings dialog and the screens that it and bt_mode open. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Opens the settings dialog and presses one of its choices; returns the started screen's intent. */
	private Intent choose(Activity main, int choice) {
		main.findViewById(R.id.bt_set).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so several choose calls
		// in a row each get their own intent, in order.
		return shadowOf(main).getNextStartedActivity();
	}

	private <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so its lists are
		// laid out and their row views exist before a test touches them.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void settingsDialogOpensScreens() {
		MainActivity a = Drive.main();
		Intent book = choose(a, R.id.bt_book), his = choose(a, R.id.bt_his), ua = choose(a, R.id.bt_ua);
		assertEquals(ActivityCollection.class.getName(), book.getComponent().getClassName());
		// With a default of true this fails if the extra is missing, so the bookmark intent must
		// carry isHis set to false; the next line checks the reverse for history.
		assertFalse(book.getBooleanExtra("isHis", true));
		assertTrue(his.getBooleanExtra("isHis", false));
		assertEquals(UAsetActivity.class.getName(), ua.getComponent().getClassName());
	}

	private String row(ListView list, int i) {
		return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
	}

	/** Swipes row i of list to the left, presses its delete item, then the dialog's button. */
	private void swipeDelete(ListView list, int i, int button) {
		// Five pixels below the row's top keeps both touch points inside row i.
		float y = list.getChildAt(i).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		// Down at x 300 and up at x 20 is a 280-pixel leftward move with no vertical change, and
		// no move events are sent in between.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20, y, 0));
		// Idling the main looper lets the list lay out again after the swipe, so row i has its
		// menu before the menu entry is clicked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((ViewGroup) list.getChildAt(i)).getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// A second idle lets the dialog's choice take effect and the list refresh before the
		// caller reads rows.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void historyScreenListsOpensAndDeletes() {
		// Three URLs are stored comma-joined, and titles are given only for the first two.
		SharedPreference.saveToSP(MyApplication.getInstance(), "history", "http://a/,http://b/,http://c/");
		MyApplication.getInstance().getTitleUrls().put("http://a/", "甲");
		MyApplication.getInstance().getTitleUrls().put("http://b/", "乙");
		Intent intent = choose(Drive.main(), R.id.bt_his);
		ActivityCollection c = start(ActivityCollection.class, intent);
		ListView list = c.findViewById(R.id.listview);
		assertEquals("乙", row(list, 1));
		swipeDelete(list, 0, R.id.bt_cancel);
		assertEquals(3, list.getCount());
		swipeDelete(list, 1, R.id.bt_ok);
		assertEquals("", row(list, 1));
		// The deletion also rewrites the stored history string.
		assertEquals("http://a/,http://c/", SharedPreference.getString(c, "history"));
		// Tapping a row hands its URL to MainActivity through the static field and finishes the
		// screen.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("http://c/", MainActivity.url);
		assertTrue(c.isFinishing());
		// A fresh screen from the same Intent object; bt_title_right with OK then empties both the
		// list and the stored history.
		c = start(ActivityCollection.class, intent);
		c.findViewById(R.id.bt_title_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertEquals(0, ((ListView) c.findViewById(R.id.listview)).getCount());
		assertEquals("", SharedPreference.getString(c, "history"));
		c.findViewById(R.id.bt_title_left).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void userAgentChoiceReachesWebView() {
		// Built through a controller so the test can later pause and resume MainActivity.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		String[] agents = main.get().getResources().getStringArray(R.array.ua_values);
		for (int i : new int[] { 1, 2 }) {
			// Each pass opens the user-agent screen anew from the settings dialog.
			UAsetActivity ua = start(UAsetActivity.class, choose(main.get(), R.id.bt_ua));
			ListView list = ua.findViewById(R.id.listview);
			list.performItemClick(list.getChildAt(i), i, i);
			assertTrue(ua.isFinishing());
			// The agent is read only after MainActivity goes through pause and resume, where the
			// test expects it to take up the saved choice.
			main.pause().resume();
			// agents[i] is the ua_values entry at the tapped position, so the screen's rows must
			// follow the order of that array.
			assertEquals(agents[i], Drive.web(main.get()).getSettings().getUserAgentString());
		}
	}

	private View card(ActivityHenji h, int i, int view) {
		Adapter cards = h.<android.widget.AdapterView<?>>findViewById(R.id.stackview).getAdapter();
		// The adapter gets no view to reuse, so each call asks for a new view for position i, and
		// clicking it runs whatever listener the adapter set.
		return cards.getView(i, null, h.findViewById(R.id.stackview)).findViewById(view);
	}

	@Test
	public void pagesScreenCards() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// Two pages are opened; only the second one's returned URL is kept.
		Drive.open(main.get(), "a.example.com");
		String url = Drive.open(main.get(), "b.example.com");
		main.get().findViewById(R.id.bt_mode).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		ActivityHenji h = start(ActivityHenji.class, intent);
		// Entry 0 of the page list is the page opened last, and its snapshot is expected at
		// henjiHeight pixels tall.
		assertEquals(url, MyApplication.getInstance().getHenjiBitmaps().get(0).getUrl());
		assertEquals(MyApplication.getInstance().henjiHeight, MyApplication.getInstance().getHenjiBitmaps().get(0).getImg().getHeight());
		card(h, 0, R.id.iv_img).performClick();
		assertEquals(url, MainActivity.url);
		h = start(ActivityHenji.class, intent);
		h.findViewById(R.id.bt_add).performClick();
		// After an add, closing card 1 and then card 0 must leave an entry at the front whose URL
		// is blank.
		card(h, 1, R.id.iv_close).performClick();
		card(h, 0, R.id.iv_close).performClick();
		assertEquals("blank", MyApplication.getInstance().getHenjiBitmaps().get(0).getUrl());
		h.findViewById(R.id.bt_add).performClick();
		h.findViewById(R.id.bt_delete).performClick();
		// After another add, bt_delete leaves exactly one page.
		assertEquals(1, MyApplication.getInstance().getHenjiBitmaps().size());
		h.findViewById(R.id.bt_mode).performClick();
		// The default of true means the test needs the key stored and set to false.
		assertFalse(SharedPreference.getBoolean(h, "isRecordHis", true));
		main.pause().resume();
		ImageView mode = main.get().findViewById(R.id.bt_mode);
		// The icon shown after resume is identified by the drawable resource it was created from.
		assertEquals(R.drawable.tab_icon_wh, shadowOf(mode.getDrawable()).getCreatedFromResId());
	}
}
