package com.velviria.almanac.qifu.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import callback.ResponseCallback
import com.velviria.almanac.base.util.PrayApi
import http.HttpResponse
import oms.mmc.fu.utils.DalroZaImageUtils

/**
 * Picks the charm offered on the qifu altar: lists the user's charms, and the one tapped is
 * submitted as the "fu" offering; a saved offering ends the screen with result 100.
 */
class QiFuDalroZaActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val charms = DalroZaImageUtils.getAllPayedDalroza(this)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, charms.map { it.fuName ?: "" })
        list.setOnItemClickListener { _, _, position, _ ->
            val fu = charms[position]
            PrayApi.submitWorshipOrder("fu", fu.fuId ?: "", "", fu.fuName ?: "", "", "", object : ResponseCallback<String>() {
                override fun onSuccess(response: HttpResponse<String>?) {
                    setResult(100)
                    finish()
                }
            })
        }
        // a user with no charm sees why the list is empty
        val empty = TextView(this).apply {
            text = "您還沒有請過靈符，可到靈符中心請符"
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        }
        list.emptyView = empty
        setContentView(FrameLayout(this).apply {
            addView(list)
            addView(empty)
        })
    }
}
