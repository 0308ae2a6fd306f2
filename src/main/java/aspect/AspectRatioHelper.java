package aspect;

/**
 * The lamp module's event tracing switch; GalmerioManager.enableTracing(true) turns it on once.
 */
public class AspectRatioHelper {
    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

}
