/*
 * Installs itself as the default uncaught-exception handler and keeps the handler that was there
 * before. Each uncaught exception is logged with its thread's name and then passed on to that
 * earlier handler, if there was one.
 */
package cn.dorridex.huanyubrowser.utils;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught exception, then hands it to the handler that was there before. */
public class ForceCloseHandler implements Thread.UncaughtExceptionHandler {

	private static ForceCloseHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static ForceCloseHandler getInstance() {
		if (instance == null) {
			instance = new ForceCloseHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// Without this check, a second init would store this object as its own predecessor, and
		// uncaughtException would then call itself endlessly.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ForceCloseHandler", "uncaught in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
