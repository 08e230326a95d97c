/*
 * Tracks open activities in one shared list. BaseActivity adds each activity on create and removes
 * it on destroy, and finishAllActivity finishes every activity still listed and then empties the
 * list.
 */
package cn.dorridex.huanyubrowser.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps every open activity, so that the app can close them all at once. */
public class AppManager {

	private static AppManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivity() {
		// The loop walks a copy, so the list can change while activities finish without breaking
		// the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
