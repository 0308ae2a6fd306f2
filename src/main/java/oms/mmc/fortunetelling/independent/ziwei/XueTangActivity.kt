package oms.mmc.fortunetelling.independent.ziwei

import android.os.Bundle
import oms.mmc.fortunetelling.fate.elrevan2014.library.R

/**
 * The ziwei classroom (xuetang): a titled page; the tree holds no content for it.
 */
class XueTangActivity : ZiWeiBaseActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBarTitle(R.string.elrevan_xuetang_title)
    }
}
