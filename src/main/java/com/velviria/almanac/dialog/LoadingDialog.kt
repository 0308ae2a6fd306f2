/*
 * Loading dialog with an optional tip line; when cancelled, it stops the coroutine Job held in its
 * job field. The layout is inflated and set as content at construction, and the cancel listener is
 * registered last.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.velviria.almanac.base.R
import com.velviria.almanac.base.databinding.BaseDialogLoadingBinding
import kotlinx.coroutines.Job

/**
 * 以dialog的方式呈现loading界面
 *
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.AlmanacDialog_Loading) {

    private val binding = BaseDialogLoadingBinding.inflate(layoutInflater)
    private var tipView: TextView = binding.tvTip
    var job: Job? = null

    init {
        tipView.visibility = View.GONE
        setContentView(binding.root)
    }

    /**
     * A null tip hides the text; any non-null tip, even an empty one, is shown.
     */
    fun showTip(tip: String?) {
        if (null != tip) {
            tipView.text = tip
            tipView.visibility = View.VISIBLE
        } else {
            tipView.visibility = View.GONE
        }

    }

    /**
     * Receives the field's value at cancel time; a null or inactive Job is left alone, and the
     * field is cleared either way.
     */
    private fun onCancelRequested(job: Job?, di: DialogInterface) {
        val jobTemp = job
        if (jobTemp?.isActive == true) {
            jobTemp.cancel()
        }
        this.job = null
    }

    private val cancelListener =
        DialogInterface.OnCancelListener { di -> onCancelRequested(job, di) }

    // 须在 cancelListener 初始化之后注册
    init {
        applyCancelListener()
    }

    fun applyCancelListener() {
        super.setOnCancelListener(cancelListener)
    }
}
