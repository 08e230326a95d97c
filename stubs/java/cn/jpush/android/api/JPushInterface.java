package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push service's SDK, which is not served here: it only logs that push
 * was set up. No push message ever arrives.
 */
public class JPushInterface {

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode) {
			Log.d("JPushInterface", "push stand-in: init for " + context.getPackageName());
		}
	}
}
