package com.allavia.Car.FastJaguarCarswallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an asset off the main thread into the cache, then shows it if the view still wants it. */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final ImageView imageView;
	private final String path;

	public ImageLoadTask(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		Context context = imageView.getContext();
		try (InputStream in = context.getAssets().open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) return null;
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			ImageLoader.getInstance(context).put(path, drawable);
			return drawable;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		// The view may have been bound to another path meanwhile.
		if (drawable != null && path.equals(imageView.getTag())) imageView.setImageDrawable(drawable);
	}
}
