/*
 * Shows one zodiac sign tab as a list. newInstance puts an int type and a serializable XingZuo in
 * the arguments. initBinding reads them back, builds an RAdapter with a ZodiacSignBinder for that
 * type, and posts the XingZuo to the view model.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.velviria.almanac.base.bean.ShengXiaoYunShi
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.binder.ZodiacSignBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoTabBinding
import com.velviria.almanac.shengxiao.vm.XingZuoTabVm
import oms.mmc.fast.multitype.RAdapter

public class XingZuoTabFm : BaseBindingFragment<ShengxiaoXingzuoTabBinding>() {

    private var currentType: Int = 0
    private var currentXingZuo: ShengXiaoYunShi.XingZuo? = null

    private val tabViewModel by viewModels<XingZuoTabVm>()

    override fun initBinding(binding: ShengxiaoXingzuoTabBinding) {

        // Without arguments, the type defaults to 0 and no XingZuo is posted.
        arguments?.let {
            currentType = it.getInt(TYPE)
            currentXingZuo = it.getSerializable(Data) as ShengXiaoYunShi.XingZuo?
        }

        binding.vm = tabViewModel

        // ZodiacSignBinder gets currentType when it is built, so this must run after the arguments
        // are read.
        binding.adapter = RAdapter().apply {
            register(
                ZodiacSignBinder.ZodiacItem::class.java,
                ZodiacSignBinder(currentType)
            )
        }

        currentXingZuo?.let {
            tabViewModel.postTabUpdate(it)
        }

    }

    companion object {

        private const val TYPE = "TYPE"
        private const val Data = "Data"

        /**
         * The keys match the ones read in initBinding; a null zuo is stored and read back as null.
         */
        fun newInstance(type: Int, zuo: ShengXiaoYunShi.XingZuo?): XingZuoTabFm {
            return XingZuoTabFm().apply {
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                    putSerializable(Data, zuo)
                }
            }
        }
    }
}
