/*
 * main runs the single test method through JUnitCore and exits with 0 on success or 1 on failure;
 * the PNG path travels as a system property because a JUnit test takes no arguments.
 */
package com.allavia.Car.FastJaguarCarswallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric stands in for the phone. It launches the app's launch intent, prints the
 * screen's title and thumbnail count, and writes a PNG of the screen to the path given.
 * Run: mvn -q test-compile exec:exec -Dpng=screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		// Falls back to screen.png when no argument is given.
		System.setProperty("png", args.length > 0 ? args[0] : "screen.png");
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Whatever activity the package's launch intent names is the one launched, so changing the
		// launcher needs no change here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idles the main looper 100 times with 20 ms pauses, about two seconds, so background
		// thumbnail loads can post their drawables before the screen is drawn.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		RecyclerView grid = activity.findViewById(R.id.recycler);
		System.out.println("title: " + activity.getTitle());
		System.out.println("thumbnails: " + grid.getChildCount());
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the whole window is captured.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(System.getProperty("png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + System.getProperty("png"));
	}
}
