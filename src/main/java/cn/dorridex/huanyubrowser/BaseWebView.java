package cn.dorridex.huanyubrowser;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.dorridex.huanyubrowser.domin.Henji;
import cn.dorridex.huanyubrowser.utils.CommonUtils;
import cn.dorridex.huanyubrowser.utils.SharedPreference;

import java.util.List;

/**
 * A screen with a WebView: MyWebViewClient reports each page here, and the LoadListener hears of
 * it.
 */
public abstract class BaseWebView extends BaseActivity {

	protected ProgressBar progress_bar;
	private WebView webView;
	private LoadListener loadListener;

	public interface LoadListener {
		void onLoadFinish();

		void onLoad(String url);
	}

	protected void initWebView(WebView webView) {
		this.webView = webView;
		webView.getSettings().setJavaScriptEnabled(true);
		// Saved by UAsetActivity; nothing saved reads as "", which keeps the WebView's own user
		// agent.
		String ua = SharedPreference.getString(context, "uastr");
		if (!TextUtils.isEmpty(ua)) {
			webView.getSettings().setUserAgentString(ua);
		}
	}

	protected void setLoadListener(LoadListener loadListener) {
		this.loadListener = loadListener;
	}

	/**
	 * true also removes the cache's disk files.
	 */
	protected void clearWebviewCache() {
		webView.clearCache(true);
	}

	/** Called by MyWebViewClient when a page starts. */
	public void onPageLoad(String url) {
		if (loadListener != null) {
			loadListener.onLoad(url);
		}
	}

	/** Called by MyWebViewClient when a page has loaded: the card at currentHenjiPos becomes it. */
	public void onPageFinish(String url) {
		MyApplication app = MyApplication.getInstance();
		// Drops the status bar rows from the top and keeps henjiHeight rows, e.g. status 72 and
		// henjiHeight 1000 keep rows 72 to 1071; more rows than the capture has throws
		// IllegalArgumentException.
		Bitmap img = Bitmap.createBitmap(CommonUtils.captureScreen(this), 0, CommonUtils.getStatusHeight(this), CommonUtils.getScreenSize(this)[0], app.henjiHeight, null, false);
		List<Henji> henjis = app.getHenjiBitmaps();
		// A position at or past the end appends instead, e.g. size 2 and position 5 adds a third
		// card.
		if (app.currentHenjiPos < henjis.size()) {
			henjis.set(app.currentHenjiPos, new Henji(url, img));
		} else {
			henjis.add(new Henji(url, img));
		}
		if (loadListener != null) {
			loadListener.onLoadFinish();
		}
	}
}
