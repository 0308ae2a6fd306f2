/*
 * Shows an image, a title and a description in a dialog that is 85% of the screen width. Callers
 * set img, title and msg before showing; onActivityCreated copies them into the binding once, so
 * values set later are not displayed.
 */
package com.velviria.almanac.weather.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.velviria.almanac.base.databinding.AlcLifeDialogBinding
import com.velviria.almanac.base.dialog.BaseFragmentDialog

/**
 * 展示图片、标题与描述的弹窗
 */
class LifeNumDialog : BaseFragmentDialog() {
    /**
     * Drawable resource id for the image; it stays 0 unless the caller sets it.
     */
    var img: Int = 0
    var title: String? = null
    var msg: String? = null
    private lateinit var mainBinding: AlcLifeDialogBinding

    override fun getDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getDialogView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = AlcLifeDialogBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainBinding.alcLifeDialogImg.setImageResource(img)
        // Unlike DrivePunishDialog, null title or msg are passed straight through, which shows
        // empty text.
        mainBinding.alcLifeDialogTitleTv.text = title
        mainBinding.alcLifeDialogDescTv.text = msg
    }

    override fun getDialogWidth(): Int {
        // A 1080 px screen gives 918.0, truncated to 918.
        val screenWidth = requireActivity().resources.displayMetrics.widthPixels * 0.85
        return screenWidth.toInt()
    }
}
