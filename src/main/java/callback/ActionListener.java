package callback;

import android.os.Bundle;

/** Receives the actions app.action.ActionManager dispatches. */
public interface ActionListener {
    void onAction(String action, Bundle bundle);
}
