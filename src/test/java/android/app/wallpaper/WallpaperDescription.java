// Host set-up: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which SDK 35 lacks.
package android.app.wallpaper;

/**
 * The empty body is enough for the class name to resolve.
 */
public class WallpaperDescription {
}
