/*
 * Wraps a prepared BuddhaOfferFinishDialog as a no-argument function that shows it immediately.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import kotlin.jvm.functions.Function0
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaOfferFinishDialog

class ShowFinishDialogAction(private val finishDialog: BuddhaOfferFinishDialog) : Function0<Unit> {
    override fun invoke() {
        finishDialog.showNow()
    }
}
