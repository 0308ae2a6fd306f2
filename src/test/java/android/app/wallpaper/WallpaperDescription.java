package android.app.wallpaper;

/**
 * Test-only stand-in for the framework class android.app.wallpaper.WallpaperDescription (API 36), which the
 * android-all 15 jar (sdk=35) lacks. Robolectric 4.18.1's ShadowWallpaperManager names it in its fields and
 * methods, so WallpaperManager could not be initialised at SDK 35 (NoClassDefFoundError): the sandbox loads this
 * class from the test class path instead. Nothing in the app uses it.
 */
public final class WallpaperDescription {
}
