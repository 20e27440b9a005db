// Stand-in for a framework class of SDK 36 that Robolectric's WallpaperManager shadow names and the
// SDK 35 android-all lacks; without it WallpaperManager can't load on the host. Nothing calls it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
