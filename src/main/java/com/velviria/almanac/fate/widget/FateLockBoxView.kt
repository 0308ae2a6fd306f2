/*
 * Shows a lock panel inflated from its own layout and opens BaziVIPActivity on a tap anywhere on
 * the view. The constructor reads the lockTitle and lockSubtitle attributes into fields, inflates
 * the layout into itself, then sets the click listener.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.databinding.FateViewLockBinding

class FateLockBoxView : LinearLayout {

    private lateinit var binding: FateViewLockBinding

    private var title: String? = null
    private var subtitle: String? = null

    internal constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
    }

    internal constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Attributes are read before inflating, so both fields already hold their values once the
        // layout exists.
        readAttributes(attrs, defStyleAttr)
        inflateLayout()
        bindClick()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.FateLockBoxView, defStyleAttr, 0
        )
        title = typedArray.getString(R.styleable.FateLockBoxView_lockTitle)
        subtitle = typedArray.getString(R.styleable.FateLockBoxView_lockSubtitle)
        typedArray.recycle()
    }

    private fun bindClick() {
        setOnClickListener { v -> handleClick(this, v) }
    }

    private fun handleClick(lockBox: FateLockBoxView, v: View) {
        // The tapped view is ignored; the screen is started from this box's context.
        BaziVIPActivity.start(lockBox.context)
    }

    private fun inflateLayout() {
        binding = FateViewLockBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setTitle(str: String) {
        title = str
    }
}
