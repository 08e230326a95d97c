package cn.dorridex.huanyubrowser.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import cn.dorridex.huanyubrowser.R;
import cn.softbank.purchase.network.AbstractRequest;

/** Sets up the network package: its request queue and the content server's base URL. */
public class PurchaseApi {

	private static RequestQueue requestQueue;

	public static void init(Context context) {
		// init must run before any request is built or queued: until then the queue is null and
		// baseUrl reads "null" in URLs.
		requestQueue = Volley.newRequestQueue(context);
		AbstractRequest.baseUrl = context.getString(R.string.server_url);
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
