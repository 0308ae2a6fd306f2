/*
 * Shows a parent entry together with its children. ParentChildHolder binds a ParentData: if it has
 * a younger part, each childData entry goes into a nested RAdapter list, otherwise the add view is
 * shown instead. ChildItemHolder binds each child row and gets the whole ParentData through
 * setParentData before it binds. Each child's five-element counts are drawn twice, once as a
 * WuXingAdapter list and once as a CirclePercentageView ring.
 */
package com.velviria.almanac.fate.holder.parent

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.bean.ParentChildData
import com.velviria.almanac.fate.bean.ParentData
import com.velviria.almanac.fate.databinding.FateHolderParentChildBinding
import com.velviria.almanac.fate.databinding.FateHolderParentChildItemBinding
import com.velviria.almanac.fate.widget.CirclePercentageView
import com.velviria.almanac.util.GlideUtil
import oms.mmc.fast.multitype.RAdapter
import java.util.ArrayList
import java.util.HashMap

class ParentChildHolder : BaseItemHolder<ParentData, FateHolderParentChildBinding>() {
    /**
     * Lives across binds of this holder, and bindItem replaces it whenever younger is present.
     */
    private var childAdapter: RAdapter? = null

    override fun createBinding(parent: ViewGroup): FateHolderParentChildBinding {
        return FateHolderParentChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bindItem(holder: SelfRViewHolder<FateHolderParentChildBinding>, item: ParentData, viewBinding: FateHolderParentChildBinding) {
        // Runs on the first bind only. It builds an adapter from childData and registers one
        // ChildItemHolder per child entry, each linked to this item; with no children nothing is
        // registered and an empty list is set.
        if (childAdapter == null) {
            val adapter = RAdapter().also { childAdapter = it }
            item.younger?.childData?.forEach {
                adapter.register(ParentChildData::class.java, ChildItemHolder().also { childHolder ->
                    childHolder.setParentData(item)
                })
            }
            adapter.setItems(item.younger?.childData ?: ArrayList<ParentChildData>())
        }
        viewBinding.vRvList.adapter = childAdapter


        // A null younger means there is no child record, so vAdd is shown and the list is hidden.
        // Otherwise a new adapter is built from the current item's childData on every bind and
        // replaces the one the list held before.
        if (item.younger == null) {
            viewBinding.vAdd.visibility = View.VISIBLE
            viewBinding.vRvList.visibility = View.GONE
        } else {
            viewBinding.vAdd.visibility = View.GONE
            viewBinding.vRvList.visibility = View.VISIBLE

            val adapter = RAdapter().also { childAdapter = it }
            item.younger?.childData?.forEach {
                adapter.register(ParentChildData::class.java, ChildItemHolder().also { childHolder ->
                    childHolder.setParentData(item)
                })
            }
            // The adapter is attached before its items are set, and a null childData gives an
            // empty ArrayList.
            viewBinding.vRvList.adapter = childAdapter
            adapter.setItems(item.younger?.childData ?: ArrayList<ParentChildData>())
        }
    }


    /**
     * Binds one child row. parentData stays null until setParentData is called and is then bound
     * as all, next to the child bean.
     */
    class ChildItemHolder : BaseItemHolder<ParentChildData, FateHolderParentChildItemBinding>() {
        private var parentData: ParentData? = null
        private var wuXingAdapter = WuXingAdapter()

        override fun createBinding(parent: ViewGroup): FateHolderParentChildItemBinding {
            return FateHolderParentChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun bindItem(holder: SelfRViewHolder<FateHolderParentChildItemBinding>, item: ParentChildData, viewBinding: FateHolderParentChildItemBinding) {
            viewBinding.bean = item
            viewBinding.all = parentData


            // A new adapter is made on every bind, so each row shows its own counts; a null
            // relativePan or wuXingCount becomes an empty list.
            wuXingAdapter = WuXingAdapter()
            wuXingAdapter.addItemIfEmpty((item.relativePan?.wuXingCount ?: ArrayList()).toMutableList())
            viewBinding.vRvWuXingValue.adapter = wuXingAdapter


            val arrayListOf = ArrayList<CirclePercentageView.PercentageData>()
            // Adds one ring segment per count, in list order. A null count becomes 0.0, and
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
            item.relativePan?.wuXingCount?.forEach {
                arrayListOf.add(
                    CirclePercentageView.PercentageData(
                        it.count ?: 0.0,
                        Color.parseColor(it.color)
                    )
                )
            }

            //设置圆环比例表
            viewBinding.vCirclePerentage.maxValue = 1.0
            viewBinding.vCirclePerentage.setCirclePercentageData(arrayListOf)
        }

        fun setParentData(parentData: ParentData) {
            this.parentData = parentData
        }


    }


    /**
     * Shows each count as a text and icon row from fate_item_business_wuxing_value. addTypeMap
     * adds nothing, so every row uses this default layout.
     */
    class WuXingAdapter : BaseRvAdapter<ColorBaZiPan.WuXingCount>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int?>) {

        }

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_business_wuxing_value
        }

        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: ColorBaZiPan.WuXingCount) {
            // Joins value and percent with a full-width colon, so value "A" and percent "25%" give
            // "A：25%". A null img is passed on as an empty string.
            holder.getTextView(R.id.vTvContent).text = any.value + "：" + any.percent
            GlideUtil.loadImage(any.img?:"",holder.getImageView(R.id.vImageWuXingValue))

        }
    }


}
