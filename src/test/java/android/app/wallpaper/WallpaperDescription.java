package android.app.wallpaper;

/**
 * Stand-in for the host: Robolectric 4.18.1's wallpaper shadow names this class of Android 16,
 * which SDK 35's android-all lacks, so WallpaperManager would not load without it.
 */
public final class WallpaperDescription {
}
