/*
 * Opens one photo in full: it reads an index from the launching intent, builds that photo's asset
 * path, and shows the photo from the image cache or once a background load ends.
 */
package com.allavia.Car.FastJaguarCarswallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the photo at the index_position that the gallery hands on. */
public class Gallery184397_Content extends AndromoActivity {

	@Override
	protected final String getActivityType() {
		return "Photo Content";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery184397_activity_title);
	}

	@Override
	protected final boolean isRootActivity() {
		return false;
	}

	@Override
	protected final boolean isHelperEnabled() {
		return false;
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_content);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActivity();
		// Defaults to 0 when the extra is absent; an index past the array's end throws.
		int index = getIntent().getIntExtra("index_position", 0);
		String path = "Gallery184397/gallery_0" + "/"
				+ getResources().getStringArray(R.array.Gallery184397_photo_files)[index];
		ImageView photo = findViewById(R.id.photo);
		// The tag must be set before loading, since the task shows its result only while the tag
		// still equals this path.
		photo.setTag(path);
		BitmapDrawable bmp = ImageLoader.getInstance(this).getBitmap(path, new ImageLoadTask(photo, path));
		if (bmp != null) photo.setImageDrawable(bmp);
	}
}
