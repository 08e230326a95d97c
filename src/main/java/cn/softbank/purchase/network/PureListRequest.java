/*
 * Turns the body of a successful answer into a List of T with Gson, building the list type from
 * clazz at run time. The list reaches the ResponseListener through AbstractRequest. A body that is
 * not a JSON list becomes a ParseError, which has no network response and so arrives at
 * onErrorResponse as a client error.
 */
package cn.softbank.purchase.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.List;

/** Reads the server's answer as a JSON list of T; E is the server's error type. */
public class PureListRequest<T, E> extends AbstractRequest<List<T>> {

	private final Class<T> clazz;

	public PureListRequest(Context context, String path, ResponseListener listener, Class<T> clazz) {
		super(path, listener);
		this.clazz = clazz;
	}

	@Override
	protected Response<List<T>> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header and falls back to UTF-8 when the
			// header names none, so Chinese titles in such an answer still decode correctly.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			// The element type is erased from List<T> at run time, so it is rebuilt from clazz.
			// With Guanggaolist, for example, each element becomes a Guanggaolist rather than a
			// map.
			List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
			// parseCacheHeaders lets Volley cache the answer according to its HTTP headers.
			return Response.success(list, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException | JsonParseException e) {
			return Response.error(new ParseError(e));
		}
	}
}
