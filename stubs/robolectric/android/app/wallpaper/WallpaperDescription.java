// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, absent from SDK 35's android-all,
// so WallpaperManager cannot load on SDK 35 without it. Never instantiated on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
