/*
 * Shows the user's held treasures as a list of names. It also holds the helper that builds the
 * title-over-list screen used by both treasure screens.
 */
package com.velviria.cangbaoge.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import cbg.CbgManager
import com.velviria.almanac.qifu.R

/**
 * My treasures (cangbaoge): the treasures the user holds, by name.
 */
class CbgMyGoodsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = CbgManager.getInstance(this)
        // A null holding list counts as empty; each name comes from the base info looked up by
        // goods id, and a missing name shows as empty text.
        val names = manager.getShengPinList().orEmpty().map { manager.getShengPinBaseInfo(it.goods_id).goods_name.orEmpty() }
        titledList(R.string.cbg_my_goods, names)
    }
}

/** Shows [names] in a list under the [title] line, or the empty line when there are none; gives the list. */
internal fun AppCompatActivity.titledList(title: Int, names: List<String>): ListView {
    val listView = ListView(this)
    listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
    val pad = (12 * resources.displayMetrics.density).toInt()
    val empty = TextView(this).apply {
        setText(R.string.cbg_empty)
        gravity = Gravity.CENTER
    }
    // ListView hides itself and shows this view while its adapter is empty, so both sit stacked in
    // one FrameLayout.
    listView.emptyView = empty
    setContentView(LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply {
            setText(title)
            textSize = 18f
            gravity = Gravity.CENTER
            setPadding(pad, pad, pad, pad)
        })
        addView(FrameLayout(context).apply {
            addView(listView)
            addView(empty)
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    })
    // The list is returned so a caller can add its own click handling, as the choice screen does.
    return listView
}
