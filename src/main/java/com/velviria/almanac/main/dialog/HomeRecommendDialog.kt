package com.velviria.almanac.main.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.MainDialogHomeRecommendBinding

/**
 * Home recommendation pop-up: shows one recommended view (an ad card or a module entry) with a
 * close button, and tells its listener when it goes away.
 */
open class HomeRecommendDialog(context: Context) : AppCompatDialog(context, R.style.AlmanacBaseDialog) {

    interface OnDismissListener {
        fun onDismiss()
    }

    private val binding = MainDialogHomeRecommendBinding.inflate(LayoutInflater.from(context))
    private var listener: OnDismissListener? = null

    init {
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.recommendClose.setOnClickListener { dismiss() }
        setOnDismissListener { listener?.onDismiss() }
    }

    fun setOnDismissListener(listener: OnDismissListener?) {
        this.listener = listener
    }

    /** Shows the dialog with [content] in place of what it held before. */
    fun showContent(content: View) {
        (content.parent as? ViewGroup)?.removeView(content)
        binding.recommendContent.removeAllViews()
        binding.recommendContent.addView(content)
        show()
    }
}
