/*
 * Asks the running application's package manager whether any activity matches each intent;
 * showWallpaperFallback starts the picker without checking.
 */
package com.allavia.Car.FastJaguarCarswallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Answers from the apps that the device has: a "set as" target, and a wallpaper picker. */
final class WallpaperHelper {

	static boolean supportsChooser() {
		return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	static boolean hasWallpaperFallback() {
		return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	static void showWallpaperFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean resolves(Intent intent) {
		try {
			// Reaching the application by reflection means no context parameter is needed; a
			// reflective failure makes every check answer false.
			Context context = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return context.getPackageManager().resolveActivity(intent, 0) != null;
		} catch (ReflectiveOperationException e) {
			return false;
		}
	}
}
