package oms.mmc.app.fragment;

/**
 * Base fragment of the app framework's screens that take Back themselves: the host activity asks
 * onBackPressedSupport first, and handles Back itself when it answers false.
 */
public class BaseSupportFragment extends BaseFragment {

    /** True when the fragment used the Back press; the default leaves it to the activity. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
