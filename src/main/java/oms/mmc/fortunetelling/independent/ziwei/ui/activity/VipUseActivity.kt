package oms.mmc.fortunetelling.independent.ziwei.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.viewmodel.VipUseViewModel

/**
 * Route target of the ziwei group's table (/library_elrevan2014/vip_use): shows the VIP store price and the free
 * unlocks left that its view model fetches.
 */
class VipUseActivity : AppCompatActivity() {

    private val viewModel by viewModels<VipUseViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val price = TextView(this)
        val count = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(price)
            addView(count)
        })
        viewModel.setActivity(this)
        viewModel.getGmPrice { price.text = it }
        viewModel.getVipFreeUnlockTime { count.text = getString(R.string.elrevan_vip_use_count, it) }
    }
}
