package oms.mmc.app;

/**
 * Base activity with an action bar.
 */
public class BaseActionBarActivity extends BaseMMCActivity {
    /** Whether the screen's content is hosted in fragments. */
    public boolean useFragment() {
        return false;
    }
}
