/*
 * Shows a screen's queued dialogs one after another: the next one when the previous is dismissed.
 */
package oms.mmc.fastdialog.check

import android.app.Activity
import android.app.Dialog

object BaseMultiDialogManager {

    /** The dialogs to show, in order. */
    class Builder {
        val dialogs = ArrayList<Dialog>()

        fun addDialog(dialog: Dialog): Builder = apply { dialogs.add(dialog) }
    }

    /** Shows the builder's dialogs on activity in turn; nothing once the activity is finishing. */
    @JvmStatic
    fun startAdvert(activity: Activity, tag: String, builder: () -> Builder) {
        showFrom(activity, builder().dialogs, 0)
    }

    private fun showFrom(activity: Activity, dialogs: List<Dialog>, index: Int) {
        if (index >= dialogs.size || activity.isFinishing) return
        val dialog = dialogs[index]
        dialog.setOnDismissListener { showFrom(activity, dialogs, index + 1) }
        dialog.show()
    }
}
