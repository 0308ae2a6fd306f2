/*
 * Builds a full-width popup whose content is a white vertical layout: a LunarDateTimeView above an
 * OK button. Tapping OK asks the view to pass its current entry to the listener given at
 * construction, then closes the popup. show and showPopup both place the popup with
 * showAtLocation. LunarTimePickerDialog is this same popup under another class name.
 */
package oms.mmc.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow

/** A bottom popup with a LunarDateTimeView and a confirm button that hands the entry to the listener. */
open class DateTimePickerPopup(
    context: Context,
    defaultYear: Int,
    private val listener: LunarDateTimeView.OnDateSetListener?
) : PopupWindow(context) {

    /**
     * Property initialisers run before init, so the view already exists when init adds it to the
     * layout. It starts at January 1, 00:00 of defaultYear.
     */
    val dateTimeView = LunarDateTimeView(context).apply { setDefaultYear(defaultYear) }

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(dateTimeView)
            addView(Button(context).apply {
                text = context.getString(android.R.string.ok)
                setOnClickListener {
                    // The listener is skipped when it is null or when the entry cannot be
                    // converted, but the popup closes in either case.
                    dateTimeView.dispatchDateSet(listener)
                    dismiss()
                }
            })
        }
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Focusable, so the popup takes key events such as Back while it is shown.
        isFocusable = true
    }

    /** Whether a tap outside closes the popup. */
    fun setCancelable(cancelable: Boolean) {
        isOutsideTouchable = cancelable
    }

    fun show(parent: View, gravity: Int, x: Int, y: Int) = showAtLocation(parent, gravity, x, y)

    /**
     * Same call as show, under a second name.
     */
    fun showPopup(parent: View, gravity: Int, x: Int, y: Int) = show(parent, gravity, x, y)
}

/** The same picker under the name the archives picker uses. */
class LunarTimePickerDialog(
    context: Context,
    defaultYear: Int,
    listener: LunarDateTimeView.OnDateSetListener?
) : DateTimePickerPopup(context, defaultYear, listener)
