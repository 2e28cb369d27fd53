package com.valroto.library.utils;

import android.app.Activity;

import java.util.LinkedList;

/**
 * Keeps the app's open activities, oldest first.
 */
public class ActivityManagerTool {

	private static ActivityManagerTool manager;

	private final LinkedList<Activity> activities = new LinkedList<Activity>();

	private ActivityManagerTool() {
	}

	public static ActivityManagerTool getActivityManager() {
		if (manager == null) {
			manager = new ActivityManagerTool();
		}
		return manager;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every activity above the newest one of the given class. */
	public void backToActivity(Class<? extends Activity> target) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass() == target) {
				return;
			}
			activities.remove(i);
			activity.finish();
		}
	}

	/** Finishes every activity: the app leaves. */
	public void exit() {
		while (!activities.isEmpty()) {
			activities.removeLast().finish();
		}
	}
}
