package com.allavia.Car.FastJaguarCarswallpaper;

import android.content.res.Resources;

final class DeviceCheck {

	/** True where the device's framework turns its wallpaper service off. */
	static boolean isWallpaperUnsupported() {
		Resources system = Resources.getSystem();
		int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
		return id != 0 && !system.getBoolean(id);
	}
}
