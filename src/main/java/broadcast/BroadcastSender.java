/*
 * Sends a global broadcast that carries only a fixed action string, for receivers registered for
 * that action.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {

    private static void sendAction(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    public static void notifyRewardReceived(Context context) {
        sendAction(context, "lingqian_success");
    }
}
