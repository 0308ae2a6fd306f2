package settings;

/**
 * The market region this build is made for. This is the Google Play (global) build, so the
 * global-only services (Firebase, ads) start with it.
 */
public class RegionConfig {
    private static final boolean GLOBAL = true;

    public static boolean isGlobal() {
        return GLOBAL;
    }
}
