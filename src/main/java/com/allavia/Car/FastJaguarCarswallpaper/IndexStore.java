package com.allavia.Car.FastJaguarCarswallpaper;

import android.content.Context;

final class IndexStore {

	/** The stored photo index, or -1 while none is stored. */
	static int loadIndex(Context context) {
		return context.getSharedPreferences("IndexStore", Context.MODE_PRIVATE).getInt("index", -1);
	}
}
