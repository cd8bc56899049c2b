/*
 * Keeps a process-wide stack of live activities. addActivity pushes, finishActivity removes and
 * finishes, and currentActivity peeks at the most recent push.
 */
package com.cynemex.base;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈: BaseAty在onCreate时加入, 在onDestroy时移除.
 */
public class AppManager {

	/**
	 * Created lazily by getAppManager on first use, so every caller shares this one stack.
	 */
	private static AppManager instance;

	private Stack<Activity> activityStack = new Stack<>();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 移除并结束activity; 已在结束中的(或因配置变化重建的)只移除.
	 */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		// The activity is removed even when finish is skipped, so the stack never holds one that
		// is already going away.
		if (!activity.isFinishing() && !activity.isChangingConfigurations()) {
			activity.finish();
		}
	}

	/**
	 * 最后加入的activity, 栈为空时为null
	 */
	public Activity currentActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.lastElement();
	}
}
