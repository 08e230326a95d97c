/*
 * Robolectric tests that run MainActivity the way a user would. Drive types addresses, clicks
 * buttons and plays the page engine's callbacks, and the tests then check the URL loaded into the
 * WebView, what is visible and what was saved in preferences. Tests that need the home grid or a
 * jump_url start the stub content server first and wait on the main looper for its answers.
 */
package cn.dorridex.huanyubrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.dorridex.huanyubrowser.utils.SharedPreference;

/** Browsing from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@Test
	public void gridEntryOpensItsUrl() throws Exception {
		HttpServer server = Drive.server();
		MainActivity a = Drive.main();
		GridView grid = a.findViewById(R.id.gv_home);
		// The grid fills only after the request's answer is delivered on the main looper; the stub
		// serves four entries.
		Drive.until(() -> grid.getChildCount() == 4);
		// Entry 2 of the served list points to book.example.com; opening it loads that page and
		// hides the grid.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals("http://book.example.com", Drive.engine(a));
		assertEquals(View.GONE, grid.getVisibility());
		server.stop(0);
	}

	@Test
	public void addressBarOpensTypedAddress() {
		MainActivity a = Drive.main();
		EditText address = a.findViewById(R.id.title_name);
		View search = a.findViewById(R.id.bt_search);
		search.performClick();
		// Pressing search with an empty address loads nothing.
		assertNull(shadowOf(Drive.web(a)).getLastLoadedUrl());
		address.setText("example.com/a?q=1");
		// Typed text makes the search button visible, and clearing the text hides it again.
		assertEquals(View.VISIBLE, search.getVisibility());
		shadowOf(a).setCurrentFocus(address);
		address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("http://example.com/a?q=1", Drive.engine(a));
		assertEquals("http://example.com/a?q=1", address.getText().toString());
		address.setText("");
		assertEquals(View.GONE, search.getVisibility());
	}

	@Test
	public void backForwardRefreshAndExit() {
		MainActivity a = Drive.main();
		String first = Drive.open(a, "a.example.com"), second = Drive.open(a, "https://b.example.com");
		a.findViewById(R.id.bt_back).performClick();
		assertEquals(first, Drive.engine(a));
		// Back from the first page returns to the home grid, and forward from the grid goes to
		// first and then to second.
		a.onBackPressed();
		assertEquals(View.VISIBLE, a.findViewById(R.id.gv_home).getVisibility());
		a.findViewById(R.id.bt_forward).performClick();
		assertEquals(first, Drive.engine(a));
		a.findViewById(R.id.bt_forward).performClick();
		assertEquals(second, Drive.engine(a));
		Drive.web(a).loadUrl("about:blank");
		// Refresh reloads the page the app holds as current, not the last URL given to the
		// WebView, so second replaces the about:blank load.
		a.findViewById(R.id.bt_refresh).performClick();
		assertEquals(second, shadowOf(Drive.web(a)).getLastLoadedUrl());
		a.findViewById(R.id.bt_home).performClick();
		// From home, the first back press leaves the app open and the second closes it.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void titlesLastAcrossRestart() {
		String url = Drive.open(Drive.main(), "t.example.com");
		// Running onCreate again reloads state from preferences, and the title the engine gave ("T
		// " plus the URL) must still map to that URL.
		MyApplication.getInstance().onCreate();
		assertEquals("T " + url, MyApplication.getInstance().getTitleUrls().get(url));
	}

	@Test
	public void historyKeepsNewPagesOnly() {
		MainActivity a = Drive.main();
		String first = Drive.open(a, "a.example.com"), second = Drive.open(a, "b.example.com");
		a.findViewById(R.id.bt_back).performClick();
		Drive.engine(a);
		String third = Drive.open(a, "c.example.com");
		a.onBackPressed();
		Drive.engine(a);
		a.findViewById(R.id.bt_forward).performClick();
		Drive.engine(a);
		MyApplication.getInstance().isRecordHis = false;
		Drive.open(a, "d.example.com");
		// Going back, going forward and opening a page while isRecordHis is false add nothing, so
		// history holds only first, second and third, comma-joined in the way SPDAO stores lists.
		assertEquals(first + "," + second + "," + third, SharedPreference.getString(a, "history"));
	}

	@Test
	public void bookmarkToggles() {
		MainActivity a = Drive.main();
		String url = Drive.open(a, "a.example.com");
		ImageView star = a.findViewById(R.id.bt_title_right);
		// Each tap toggles the URL in collections and swaps the icon between nav_icon_sc_pre and
		// nav_icon_sc; removing the only URL leaves an empty string.
		star.performClick();
		assertEquals(url, SharedPreference.getString(a, "collections"));
		assertEquals(R.drawable.nav_icon_sc_pre, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals("", SharedPreference.getString(a, "collections"));
		assertEquals(R.drawable.nav_icon_sc, shadowOf(star.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void outsideLinkOpensAfterGrid() throws Exception {
		HttpServer server = Drive.server();
		MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("jump_url", "example.org")).setup().get();
		Drive.until(() -> shadowOf(Drive.web(a)).getLastLoadedUrl() != null);
		assertEquals("http://example.org", shadowOf(Drive.web(a)).getLastLoadedUrl());
		server.stop(0);
	}
}
