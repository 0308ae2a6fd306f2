/*
 * An SVGAImageView that keeps its drawable after detach and restarts the SVGA animation on attach.
 * When it has a click listener and shows no SVGADrawable, it sends the gesture through a
 * GestureDetector so that a tap calls performClick. The choice is made on ACTION_DOWN and cleared
 * on ACTION_UP.
 */
package com.velviria.almanac.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

class SvgaFixImageView : SVGAImageView {

    private var useGestureDetector = false

    constructor(context: Context) : super(context) {
        // Each constructor turns this off so the drawable survives detach and onAttachedToWindow
        // can restart it.
        clearsAfterDetached = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clearsAfterDetached = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        clearsAfterDetached = false
    }

    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true on down lets the detector keep the gesture and report onSingleTapUp.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return performClick()
        }
    })

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (drawable != null && drawable is SVGADrawable) {
            startAnimation()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With no click listener, touch handling is left entirely to SVGAImageView.
        if (!hasOnClickListeners()) {
            return super.onTouchEvent(event)
        }

        if (event != null && event.action == MotionEvent.ACTION_DOWN &&
                (drawable == null || drawable !is SVGADrawable)
        ) {
            useGestureDetector = true
        }

        val result = if (useGestureDetector) {
            gestureDetector.onTouchEvent(event!!)
        } else {
            super.onTouchEvent(event)
        }

        // Clearing on UP means the next gesture decides again on its own ACTION_DOWN.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            useGestureDetector = false
        }

        return result
    }
}
