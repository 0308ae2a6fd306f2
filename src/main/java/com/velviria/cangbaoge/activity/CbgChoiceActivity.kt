package com.velviria.cangbaoge.activity

import android.content.Intent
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
 * The treasure house (cangbaoge): the treasures the user holds, the one asked for by "ext_data_8"
 * (a goods id) first; a tap opens the user's treasures.
 */
class CbgChoiceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val goodId = intent.getIntExtra("ext_data_8", 0)
        val manager = CbgManager.getInstance(this)
        val names = manager.getShengPinList().orEmpty().sortedBy { it.goods_id != goodId }
            .map { manager.getShengPinBaseInfo(it.goods_id).goods_name.orEmpty() }
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        listView.setOnItemClickListener { _, _, _, _ -> startActivity(Intent(this, CbgMyGoodsActivity::class.java)) }
        val pad = (12 * resources.displayMetrics.density).toInt()
        val empty = TextView(this).apply {
            setText(R.string.cbg_empty)
            gravity = Gravity.CENTER
        }
        listView.emptyView = empty
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(R.string.cbg_title)
                textSize = 18f
                gravity = Gravity.CENTER
                setPadding(pad, pad, pad, pad)
            })
            addView(FrameLayout(context).apply {
                addView(listView)
                addView(empty)
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }
}
