package oms.mmc.fortunetelling.independent.ziwei

import android.os.Bundle
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/** The daily fortune (每日运程) reminder settings: a titled page; the tree holds nothing more of this screen. */
class YunChengSettingActivity : ZiWeiBaseActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarTitle(R.string.elrevan_setting_notify)
    }
}
