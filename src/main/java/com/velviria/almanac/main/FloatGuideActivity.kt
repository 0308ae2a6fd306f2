package com.velviria.almanac.main

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shown over the system's overlay-permission page: tells the user to allow the floating reminder
 * window; a tap closes it.
 */
class FloatGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this).apply {
            setText(R.string.app_window_float_tip)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#CC000000"))
            gravity = Gravity.CENTER
            textSize = 16f
            setOnClickListener { finish() }
        }
        setContentView(text)
    }
}
