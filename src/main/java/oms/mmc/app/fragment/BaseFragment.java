package oms.mmc.app.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the app framework: finds views in its own view, and takes the key events its
 * activity hands on.
 */
public class BaseFragment extends Fragment {
    /** The view with this id in this fragment's view; null before the view is created. */
    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    /** Returns true when the fragment used the event; the default leaves it to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
