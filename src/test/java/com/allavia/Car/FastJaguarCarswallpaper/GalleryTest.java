/*
 * Robolectric tests that drive the gallery screen as a user would: they open it, wait for
 * thumbnails, tap cells, pick long-press menu entries, and check the intents, files, broadcasts,
 * dialogs and toasts that follow. Native graphics mode makes decoded bitmaps real, so loaded
 * images are compared pixel by pixel with assets decoded directly. Helpers find cells by adapter
 * position and build context menus by hand, because the tests call onContextItemSelected
 * themselves.
 */
package com.allavia.Car.FastJaguarCarswallpaper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private final Application app = RuntimeEnvironment.getApplication();

	private Gallery184397 open() {
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// grid has laid out its cells on return.
		return Robolectric.buildActivity(Gallery184397.class).setup().get();
	}

	private static RecyclerView grid(Gallery184397 gallery) {
		return gallery.findViewById(R.id.recycler);
	}

	private static ImageView thumbnail(Gallery184397 gallery, int position) {
		// findViewHolderForAdapterPosition gives null for a cell that is not laid out, so every
		// position used here must be on screen.
		return grid(gallery).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	private static BitmapDrawable loaded(ImageView view) throws InterruptedException {
		// Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
		// time so a finished load can post its drawable; the result is null if nothing arrived.
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (BitmapDrawable) view.getDrawable();
	}

	private byte[] asset(String file) throws Exception {
		try (InputStream in = app.getAssets().open("Gallery184397/gallery_0/" + file)) {
			return in.readAllBytes();
		}
	}

	private Bitmap bitmap(String file) throws Exception {
		byte[] bytes = asset(file);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private static ContextMenuBuilder menu(Gallery184397 gallery, int position) {
		// createContextMenu lets the cell's view and its listeners fill a fresh menu, as a long
		// press would.
		ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		grid(gallery).findViewHolderForAdapterPosition(position).itemView.createContextMenu(menu);
		return menu;
	}

	/**
	 * Returns the first item of the given group; below, group 1 is the wallpaper entry and group 3
	 * the share entry.
	 */
	private static MenuItem menuItem(Gallery184397 gallery, int position, int group) {
		ContextMenuBuilder menu = menu(gallery, position);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == group) return menu.getItem(i);
		}
		throw new AssertionError("no item of group " + group);
	}

	/**
	 * Unwraps a chooser: asserts the outer action and returns the intent that the chooser offers.
	 */
	private static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void opensTheGridWithItsTitleAndOneCellPerPhoto() {
		Gallery184397 gallery = open();
		assertEquals(gallery.getString(R.string.Gallery184397_activity_title), gallery.getTitle());
		// getChildCount counts only laid-out cells, so this equality holds only while every
		// photo's cell fits on screen.
		int photos = gallery.getResources().getStringArray(R.array.Gallery184397_photo_index_files).length;
		assertEquals(photos, grid(gallery).getChildCount());
		int width = gallery.getWindowManager().getDefaultDisplay().getWidth();
		// Columns are a third of the shorter display side, and the span count is the width over
		// that, rounded up; for example, 320x470 gives a column of 106 and (320+105)/106 = 4
		// spans.
		int column = Math.min(width, gallery.getWindowManager().getDefaultDisplay().getHeight()) / 3;
		assertEquals((width + column - 1) / column, ((GridLayoutManager) grid(gallery).getLayoutManager()).getSpanCount());
		assertTrue(grid(gallery).getItemDecorationAt(0) instanceof SpacingDecoration);
	}

	@Test
	public void thumbnailsAreSetOnceLoadedAndAtOnceFromTheCache() throws Exception {
		Gallery184397 gallery = open();
		// Waits for the first thumbnail's background load and checks that it matches thumb1.jpg
		// pixel for pixel.
		BitmapDrawable first = loaded(thumbnail(gallery, 0));
		assertTrue(first.getBitmap().sameAs(bitmap("thumb1.jpg")));
		// A second gallery finds the same drawable in the cache, and assertSame proves it is the
		// identical object, which holds only because the loader is one shared instance.
		ImageView cached = thumbnail(open(), 0);
		assertSame(first, cached.getDrawable());
		// A view filled straight from the cache is expected to carry no tag.
		assertNull(cached.getTag());
		// A load for a path that the view no longer holds is not shown.
		ImageView rebound = new ImageView(gallery);
		rebound.setTag("Gallery184397/gallery_0/thumb3.jpg");
		// get() waits only for the background decode; the idle below delivers both results, and
		// only the thumb3 one matches the tag, so thumb2 is dropped.
		new ImageLoadTask(rebound, "Gallery184397/gallery_0/thumb3.jpg").execute().get();
		new ImageLoadTask(rebound, "Gallery184397/gallery_0/thumb2.jpg").execute().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((BitmapDrawable) rebound.getDrawable()).getBitmap().sameAs(bitmap("thumb3.jpg")));
	}

	@Test
	public void longPressMenuHoldsWallpaperAndShareForThePosition() {
		Gallery184397 gallery = open();
		ContextMenuBuilder menu = menu(gallery, 4);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
		assertEquals(2, menu.size());
		// Expects group 1 and then group 3, both with item id 4, the cell's position.
		assertEquals(Arrays.asList(1, 4, 3, 4), Arrays.asList(menu.getItem(0).getGroupId(), menu.getItem(0).getItemId(),
				menu.getItem(1).getGroupId(), menu.getItem(1).getItemId()));
	}

	@Test
	public void activityClassesAreTheAppsActivities() {
		String[] classes = open().getActivityClasses();
		// The resource array must list exactly these two screen classes, in this order.
		assertEquals(Arrays.asList(Gallery184397.class.getName(), Gallery184397_Content.class.getName()), Arrays.asList(classes));
	}

	@Test
	public void aTapShowsThatPhoto() throws Exception {
		Gallery184397 gallery = open();
		// Tapping position 1 must start the content screen with index_position 1, which indexes
		// the same files and so shows photo2.jpg.
		grid(gallery).findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery184397_Content.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));
		// Hands the captured intent to a new content activity, as the real launch would.
		Gallery184397_Content content = Robolectric.buildActivity(Gallery184397_Content.class, started).setup().get();
		BitmapDrawable shown = loaded(content.findViewById(R.id.photo));
		assertTrue(shown.getBitmap().sameAs(bitmap("photo2.jpg")));
	}

	@Test
	public void wallpaperWithPermissionCopiesThePhotoAndOffersSetAs() throws Exception {
		// With the permission granted up front, the action goes straight to copying.
		shadowOf(app).grantPermissions(WRITE);
		Gallery184397 gallery = open();
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Fast Jaguar Cars Wallpaper");
		// Saving the same photo twice writes wallpaper.jpg and then wallpaper1.jpg, so an existing
		// file is not overwritten.
		for (String name : new String[] {"wallpaper.jpg", "wallpaper1.jpg"}) {
			// Position 2 is the third photo, so the copy must equal photo3.jpg byte for byte.
			assertTrue(gallery.onContextItemSelected(menuItem(gallery, 2, 1)));
			assertArrayEquals(asset("photo3.jpg"), Files.readAllBytes(new File(folder, name).toPath()));
			// The newest broadcast must be a media scan of the file just written.
			Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
			assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
			assertEquals(new File(folder, name).getPath(), scan.getData().getPath());
			Intent setAs = chosen(shadowOf(gallery).getNextStartedActivity());
			assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
			assertEquals("image/*", setAs.getType());
			// The set-as target receives a media content URI rather than the file path.
			assertEquals("media", setAs.getData().getAuthority());
		}
	}

	@Test
	public void wallpaperWithoutPermissionAsksWithCode2AndGoesOnOnlyWhenGranted() {
		Gallery184397 gallery = open();
		// Without the permission, the action requests it with code 2 instead of copying.
		gallery.onContextItemSelected(menuItem(gallery, 0, 1));
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
		shadowOf(gallery).getNextStartedActivity(); // the system's request
		// A denial must start nothing; the same request answered with a grant then goes on to the
		// set-as chooser.
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(gallery).getNextStartedActivity()).getAction());
	}

	@Test
	public void wallpaperRationaleDialogAsksOnItsPositiveButton() {
		// With a rationale due, the action shows an explanation dialog before any request.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		Gallery184397 gallery = open();
		gallery.onContextItemSelected(menuItem(gallery, 0, 1));
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button must close the dialog without requesting.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		// Shown again because the click dismissed it; the positive button then issues the request
		// with code 2.
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void wallpaperWithoutChooserIsSetDirectlyOrThroughThePicker() {
		shadowOf(app).grantPermissions(WRITE);
		// Nothing is registered for ATTACH_DATA here, so the wallpaper is expected to be set
		// directly; checkActivities makes starting any unresolved intent throw.
		shadowOf(app).checkActivities(true);
		Gallery184397 gallery = open();
		// A wallpaper change before any set must raise no toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
		gallery.onContextItemSelected(menuItem(gallery, 1, 1));
		// A bitmap held by the WallpaperManager shows that the direct path ran.
		assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
		// Two change broadcasts after one set must give exactly one success toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new android.content.pm.ActivityInfo();
		picker.activityInfo.packageName = "picker";
		picker.activityInfo.name = "Picker";
		// With a picker registered for SET_WALLPAPER, the next wallpaper action is expected to
		// start that picker.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		gallery.onContextItemSelected(menuItem(gallery, 1, 1));
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
	}

	@Test
	public void shareStreamsThePhotoThroughTheProvider() throws Exception {
		Gallery184397 gallery = open();
		// Group 3 at position 1 is share: a SEND of image/jpeg whose stream URI opens photo2.jpg
		// through the provider.
		assertTrue(gallery.onContextItemSelected(menuItem(gallery, 1, 3)));
		Intent send = chosen(shadowOf(gallery).getNextStartedActivity());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = app.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(asset("photo2.jpg"), in.readAllBytes());
		}
		try {
			// A path naming no asset must fail with FileNotFoundException, which the provider maps
			// from its IOException.
			app.getContentResolver().openInputStream(stream.buildUpon().path("Gallery184397/gallery_0/none.jpg").build());
			fail();
		} catch (FileNotFoundException expected) {
		}
	}
}
