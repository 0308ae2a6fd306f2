/*
 * Binds a locked dayun item by setting the binding bean, then feeding dayunBean.liuNianYunShi.dec
 * into a field-held ContentAdapter. Its rows show only the title, the years and the combined
 * rating-and-poem text. They leave out the shiShen, jiXiang, xiongXiang, beiZhu and analysis
 * fields that the reading holder's adapter fills.
 */
package com.velviria.almanac.fate.holder.daYun

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.DaYunDec
import com.velviria.almanac.fate.bean.FateDaYunLockBean
import com.velviria.almanac.fate.databinding.FateHolderDayunLockBinding

/**
 * @Class: DaYunLockHolder
 * @Description: 锁定的大运信息
 */
class DaYunLockHolder : BaseItemHolder<FateDaYunLockBean, FateHolderDayunLockBinding>() {
    /**
     * Created once per holder, so every bind passes its list to this same instance rather than to
     * a fresh adapter.
     */
    private val contentAdapter = ContentAdapter()

    override fun onCreateBinding(parent: ViewGroup): FateHolderDayunLockBinding {
        return FateHolderDayunLockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun onBindData(
        holder: SelfRViewHolder<FateHolderDayunLockBinding>,
        item: FateDaYunLockBean,
        viewBinding: FateHolderDayunLockBinding
    ) {

        viewBinding.bean = item

        // Both dayunBean and the nested properties may be null; any null gives an empty list.
        contentAdapter.addItemIfEmpty(item.dayunBean?.liuNianYunShi?.dec?.toMutableList() ?: mutableListOf())

        viewBinding.vRvLockDaYun.adapter = contentAdapter
    }


    class ContentAdapter : BaseRvAdapter<DaYunDec>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {
        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_dayun_lock

        override fun onDataUpdate(holder: Bra, position: Int, any: DaYunDec) {

            with(holder) {
                getTextView(R.id.vTvBigTitle).text = any.title
                getTextView(R.id.vTvTime).text = any.nianFen
                // Same text layout as the full reading: label, full-width colon, pingJia, line
                // break, then the poem with its line breaks stripped.
                getTextView(R.id.vTvComprehensiveDesc).text =
                    mContext?.getString(R.string.fateDayunComprehensive) + "：" + any.pingJia + "\n" + any.poem?.replace(
                        "\n",
                        ""
                    )
            }
        }
    }
}
