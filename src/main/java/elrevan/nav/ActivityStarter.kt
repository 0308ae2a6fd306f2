/*
 * Starts the activity of the given class from an Activity, with no extras or flags.
 */
package elrevan.nav

import android.app.Activity
import android.content.Intent

object ActivityStarter {
    fun <T> startActivity(context: Activity, cls: Class<T>) {
        context.startActivity(Intent(context, cls))
    }
}
