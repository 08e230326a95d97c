package cn.dorridex.huanyubrowser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.ContentServer;

/** Drives the app as a user and a page engine would. */
class Drive {

	/** Runs the main looper, where the network's and timers' results arrive, until cond holds. */
	static void until(BooleanSupplier cond) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s, then the assert fails.
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			// idle runs the main looper's queued tasks, where Volley delivers its answers.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(cond.getAsBoolean());
	}

	/** The stub content server, at the app's server_url. */
	static HttpServer server() throws IOException {
		// Started at server_url, so the base URL that PurchaseApi sets reaches it.
		return ContentServer.start(MyApplication.getInstance().getString(R.string.server_url));
	}

	static MainActivity main() {
		// setup runs create, start and resume.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static WebView web(MainActivity a) {
		return a.findViewById(R.id.common_webview);
	}

	/** Plays the page engine for the URL last given to loadUrl: start, title, finish. */
	static String engine(MainActivity a) {
		WebView w = web(a);
		// The shadow WebView loads nothing; the page callbacks are called here in the engine's
		// order.
		String url = shadowOf(w).getLastLoadedUrl();
		shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
		// The "T " title lets tests tell which page a title belongs to.
		shadowOf(w).getWebChromeClient().onReceivedTitle(w, "T " + url);
		// Calls onPageFinish, which captures the screen into the cards.
		shadowOf(w).getWebViewClient().onPageFinished(w, url);
		return url;
	}

	/** Types address into the address bar, presses bt_search and lets the page load. */
	static String open(MainActivity a, String address) {
		((EditText) a.findViewById(R.id.title_name)).setText(address);
		a.findViewById(R.id.bt_search).performClick();
		return engine(a);
	}
}
