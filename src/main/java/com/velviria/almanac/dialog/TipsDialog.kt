/*
 * A tip with a close icon and a confirm button: close only dismisses, confirm runs the callback and
 * then dismisses.
 */
package com.velviria.almanac.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * confirm runs only from the confirm text, before the dialog closes; the close icon never calls
 * it.
 */
class TipsDialog(context: Context, tip: CharSequence, confirmText: CharSequence, confirm: () -> Unit) : Dialog(context) {

    init {
        // 16 dp in pixels, truncated: density 2.75 gives 44 px, used for the outer padding and
        // around the confirm text.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val vIvClose = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
        val vTvContent = TextView(context).apply { text = tip }
        val vTvConfirm = TextView(context).apply {
            text = confirmText
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
        }
        // Gravity END in the layout params puts the close icon at the trailing edge of the
        // vertical column.
        root.addView(vIvClose, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
        root.addView(vTvContent)
        root.addView(vTvConfirm)
        setContentView(root)
        // Each handler holds this dialog and dismisses it itself.
        val close = TipsDialogCloseClick(this)
        val ok = TipsDialogConfirmClick(confirm, this)
        vIvClose.setOnClickListener { close(it) }
        vTvConfirm.setOnClickListener { ok(it) }
    }
}
