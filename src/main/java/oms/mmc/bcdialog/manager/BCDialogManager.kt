/*
 * Stand-in for the operation (promotion) dialogs that the ad/BC server configures per page: that
 * service is not part of this build, so no dialog is fetched and none is shown.
 */
package oms.mmc.bcdialog.manager

import android.app.Activity
import seltetor.config.SelteTorConfig

object BCDialogManager {

    /** Would show the server's dialog for config.title; the stand-in shows none. */
    @JvmStatic
    fun show(activity: Activity?, config: SelteTorConfig) {}

    @JvmStatic
    fun showDialog(activity: Activity?, config: SelteTorConfig) = show(activity, config)
}
