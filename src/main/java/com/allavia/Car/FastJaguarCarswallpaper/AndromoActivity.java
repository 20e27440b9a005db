package com.allavia.Car.FastJaguarCarswallpaper;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's screens: each one names its layout and title through the hooks, and
 * setupActivity() puts them on the screen.
 */
public abstract class AndromoActivity extends Activity {

	protected abstract String getActivityType();

	protected abstract String getActivityTitle();

	protected abstract boolean isRootActivity();

	protected abstract boolean isHelperEnabled();

	protected abstract void setContentLayout();

	public abstract String[] getActivityClasses();

	protected void setupActivity() {
		setContentLayout();
		setTitle(getActivityTitle());
		setupAdLayouts();
	}

	public void setupAdLayouts() {
	}

	public static class Helper {
		/** "none" names no helper, so it is never enabled. */
		public boolean isEnabled(Context context, String name) {
			return name != null && !"none".equals(name);
		}
	}
}
