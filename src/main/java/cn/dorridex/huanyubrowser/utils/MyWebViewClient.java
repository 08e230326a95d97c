/*
 * Forwards the WebView's page start and page finish to the BaseWebView that owns it. The progress
 * bar is visible from the start until the finish.
 */
package cn.dorridex.huanyubrowser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.dorridex.huanyubrowser.BaseWebView;

/** Shows the progress bar while a page loads and reports each page to the BaseWebView. */
public class MyWebViewClient extends WebViewClient {

	private final ProgressBar progressBar;
	private final BaseWebView activity;

	public MyWebViewClient(ProgressBar progressBar, Context context) {
		this.progressBar = progressBar;
		// The context must be a BaseWebView; any other activity makes this cast throw a
		// ClassCastException when the client is constructed.
		this.activity = (BaseWebView) context;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		progressBar.setVisibility(View.VISIBLE);
		activity.onPageLoad(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		progressBar.setVisibility(View.GONE);
		// Each finished page makes BaseWebView capture the screen and store it as the card at
		// currentHenjiPos.
		activity.onPageFinish(url);
	}
}
