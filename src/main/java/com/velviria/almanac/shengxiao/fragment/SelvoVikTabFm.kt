/*
 * Shows one personality tab as a list. newInstance stores an int type and a serializable SelvoVik in
 * the fragment arguments. initBinding reads them back, gives the binding the view model and an
 * RAdapter that renders SelvoVik and chart items, then hands the SelvoVik to the view model. initViews
 * adds 16dp spacing to the list.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.binder.ChartBinder
import com.velviria.almanac.shengxiao.binder.SelvoVikBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikTabBinding
import com.velviria.almanac.shengxiao.vm.SelvoVikTabVm
import oms.mmc.fast.multitype.RAdapter

class SelvoVikTabFm : BaseBindingFragment<ShengxiaoSelvovikTabBinding>() {

    private var currentType: Int = 0
    private var currentSelvoVik: ShengXiaoYunShi.SelvoVik? = null

    private val tabViewModel by viewModels<SelvoVikTabVm>()

    override fun initViews() {

        viewBinding.rvContent.addItemDecoration(
            LinearDecoration().setSizeDp(16f)
        )
    }

    override fun initBinding(binding: ShengxiaoSelvovikTabBinding) {

        // Without arguments, currentType stays 0 and currentSelvoVik stays null, so nothing is
        // posted below.
        arguments?.let {
            currentType = it.getInt(TYPE)
            currentSelvoVik = it.getSerializable(Data) as ShengXiaoYunShi.SelvoVik?
        }

        binding.vm = tabViewModel

        // SelvoVikBinder gets currentType when it is built, so the arguments must be read before
        // this adapter is created.
        binding.adapter = RAdapter().apply {
            register(
                SelvoVikBinder.SelvoVikItem::class.java,
                SelvoVikBinder(currentType)
            )
            register(
                ChartBinder.ChartItem::class.java,
                ChartBinder()
            )
        }

        // A null SelvoVik posts nothing, so the view model gets no data from this fragment.
        currentSelvoVik?.let {
            tabViewModel.postTabUpdate(it)
        }
    }


    companion object {
        private const val TYPE = "TYPE"
        private const val Data = "Data"

        /**
         * The type and ge are stored under the keys that initBinding reads; a null ge is stored as
         * null.
         */
        fun newInstance(type: Int, ge: ShengXiaoYunShi.SelvoVik?): SelvoVikTabFm {
            return SelvoVikTabFm().apply {
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                    putSerializable(Data, ge)
                }
            }
        }
    }
}
