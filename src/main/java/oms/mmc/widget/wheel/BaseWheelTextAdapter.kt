package oms.mmc.widget.wheel

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

/**
 * The items of a WheelView as text: subclasses give the count and each item's text, and may style
 * the TextView an item is drawn with. The notify calls make the wheels that show it redraw.
 */
abstract class BaseWheelTextAdapter(protected val context: Context) {

    private val observers = mutableListOf<() -> Unit>()

    abstract fun getItemsCount(): Int

    abstract fun getItemText(index: Int): CharSequence?

    open fun getTextColor(): Int = Color.parseColor("#333333")

    open fun configureTextView(view: TextView?) {
        view?.setTextColor(getTextColor())
        view?.gravity = Gravity.CENTER
        view?.textSize = 18f
    }

    fun registerObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    fun unregisterObserver(observer: () -> Unit) {
        observers.remove(observer)
    }

    fun notifyDataChangedEvent() {
        observers.toList().forEach { it() }
    }

    fun notifyDataInvalidatedEvent() {
        observers.toList().forEach { it() }
    }
}
