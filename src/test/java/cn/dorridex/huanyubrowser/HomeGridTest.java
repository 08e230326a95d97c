/*
 * Checks the home grid against the stub content server. With the server up, the four served
 * entries appear in order. With it down, the request fails without an HTTP answer, BaseActivity's
 * default failure handler shows the connection-failure toast, and typed addresses still open.
 */
package cn.dorridex.huanyubrowser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start and the home grid, with the content server up and down. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

	@Test
	public void gridShowsServedEntries() throws Exception {
		HttpServer server = Drive.server();
		try {
			MainActivity activity = Drive.main();
			GridView grid = activity.findViewById(R.id.gv_home);
			Drive.until(() -> grid.getChildCount() == 4);
			assertEquals("新闻", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
			assertEquals("购物", ((TextView) grid.getChildAt(3).findViewById(R.id.tv_title)).getText().toString());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void serverDownShowsToastAndAddressStillOpens() throws Exception {
		MainActivity activity = Drive.main();
		// With no server, the failure arrives on the main looper only after the request has run,
		// so the test waits for the toast.
		Drive.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.title_name)).setText("example.com");
		activity.findViewById(R.id.bt_search).performClick();
		assertEquals("http://example.com", shadowOf((android.webkit.WebView) activity.findViewById(R.id.common_webview)).getLastLoadedUrl());
	}
}
