package appconfig;

/**
 * Implemented by the Application to say whether screens keep their layouts at the display's
 * aspect ratio.
 */
public interface AspectRatioHelper {
    boolean isEnabled();
}
