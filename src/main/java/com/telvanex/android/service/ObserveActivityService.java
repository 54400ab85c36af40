/*
 * Logs the creation, resumption and destruction of every activity in the application while the
 * service exists. The callbacks are registered in onCreate, and the same instance is unregistered
 * in onDestroy, so the logging stops with the service. Started, paused, stopped and saved-state
 * events are received and ignored.
 */
package com.telvanex.android.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.gogotown.app.sdk.business.log.LogHelper;

/**
 * Debug builds only (GoGoApp starts it when LogHelper.isDebug): logs which screen comes to the
 * top, and when screens are created and destroyed, while it runs.
 */
public class ObserveActivityService extends Service {

	private static final String TAG = "ObserveActivity";

	/**
	 * Kept in a field so that onDestroy unregisters exactly the object that onCreate registered.
	 */
	private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			LogHelper.d(TAG, "created " + activity.getClass().getName());
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// Resume is logged as "top" because a resumed activity is the one in the foreground.
			LogHelper.d(TAG, "top " + activity.getClass().getName());
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			LogHelper.d(TAG, "destroyed " + activity.getClass().getName());
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		getApplication().registerActivityLifecycleCallbacks(callbacks);
	}

	@Override
	public void onDestroy() {
		getApplication().unregisterActivityLifecycleCallbacks(callbacks);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
