/*
 * The compass unlock screen that the locked compass skins and functions open (for a result). The
 * unlock is part of the VIP service, so the button leads to the VIP introduction; the screen
 * returns RESULT_OK only when the user has the compass access afterwards.
 */
package com.velviria.almanac.almanac.luopan

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.vip.VipManager
import module.router.ModuleRouter

class LuoPanBuyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = "解鎖全部羅盤功能"
            })
            addView(Button(context).apply {
                text = "開通會員"
                setOnClickListener { ModuleRouter.openVipIntro(context) }
            })
        })
    }

    override fun onResume() {
        super.onResume()
        setResult(if (VipManager.hasFengshuiAccess()) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    }
}
