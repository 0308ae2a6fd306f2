/*
 * How to calibrate the compass sensor: move the phone in a figure of eight a few times, away from
 * metal and magnets. Tapping the screen closes it.
 */
package com.velviria.almanac.almanac.luopan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class CompassCalibrateUI : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CompassCalibrateUI::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "羅盤校準\n\n請遠離金屬和磁鐵，\n手持手機在空中畫\u201c8\u201d字數次。"
            setOnClickListener { finish() }
        })
    }
}
