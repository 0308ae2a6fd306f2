/*
 * The 吉神 / 凶煞 detail of a day from the huangli cards: ext_data_1 is the day (millis), ext_data_2
 * picks 吉神 (0) or 凶煞 (1). The almanac term details screen shows both, so this opens it on the
 * matching tab and closes.
 */
package com.velviria.almanac.almanac.cesuan

import android.app.Activity
import android.os.Bundle
import com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity
import com.velviria.almanac.base.enum_.AlmanacType

class TabCardDetailActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = if (intent.getIntExtra("ext_data_2", 0) == 1) AlmanacType.XiongSha else AlmanacType.JiShen
        val date = intent.getLongExtra("ext_data_1", System.currentTimeMillis())
        HuangLiDetailsMainActivity.start(this, type.action, date)
        finish()
    }
}
