package almanac;

/**
 * A fragment of the almanac module that redraws its content on request; the almanac service
 * refreshes such a fragment when it is attached again.
 */
public interface AspectRatioHelper {
    void refresh();
}
