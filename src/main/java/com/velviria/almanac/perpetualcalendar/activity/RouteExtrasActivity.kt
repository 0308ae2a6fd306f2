package com.velviria.almanac.perpetualcalendar.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The calendar group's route targets of which the tree holds nothing more than the route: each
 * opens under its manifest label and shows the extras it was sent, one "key: value" row each.
 */
abstract class RouteExtrasActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        list.addView(TextView(this).apply {
            text = title
            gravity = Gravity.CENTER_HORIZONTAL
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        })
        for (row in extraRows()) {
            list.addView(TextView(this).apply { text = row })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    /** The intent's extras as "key: value", sorted by key. */
    fun extraRows(): List<String> {
        val extras = intent?.extras ?: return emptyList()
        return extras.keySet().sorted().map { key ->
            @Suppress("DEPRECATION")
            "$key: ${extras.get(key)}"
        }
    }
}
