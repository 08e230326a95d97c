package cn.dorridex.huanyubrowser.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list of URLs kept as one comma-joined string under a key ("history", "collections"). */
public class SPDAO {

	private static SPDAO instance;

	public static SPDAO getInstance() {
		if (instance == null) {
			instance = new SPDAO();
		}
		return instance;
	}

	private List<String> read(Context context, String key) {
		String urls = SharedPreference.getString(context, key);
		// Missing or empty gives an empty list; split also drops trailing empty entries.
		return TextUtils.isEmpty(urls) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(urls.split(",")));
	}

	private void write(Context context, String key, List<String> urls) {
		// A URL holding a comma reads back as two entries.
		SharedPreference.saveToSP(context, key, TextUtils.join(",", urls));
	}

	/** Adds url unless the list has it already. */
	public void insert(Context context, String key, String url) {
		// Check and add each read the preferences again.
		if (!judgeExists(context, key, url)) {
			insertDirect(context, key, url);
		}
	}

	/** Adds url at the end, whether or not the list has it. */
	public void insertDirect(Context context, String key, String url) {
		List<String> urls = read(context, key);
		urls.add(url);
		write(context, key, urls);
	}

	public boolean judgeExists(Context context, String key, String url) {
		return read(context, key).contains(url);
	}

	/** Removes the first occurrence of url. */
	public void delete(Context context, String key, String url) {
		List<String> urls = read(context, key);
		// remove(Object) takes only the first equal entry.
		urls.remove(url);
		write(context, key, urls);
	}

	public void clear(Context context, String key) {
		// "" reads back as an empty list.
		SharedPreference.saveToSP(context, key, "");
	}
}
