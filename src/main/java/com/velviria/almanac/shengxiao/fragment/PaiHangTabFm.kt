/*
 * Shows one zodiac pairing ranking tab. The factory stores a tab type and an optional PaiHang in
 * the arguments, and initBinding reads them back. It registers two item kinds, SelvovikItem rows and
 * IconData entries, on one adapter and adds a 16 dp LinearDecoration to the list. It then feeds
 * the view model either the male or the female list from the PaiHang, chosen by the type.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.binder.PaiHangMoreBinder
import com.velviria.almanac.shengxiao.binder.PaiHangMoreBinder.IconData
import com.velviria.almanac.shengxiao.binder.SelvovikItemBinder
import com.velviria.almanac.shengxiao.binder.SelvovikItemBinder.SelvovikItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangTabBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoPeiDuiVm
import oms.mmc.fast.multitype.RAdapter

class PaiHangTabFm : BaseBindingFragment<ShengxiaoPaihangTabBinding>() {
    companion object {
        fun newInstance(type: Int, data: ShengXiaoYunShi.PaiHang?): PaiHangTabFm =
            PaiHangTabFm().apply {
                val bundle = Bundle()
                bundle.putInt("TYPE", type)
                bundle.putSerializable("Data", data)
                arguments = bundle
            }
    }

    /**
     * This defaults to 0, and getInt also gives 0 for a missing key, so an unset type selects the
     * male ranking.
     */
    private var currentType = 0
    private var currentPaiHang: ShengXiaoYunShi.PaiHang? = null

    /**
     * viewModels() scopes the view model to this fragment, so each tab instance keeps its own
     * list.
     */
    private val tabViewModel: ShengXiaoPeiDuiVm by viewModels()

    override fun initBinding(binding: ShengxiaoPaihangTabBinding) {
        arguments?.apply {
            currentType = getInt("TYPE")
            currentPaiHang = getSerializable("Data") as ShengXiaoYunShi.PaiHang?
        }

        binding.vm = tabViewModel

        val adapter = RAdapter()
        adapter.register(SelvovikItem::class.java, SelvovikItemBinder())
        adapter.register(IconData::class.java, PaiHangMoreBinder())

        binding.adapter = adapter
        binding.rvContent.addItemDecoration(
            LinearDecoration().setSizeDp(16f)
        )

        // Null data, or any type other than 0 or 1, posts nothing.
        currentPaiHang?.apply {
            // type 0 shows the male ranking, type 1 the female ranking
            when (currentType) {
                1 -> tabViewModel.postPaiHangUpdate(femalePaiHang)
                0 -> tabViewModel.postPaiHangUpdate(malePaiHang)
            }
        }
    }

}
