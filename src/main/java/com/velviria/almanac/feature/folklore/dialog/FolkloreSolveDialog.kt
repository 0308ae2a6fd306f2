/*
 * Shows a centered, full-width dialog with omen content bound to an activity-scoped SolveDialogVm,
 * and offers cancel, watch-video and VIP actions. Callers use show(activity, data), which stores
 * the OmenData before the fragment is added. onCreateView then forwards that data to the view
 * model once the binding exists. Because the view model belongs to the activity, changes such as
 * unlocking outlive the dialog and are shared with the activity's other fragments.
 */
package com.velviria.almanac.feature.folklore.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.FolkloreDialogDecodeBinding
import com.velviria.almanac.feature.folklore.vm.SolveDialogVm
import app.vip.VipManager
import module.router.ModuleRouter
import util.DensityUtil

class FolkloreSolveDialog : DialogFragment() {

    private val dialogVm by activityViewModels<SolveDialogVm>()

    /**
     * Held only in memory and not in fragment arguments, so a fragment the system recreates starts
     * with null and skips onChangeData.
     */
    private var data: OmenData? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.AlmanacBaseDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val horizontalPadding = DensityUtil.dp2px(30)
            // The 30dp horizontal padding keeps the full-width dialog away from the screen edges.
            window?.decorView?.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER
                // Assigning the attributes back makes the window apply the new width, height and
                // gravity.
                window!!.attributes = this
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FolkloreDialogDecodeBinding.inflate(layoutInflater).apply {
            // A lifecycle owner lets LiveData-backed bindings in the layout refresh while the
            // dialog is shown.
            lifecycleOwner = this@FolkloreSolveDialog
            vm = dialogVm
            btnCancel.setOnClickListener { dismiss() }
            btnAdvert.setOnClick { dialogVm.showVideo(requireActivity()) }
            btnVip.setOnClick {
                ModuleRouter.openVipIntro(it.context)
            }
            // Runs only when show() supplied data before the view was created.
            data?.let {
                dialogVm.onChangeData(it)
            }
        }.also {
            // Unlock the content once a VIP service becomes available
            VipManager.vipServiceLive.observe(this@FolkloreSolveDialog) { model: ServiceModel? ->
                if (model != null) {
                    // Any non-null service model unlocks the content. A null emission is ignored
                    // and never locks it again.
                    dialogVm.unlockData()
                }
            }
        }.root
    }

    fun show(activity: FragmentActivity, data: OmenData) {
        // Must be set before super.show, because onCreateView reads it when the fragment is
        // attached.
        this.data = data
        super.show(activity.supportFragmentManager, FolkloreSolveDialog::class.java.simpleName)
    }
}
