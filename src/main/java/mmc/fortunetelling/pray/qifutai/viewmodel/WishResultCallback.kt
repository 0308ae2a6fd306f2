/*
 * Shows a wish-success dialog. When the dialog is dismissed, it reopens the offer list, mode 3,
 * for whichever buddha is selected at that moment.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.ext.getOrNullAt
import kotlin.jvm.functions.Function2
import mmc.fortunetelling.pray.qifutai.dialog.WishSuccessDialog

class WishResultCallback(private val vm: BuddhaVM) : Function2<Boolean, String?, Unit> {
    override fun invoke(isSuccess: Boolean, message: String?) {
        // Without an activity, no dialog is shown.
        val act = vm.activity ?: return
        val dialog = WishSuccessDialog(act)
        // Reopen the offer list for the currently selected buddha once the dialog closes
        dialog.setOnDismissListener {
            // The list and position are read at dismissal, not at creation; if the lookup returns
            // null, no list dialog opens.
            val item = vm.mBuddhaList.value.getOrNullAt(vm.mCurrentBuddhaPosition)
            if (item != null) {
                vm.showOfferListDialog(3, item)
            }
        }
        dialog.show()
    }

}
