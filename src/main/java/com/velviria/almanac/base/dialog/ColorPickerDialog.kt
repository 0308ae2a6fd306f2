/*
 * Shows a colour picker whose state lives in the color field and the channels array.
 * onCreateDialog seeds both from the colour given to newInstance, then builds a preview strip and
 * three sliders ranging from 0 to 255. Each slider's listener rewrites its own channel, rebuilds
 * color and repaints the preview. The OK button reads color at click time, so the last slider
 * positions win. Cancel only closes the dialog.
 */
package com.velviria.almanac.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Picks a custom colour with red, green and blue sliders under a preview of the colour. OK hands
 * the colour to the listener; the second value is the dialog's colour type (0).
 */
class ColorPickerDialog : DialogFragment() {

    fun interface ColorPickListener {
        fun onColorPicked(color: Int, type: Int)
    }

    /**
     * Renames the property's JVM setter so it does not clash with setColorPickListener below,
     * which has the same signature. Both write the same field.
     */
    @set:JvmName("assignColorPickListener")
    var colorPickListener: ColorPickListener? = null

    private var color: Int = Color.WHITE

    fun setColorPickListener(listener: ColorPickListener?) {
        colorPickListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val start = arguments?.getInt(KEY_COLOR, Color.WHITE) ?: Color.WHITE
        // -2 is the "not chosen yet" colour used by WoodenFishConfig. In that case the sliders
        // start at white.
        color = if (start == -2) Color.WHITE else start
        val context = requireContext()
        val preview = View(context)
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The padding and the 120 preview height are raw pixels.
            setPadding(48, 32, 48, 0)
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120))
        }
        preview.setBackgroundColor(color)
        val channels = intArrayOf(Color.red(color), Color.green(color), Color.blue(color))
        channels.indices.forEach { i ->
            box.addView(SeekBar(context).apply {
                max = 255
                progress = channels[i]
                // The listener is attached after progress is set, so building the sliders does not
                // fire it. color keeps its start value, alpha included, until a slider moves.
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                        channels[i] = value
                        // Color.rgb always makes the colour opaque. For example, a start of
                        // 0x80FF0000 gives channels 255, 0, 0, and moving green to 128 gives
                        // 0xFFFF8000.
                        color = Color.rgb(channels[0], channels[1], channels[2])
                        preview.setBackgroundColor(color)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
            })
        }
        return AlertDialog.Builder(context)
            .setView(box)
            .setPositiveButton(android.R.string.ok) { _, _ -> colorPickListener?.onColorPicked(color, 0) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val KEY_COLOR = "color"

        @JvmStatic
        fun newInstance(color: Int): ColorPickerDialog = ColorPickerDialog().apply {
            // The colour is stored in arguments, so onCreateDialog can read it again when the
            // fragment is re-created.
            arguments = Bundle().apply { putInt(KEY_COLOR, color) }
        }
    }
}
