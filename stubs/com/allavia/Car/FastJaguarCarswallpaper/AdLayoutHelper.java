// Stand-in for the ad service, which is not rebuilt here: it shows no ad and hides the ad area.
package com.allavia.Car.FastJaguarCarswallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLayoutHelper {

	public static void setup(Activity activity, LinearLayout adLayout) {
		if (adLayout != null) adLayout.setVisibility(View.GONE);
	}
}
