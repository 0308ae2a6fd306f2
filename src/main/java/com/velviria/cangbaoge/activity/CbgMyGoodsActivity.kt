package com.velviria.cangbaoge.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import cbg.CbgManager

/**
 * My treasures (cangbaoge): the treasures the user holds, by name.
 */
class CbgMyGoodsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = CbgManager.getInstance(this)
        val names = manager.getShengPinList().orEmpty().map { manager.getShengPinBaseInfo(it.goods_id).goods_name.orEmpty() }
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        setContentView(listView)
    }
}
