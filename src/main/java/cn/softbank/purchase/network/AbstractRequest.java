package cn.softbank.purchase.network;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import cn.softbank.purchase.network.entity.MamaHaoServerError;

/**
 * A GET request to the content server, whose answer or failure goes to a ResponseListener with
 * the ReqTag that the request was queued under.
 */
public abstract class AbstractRequest<T> extends Request<T> {

	/** Base URL of the content server, set by PurchaseApi.init. */
	public static String baseUrl;

	private final ResponseListener listener;

	public interface ResponseListener {
		void onResponse(ReqTag tag, Object data);

		void onErrorResponse(ReqTag tag, MamaHaoServerError error, MamaHaoError clientError);
	}

	/** A request that got no answer from the server, or one it could not read. */
	public static class MamaHaoError extends Exception {
		public MamaHaoError(Throwable cause) {
			super(cause.toString(), cause);
		}
	}

	public AbstractRequest(String path, ResponseListener listener) {
		// baseUrl is read now, so PurchaseApi.init must come first; path is appended as is, with
		// no slash added.
		super(Method.GET, baseUrl + path, null);
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		// The tag is the ReqTag set by addRequestQueue; a request queued without one gives null or
		// ClassCastException.
		listener.onResponse((ReqTag) getTag(), response);
	}

	@Override
	public void deliverError(VolleyError error) {
		// A response means the server answered; its body is decoded with the platform default
		// charset.
		if (error.networkResponse != null) {
			listener.onErrorResponse((ReqTag) getTag(), new MamaHaoServerError(error.networkResponse.statusCode, new String(error.networkResponse.data)), null);
		} else {
			// No response covers a failed connection, a timeout or a ParseError, which all arrive
			// as clientError.
			listener.onErrorResponse((ReqTag) getTag(), null, new MamaHaoError(error));
		}
	}
}
