/*
 * Binds a dayun reading item. The data-binding bean is set first, then the item's
 * liuNianYunShi.dec entries fill a nested list. Each row shows the title, years, a combined rating
 * line, four detail fields and the joined analysis paragraphs.
 */
package com.velviria.almanac.fate.holder.daYun

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.DaYunDec
import com.velviria.almanac.fate.bean.JinSuanDaYunData
import com.velviria.almanac.fate.databinding.FateHolderDayunJieduBinding

/**
 * @Class: DaYunJieduHolder
 * @Description: 大运解读
 */
class DaYunJieduHolder : BaseItemHolder<JinSuanDaYunData, FateHolderDayunJieduBinding>(){

    override fun onCreateBinding(parent: ViewGroup): FateHolderDayunJieduBinding {
        return FateHolderDayunJieduBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindData(
        holder: SelfRViewHolder<FateHolderDayunJieduBinding>,
        item: JinSuanDaYunData,
        viewBinding: FateHolderDayunJieduBinding
    ) {
        viewBinding.bean = item

        // A new adapter is built on every bind, so no rows carry over from an item previously
        // bound to this holder; a null anywhere in liuNianYunShi?.dec gives an empty list.
        val adapter = ContentAdapter().apply {
            addItemIfEmpty(item.liuNianYunShi?.dec?.toMutableList() ?: mutableListOf())
        }

        viewBinding.vRvDaYunJieDuList.adapter = adapter
    }


    class ContentAdapter : BaseRvAdapter<DaYunDec>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_dayun_jiedu

        override fun onDataUpdate(holder: Bra, position: Int, any: DaYunDec) {
            with(holder){
                getTextView(R.id.vTvBigTitle).text = any.title
                getTextView(R.id.vTvTime).text = any.nianFen
                // The label text, a full-width colon, pingJia, a line break, then the poem with
                // its line breaks removed; for pingJia "X" and poem "a\nb" the text ends "：X\nab".
                getTextView(R.id.vTvComprehensiveDesc).text = mContext?.getString(R.string.fateDayunComprehensive) + "：" + any.pingJia + "\n" + any.poem?.replace("\n", "")

                getTextView(R.id.vTvDayunShishen).text = any.shiShen
                getTextView(R.id.vTvDayunJixiang).text = any.jiXiang
                getTextView(R.id.vTvDayunXiongxiang).text = any.xiongXiang
                getTextView(R.id.vTvRemarks).text = any.beiZhu
                // Entries are separated by a blank line, so ["p1","p2"] becomes "p1\n\np2".
                getTextView(R.id.vTvAnalysis).text = any.analysis?.joinToString("\n\n")
            }
        }
    }
}
