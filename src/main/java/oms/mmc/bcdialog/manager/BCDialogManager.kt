/*
 * Stand-in for the operation (promotion) dialogs that the ad/BC server configures per page: that
 * service is not part of this build, so no dialog is fetched and none is shown.
 */
package oms.mmc.bcdialog.manager

import android.app.Activity
import oms.mmc.bcdialog.BCDialog
import seltetor.config.SelteTorConfig

object BCDialogManager {

    /** Would show the server's dialog for config.title; the stand-in shows none. */
    @JvmStatic
    fun show(activity: Activity?, config: SelteTorConfig) {}

    /** Would hand the server's dialogs for config.title to onLoaded; the stand-in fetches none and never calls it. */
    @JvmStatic
    fun show(activity: Activity?, config: SelteTorConfig, onLoaded: (DialogGroup) -> Unit) {}

    /** The dialogs fetched for one config. */
    class DialogGroup(private val dialogs: List<BCDialog>) {
        fun getDialogList(): List<BCDialog> = dialogs
    }

    @JvmStatic
    fun showDialog(activity: Activity?, config: SelteTorConfig) = show(activity, config)
}
