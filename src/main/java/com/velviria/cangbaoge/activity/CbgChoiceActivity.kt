package com.velviria.cangbaoge.activity

import android.content.Intent
import android.os.Bundle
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
        titledList(R.string.cbg_title, names)
            .setOnItemClickListener { _, _, _, _ -> startActivity(Intent(this, CbgMyGoodsActivity::class.java)) }
    }
}
