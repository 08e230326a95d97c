package cn.dorridex.huanyubrowser.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's saved settings and lists, in one preferences file. */
public class SharedPreference {

	private static SharedPreferences sp(Context context) {
		// Same file name and private mode on every call, so all keys share one file.
		return context.getSharedPreferences("huanyubrowser", Context.MODE_PRIVATE);
	}

	public static void saveToSP(Context context, String key, String value) {
		// commit writes on the calling thread before returning; its result is ignored.
		sp(context).edit().putString(key, value).commit();
	}

	public static void saveToSP(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	/** The saved string, or "" when there is none. */
	public static String getString(Context context, String key) {
		// A missing key gives "", so callers test with TextUtils.isEmpty.
		return sp(context).getString(key, "");
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}
}
