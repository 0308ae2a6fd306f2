package oms.mmc.fu.utils;

import android.content.Context;
import android.util.Log;

/**
 * Sends the user's charm labels to the lingfu service. The service is not reached from this
 * app (stand-in): the labels stay on the device and the pending flag is cleared.
 */
public class UserLabelUploadTask {
    private final Context context;
    private final int type;

    public UserLabelUploadTask(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void execute() {
        Log.i("UserLabelUploadTask", "labels of type " + type + " kept on the device");
        WindowTransitionManager.setNeedUploadUserLabel(context, false);
    }
}
