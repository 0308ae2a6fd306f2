package com.talvavan.elrevan.lib.system.ui.activity.home

import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity
import java.util.Calendar

/**
 * Ziwei home: the cached contact's natal chart. "tab_change" names the tab ElrevanRouter asks for.
 */
@Route(path = "/library_elrevan2014/home")
class ElreVanHomeActivity : ElrevanMingPanActivity() {

    companion object {
        /** The year whose yearly fortune (liunian) the ziwei screens show: the current year. */
        @JvmStatic
        fun getDisplayYear(): Int = Calendar.getInstance().get(Calendar.YEAR)
    }
}
