/*
 * Shows one blood-type fortune tab. The factory packs a tab type and an optional BloodType into
 * the arguments bundle. initBinding reads them back, binds the fragment's view model and a
 * one-item-kind adapter, and then pushes the blood data into the view model. The tab type goes to
 * every item binder, so items render according to which tab they sit in.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.binder.XingzuoItemBinder
import com.velviria.almanac.shengxiao.binder.XingzuoItemBinder.XingzuoItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoTabBinding
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import oms.mmc.fast.multitype.RAdapter

class BloodTabFm : BaseBindingFragment<ShengxiaoXingzuoTabBinding>() {
    companion object {
        fun newInstance(type: Int, data: ShengXiaoYunShi.BloodType?): BloodTabFm =
            BloodTabFm().apply {
                val bundle = Bundle()
                // The "TYPE" and "Data" keys must match the reads in initBinding.
                bundle.putInt("TYPE", type)
                bundle.putSerializable("Data", data)
                arguments = bundle
            }
    }

    private var currentType = 0
    private var currentBlood: ShengXiaoYunShi.BloodType? = null

    private val tabViewModel: XingZuoTabVm by viewModels()

    override fun initBinding(binding: ShengxiaoXingzuoTabBinding) {
        arguments?.apply {
            // getInt returns 0 when the key is absent, which matches the field's default.
            currentType = getInt("TYPE")
            currentBlood = getSerializable("Data") as ShengXiaoYunShi.BloodType?
        }

        binding.vm = tabViewModel

        val adapter = RAdapter()
        adapter.register(XingzuoItem::class.java, XingzuoItemBinder(currentType))

        binding.adapter = adapter

        // With null data nothing is posted, so the list keeps whatever the view model already
        // holds.
        currentBlood?.let {
            tabViewModel.postBloodTabUpdate(it)
        }
    }

}
