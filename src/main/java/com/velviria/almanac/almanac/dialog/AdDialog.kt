/*
 * Shows a caller-supplied ad view inside a dialog that has a close button.
 */
package com.velviria.almanac.almanac.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.dialog.BaseDialogFragment

class AdDialog : BaseDialogFragment() {

    /**
     * Must be assigned before the dialog's view is built, because convertView adds it to the ad
     * frame.
     */
    var mAdView: View? = null

    override fun convertView(holder: BaseDialogFragment.ViewHolder, dialog: BaseDialogFragment) {
        holder.findView<FrameLayout>(R.id.vFlAd).addView(mAdView)
        holder.findView<ImageView>(R.id.vImgClose).setOnClickListener {
            dismiss()
        }
    }

    override fun setUpLayoutId(): Int {
        return R.layout.alc_dialog_ad
    }

    override fun initData() {

    }

}
