package android.app.wallpaper;

/** Host gap: Robolectric's WallpaperManager shadow names this Android 16 class, absent from SDK 35's jar. */
public final class WallpaperDescription {
}
