/*
 * Starts the given intent from the given activity, with nothing added.
 */
package com.allavia.Car.FastJaguarCarswallpaper;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

	static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
