/*
 * Inflates the pay layout with data binding and connects five view model text values to their
 * views and three buttons to the view model's pay calls. setActivity and the pay controller are
 * set before any click can reach the view model, and the store prices are requested last, once
 * every view is observing.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanPayViewModel
import elrevan.pay.ContactPayManager
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentMingpanPayBinding

/**
 * Route target of the ziwei group's table (/library_elrevan2014/mingpan_pay): shows the store prices its view model
 * fetches and pays through it for the contact in ContactCache.
 */
class ElreVanMingPanPayActivity : AppCompatActivity() {

    /**
     * From viewModels, so the instance survives a rotation; onCreate then sets the activity and a
     * new controller on that same instance again.
     */
    val viewModel by viewModels<ElreVanMingPanPayViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: FragmentMingpanPayBinding = DataBindingUtil.setContentView(this, R.layout.fragment_mingpan_pay)
        viewModel.setActivity(this)
        viewModel.mBellaLioController = ContactPayManager(this, null, null)
        show(viewModel.priceCode, binding.vPriceCode)
        show(viewModel.mingPanPrice, binding.vMingPanPrice)
        show(viewModel.mingPanAndLiuNianPrice, binding.vMingPanAndLiuNianPrice)
        show(viewModel.vipTip, binding.vVipTip)
        show(viewModel.vipPrice, binding.vVipPrice)
        binding.vPayMingPan.setOnClickListener { viewModel.goPayMingPan() }
        binding.vPayMingPanAndLiuNian.setOnClickListener { viewModel.goPayMingPanAndLiuNian() }
        binding.vPayVip.setOnClickListener { viewModel.goPayVip() }
        // Prices arrive later through the LiveData observers above, not as a return value.
        viewModel.getGmPrice()
    }

    /**
     * Observes with the activity as lifecycle owner, so updates stop once it is destroyed; each
     * new value replaces the view's text.
     */
    private fun show(data: MutableLiveData<String>, view: TextView) = data.observe(this) { view.text = it }
}
