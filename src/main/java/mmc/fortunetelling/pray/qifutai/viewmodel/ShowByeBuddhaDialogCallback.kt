/*
 * Handles the farewell result: the loading indicator is hidden first, then success refreshes the
 * user's god data and failure shows the message as a toast.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.base.ext.showToast

internal class ShowByeBuddhaDialogCallback(private val vm: BuddhaVM) : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, message: String) {
        vm.hideLoading()
        if (isSuccess) {
            // Only success reloads the god data; on failure the current data is left unchanged.
            vm.updateUserGodData(true, null, 1)
        } else {
            message.showToast()
        }
    }
}
