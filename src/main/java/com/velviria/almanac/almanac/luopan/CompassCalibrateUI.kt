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
            text = "罗盘校准\n\n请远离金属和磁铁，\n手持手机在空中画\u201c8\u201d字数次。"
            setOnClickListener { finish() }
        })
    }
}
