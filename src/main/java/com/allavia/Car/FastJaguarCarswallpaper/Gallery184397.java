/*
 * Shows a scrolling grid or list of photos bundled as app assets, listed in string arrays, and
 * opens a detail activity at the tapped index. A long press opens a context menu whose item id
 * carries the adapter position and whose group id picks the action: share or set as wallpaper.
 * Setting a wallpaper first checks the storage permission. It then either streams the asset
 * straight into WallpaperManager, or copies it into a Pictures subfolder, finds its media store
 * URI and offers an attach-data chooser. The wallpaperPending flag is shared with the
 * wallpaper-changed receiver, which is registered in onCreate and unregistered in onDestroy, so
 * that a success toast only follows a direct stream write made here.
 */
package com.allavia.Car.FastJaguarCarswallpaper;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements PhotoClickListener so each view holder can report a tap back to onPhotoClick with its
 * adapter position.
 */
public class Gallery184397 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Computed once when the class loads. It gates the wallpaper menu item and both wallpaper
	 * methods, and the static nested holder reads it directly.
	 */
	private static boolean wallpaperAllowed = !DeviceCheck.isWallpaperUnsupported();
	/**
	 * Checked before adding the share menu item and before building the share intent.
	 */
	private static boolean shareAllowed = true;
	/**
	 * Static, so all instances share it; only isHelperEnabled uses it.
	 */
	private static AndromoActivity.Helper helper = new AndromoActivity.Helper();
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Set to 2 before a permission request; the rationale dialog's listener passes this value to
	 * requestPermissions.
	 */
	int permissionRequestCode;
	/**
	 * Holds the long-pressed position across the asynchronous permission request so
	 * onRequestPermissionsResult can act on it.
	 */
	private int selectedPosition;
	/**
	 * -1 means not yet loaded; onCreate fills it from IndexStore only while it is still -1.
	 */
	int savedIndex = -1;
	private int lastIndex = -1;
	/**
	 * Set true just before WallpaperManager.setStream and cleared on IOException or by the
	 * receiver after it shows its toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both values are derived from the display size in onCreate; columnWidth also becomes the
	 * square thumbnail size.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	// 0 = list layout, 1 = grid layout
	private int layoutMode = 1;

	private Uri copyToPictures(int index, boolean isWallpaper) {
		String assetPath = assetPath(index);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				String assetFileName = assetUri.getLastPathSegment();
				// Keeps the dot, so for car.png the extension is ".png".
				String fileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
				String fileNamePrefix = "";
				if (isWallpaper) {
					if (assetFileName == null || "".equals(assetFileName)) {
						fileNamePrefix = "wallpaper";
						fileExt = ".jpg";
					} else {
						fileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
						fileNamePrefix = "wallpaper";
					}
				} else {
					if (assetFileName == null || "".equals(assetFileName)) {
						fileNamePrefix = "image";
						fileExt = ".jpg";
					} else {
						fileNamePrefix = assetFileName;
					}
				}

				File pictureDir = null;
				// From API 8 the public Pictures directory is used; older versions build the same
				// path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureDir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Fast Jaguar Cars Wallpaper");
				} else {
					pictureDir = new File(Environment.getExternalStorageDirectory() +
							File.separator + "Pictures" + File.separator + "Fast Jaguar Cars Wallpaper");
				}
				// Creates the folder, including parents, on first use.
				if (!pictureDir.exists()) {
					pictureDir.mkdirs();
				}
				String pictureFilePath = pictureDir.getAbsolutePath();
				if (pictureFilePath != null) {
					pictureFilePath = buildFileUri(pictureFilePath, fileNamePrefix, fileExt);
				}
				Uri pictureFileUri = null;
				File pictureFile = null;
				if (pictureFilePath != null) {
					pictureFileUri = Uri.parse(pictureFilePath);
					if (pictureFileUri != null) pictureFile = new File(pictureFileUri.getPath());
				}
				if (pictureFile != null) {
					try {
						copyAsset(getResources().getAssets().openFd(assetPath), pictureFile);
						// notify the media scanner to take note of the new file
						final Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureFileUri);
						// Asks the media scanner to index the new file so it appears in gallery
						// apps.
						sendBroadcast(mediaScannerIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// the copy failed: offer no file
						return null;
					}
				}
				return pictureFileUri;
			}
		}
		return null;
	}

	/**
	 * The lookup matches the DATA column exactly against the absolute path. A found _ID of 42
	 * gives the EXTERNAL_CONTENT_URI with /42 appended. With no row but an existing file, it
	 * inserts a row holding only DATA and returns the new URI; otherwise it returns null.
	 */
	private static Uri getMediaUri(Context context, File file) {
		// returns the media URI of the specified file in the Gallery (or photo manager), registering it if it is not known yet
		Uri result = null;
		String fileAbsolutePath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { fileAbsolutePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, fileAbsolutePath);
			result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// Closed on every path, including when the insert branch ran.
		if (cursor != null) cursor.close();
		return result;
	}

	private static String buildFileUri(String parent, String fileNamePrefix, String fileExt) {
		int suffix = 0;
		String fileName = fileNamePrefix + fileExt;
		File existingFile = new File(parent, fileName);
		while (existingFile.exists()) {
			suffix++;
			fileName = fileNamePrefix + suffix + fileExt;
			existingFile = new File(parent, fileName);
		}
		return "file://" + parent + File.separator + fileName;
	}

	/**
	 * Streams the asset into destination in 8 KB chunks. Any IOException is logged and rethrown,
	 * which makes copyToPictures return null. Both streams are closed in finally, input first.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File destination) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));

			while ((read = in.read(buffer)) != -1) {
				// Writes only the bytes just read, since the last chunk is usually shorter than
				// the buffer.
				out.write(buffer, 0, read);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	/**
	 * Maps an index to an entry of the photo_files array under the gallery_0 asset folder. It
	 * returns an empty string for an empty entry. The index must lie inside the array, or the
	 * lookup throws ArrayIndexOutOfBoundsException. Adapter positions come from photo_index_files,
	 * and this method reads photo_files at the same index.
	 */
	private String assetPath(int index) {
		String assetPath = "";
		String[] fileNames = getResources().getStringArray(R.array.Gallery184397_photo_files);
		if (fileNames[index] != "") assetPath = "Gallery184397/gallery_0" + "/" + fileNames[index];
		return assetPath;
	}

	private void setAsWallpaper(int index) {
		if (!wallpaperAllowed) return;
		// Before API 9, and when WallpaperHelper reports no chooser support, the asset is written
		// directly. Every other case goes through the copy-and-chooser route.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
			String assetPath = assetPath(index);
			if (assetPath != "") {
				try {
					// Raised before setStream so the wallpaper-changed broadcast that follows
					// finds it set and shows the success toast.
					wallpaperPending = true;
					InputStream wallpaperStream = getResources().getAssets().open(assetPath);
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
					try {
						wallpaperManager.setStream(wallpaperStream);
					} finally {
						// Closes the asset stream even when setStream throws.
						wallpaperStream.close();
					}
				} catch (IOException ioe) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			shareOrSetWallpaper(index);
		}
	}

	/**
	 * Copies the asset to Pictures, resolves its media URI and offers an ACTION_ATTACH_DATA
	 * chooser. If no activity can handle it, WallpaperHelper's fallback is tried, and only then a
	 * direct setStream. A null media URI ends the call with no feedback.
	 */
	private void shareOrSetWallpaper(int index) {
		if (!wallpaperAllowed) return;
		String assetPath = assetPath(index);
		if (assetPath != "") {
			// copy the asset to a picture file and attach the media URI of that file
			Uri pictureUri = copyToPictures(index, wallpaperAllowed);
			if (pictureUri == null) {
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				return;
			}
			Uri mediaUri = getMediaUri(this, new File(pictureUri.getPath()));
			if (mediaUri != null) {
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// Lets the app picked in the chooser open the media URI without holding storage
				// permission itself.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					startActivity(chooser);
					return;
				} catch (ActivityNotFoundException e) {
					// The fallback takes priority over writing the wallpaper directly.
					if (WallpaperHelper.hasWallpaperFallback()) {
						WallpaperHelper.showWallpaperFallback(this);
						return;
					}
					try {
						if (assetPath != "") {
							try {
								wallpaperPending = true;
								InputStream wallpaperStream = getResources().getAssets().open(assetPath);
								WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
								try {
									wallpaperManager.setStream(wallpaperStream);
								} finally {
									wallpaperStream.close();
								}
							} catch (IOException ioe) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException npe) {
						// do nothing
					}
				}
			}
		}
	}

	/**
	 * Binds one square thumbnail per entry of the photo_index_files array. Images come through the
	 * shared ImageLoader, and taps go to the listener passed in.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener listener;

			/**
			 * Every item view gets the click listener. The context-menu listener is added only
			 * when at least one menu action is allowed, so with neither allowed a long press shows
			 * no menu.
			 */
			public PhotoViewHolder(View itemView, int imageSize, PhotoClickListener clickListener) {
				super(itemView);
				listener = clickListener;
				itemView.setOnClickListener(this);
				if (wallpaperAllowed || shareAllowed) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition can be NO_POSITION for a holder being removed; it is
					// passed on unchanged.
					listener.onPhotoClick(getAdapterPosition());
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
											ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				// Each item's id is the adapter position and its group id the action (1 =
				// wallpaper, 3 = share). onContextItemSelected decodes both.
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperAllowed) {
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareAllowed) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}

		private ImageLoader imageLoader = null;
		int filesArrayId = R.array.Gallery184397_photo_index_files;
		private final LayoutInflater inflater;
		Resources resources;
		String[] photoFiles;
		private int imageSize;
		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int size, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			// Read once at construction, so the item count is fixed for the adapter's lifetime.
			photoFiles = resources.getStringArray(filesArrayId);
			imageSize = size;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(PhotoViewHolder holder, int position) {
			if (holder != null && holder.thumbnail != null) {
				String path = "Gallery184397/gallery_0" + "/" + photoFiles[position];
				ImageLoadTask imageLoadTask = new ImageLoadTask(holder.thumbnail, path);
				// The tag records which path this view is waiting for. On a cache hit the drawable
				// is set at once and the tag cleared; otherwise imageLoadTask is handed to
				// getBitmap.
				holder.thumbnail.setTag(path);
				BitmapDrawable bmp = imageLoader.getBitmap(path, imageLoadTask);
				if (bmp != null) {
					holder.thumbnail.setImageDrawable(bmp);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			// Passing false lets RecyclerView attach the view itself.
			View gridEntryView = inflater.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(gridEntryView, imageSize, clickListener);
		}
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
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
		return helper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void setupAdLayouts() {
		super.setupAdLayouts();
		// initialize your ad layouts
		AdLayoutHelper.setup(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public final void onPhotoClick(int index) {
		try {
			// The detail activity is looked up by name. If the class is missing, the tap silently
			// does nothing.
			Class<?> clazz = Class.forName("com.allavia.Car.FastJaguarCarswallpaper.Gallery184397_Content");
			Intent launchIntent = new Intent(this, clazz);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped position under the index_position key;
			// CLEAR_TOP reuses an existing instance in the task.
			launchIntent.putExtra("index_position", index);
			ActivityLauncher.start(this, launchIntent);
		} catch (ClassNotFoundException cnfe) {
		}
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* start of the gallery*/
		IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, wallpaperChangeFilter);
		if (savedIndex == -1) {
			savedIndex = IndexStore.loadIndex(this);
		}
		setupActivity();
		/* end of gallery start */
		/* start of recycler create set */
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// determine the screen width & height
			WindowManager windowManager =  (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Starts from a third of the shorter side, then rounds the column count up so the
			// columns fill the width. Example: 1080x1920 gives min(360, 640) = 360 and 1080/360 =
			// 3 columns, exactly 360 each. For 1920x1080: min(640, 360) = 360, 1920/360 = 5, which
			// is below 5.33, so 6 columns of 320.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// calculate appropriate number of columns
			columnCount = display.getWidth() / columnWidth;
			if (columnCount < (double) display.getWidth() / columnWidth) columnCount++;
			columnWidth = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			// Mode 1 gives a grid; 0 and any other value give a vertical list.
			switch (layoutMode) {
				case 0:
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// Thumbnails use the column width as their size in list mode too.
			adapter = new PhotoAdapter(this, this.columnWidth, this);
			if (layoutMode == 1) {
				// Spacing is only added between grid cells.
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}
		/* end of recycler create set */
		/* start of ad layout create set */
		// initialize your ad layouts
		AdLayoutHelper.setup(this, findViewById(R.id.contentAdLayout));
		/* end of ad layout create set */
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position and the group id carries the action, as added
		// in PhotoViewHolder.onCreateContextMenu (1 = wallpaper, 3 = share). An id of NO_POSITION
		// is a position from a holder that is no longer bound.
		int adapterPosition = item.getItemId();
		// NO_POSITION means the holder was no longer bound, so no photo action is attempted.
		if (adapterPosition == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1:
				// set as wallpaper
				if (!wallpaperAllowed) return true;
				// Matches case 2 in onRequestPermissionsResult.
				permissionRequestCode = 2;
				// Saved before the request, because the result arrives later in a separate
				// callback.
				selectedPosition = adapterPosition;
				if (ContextCompat.checkSelfPermission(this,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Show an expanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int choice) {
								// Requests the permission only when the user confirms; cancel
								// leaves the wallpaper unset.
								if (choice == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Gallery184397.this,
											new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						};
						new AlertDialog.Builder(this).setMessage(message).
								setPositiveButton(android.R.string.ok, listener).
								setNegativeButton(android.R.string.cancel, listener).create().show();
					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);
					}
				} else {
					// permission already granted, we can just set the wallpaper
					setAsWallpaper(adapterPosition);
				}
				break;
			case 2:
				// Group 2 is consumed without any action.
				break;
			case 3:
				// share
				if (!shareAllowed) return true;
				Intent intent = null;
				if (shareAllowed) {
					intent = sharePhotoIntent(adapterPosition);
				}
				// The intent is null when the asset path is empty, and then nothing starts.
				if (intent != null) startActivity(intent);
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * Builds an ACTION_SEND chooser whose EXTRA_STREAM is a content URI made of the
	 * FileAssetProvider authority plus the asset path, so no file is copied. It returns null when
	 * the asset path is empty.
	 */
	private Intent sharePhotoIntent(int index) {
		Intent shareIntent = null;
		String assetPath = "";
		if (shareAllowed) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			assetPath = assetPath(index);
			if (assetPath != "") {
				intent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://com.allavia.Car.FastJaguarCarswallpaper.provider.FileAssetProvider" +
								"/" + assetPath));
				shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return shareIntent;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled or denied, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted, set the wallpaper
					setAsWallpaper(selectedPosition);
				} else {
					// permission denied, do nothing
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * An inner class, so it reads and clears the activity's wallpaperPending. It only toasts when
	 * this activity set that flag, so wallpaper changes made through the chooser or by other apps
	 * pass silently.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
