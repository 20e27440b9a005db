/*
 * Callback for a tap on a photo, given its index.
 */
package com.allavia.Car.FastJaguarCarswallpaper;

public interface PhotoClickListener {
	void onPhotoClick(int index);
}
