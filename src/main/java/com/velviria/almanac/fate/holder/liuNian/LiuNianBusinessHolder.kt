/*
 * Binds the shiYe part of a LiuNianData into a card with a title and a nested list of LiuNianDecX
 * entries, and decides how much of that list shows from RecordManager.hasBaziAccess(). Without
 * access, a lock box is shown and the list is clipped to 200dp. With access, the lock box is
 * hidden and the list wraps its content.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import app.vip.RecordManager

import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.base.divider.LinearDecoration
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.LiuNianDecX
import com.velviria.almanac.fate.databinding.FateHolderLiunianWealthBinding

/**
 * 流年事业、财富运势
 */
class LiuNianBusinessHolder(private val year:MutableLiveData<Int>) : BaseItemHolder<LiuNianData, FateHolderLiunianWealthBinding>() {


    /**
     * Kept for the holder's lifetime and attached again on each bind, so every bound item feeds
     * the same adapter.
     */
    private val contentAdapter: ContentAdapter = ContentAdapter()

    override fun onCreateViewBinding(parent: ViewGroup): FateHolderLiunianWealthBinding {

        return FateHolderLiunianWealthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {

                // Set once at inflation, because adding it in bind would stack another 12dp spacer
                // each time.
                vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f))
            }
    }

    override fun onBindViewHolder(
        holder: SelfRViewHolder<FateHolderLiunianWealthBinding>,
        item: LiuNianData,
        viewBinding: FateHolderLiunianWealthBinding
    ) {

        viewBinding.apply {

            vTvTitle.text = item.shiYe?.title ?: ""


            vRvContent.adapter = contentAdapter
            contentAdapter.addItemIfEmpty(item.shiYe?.dec?.toMutableList())

            //已购买 不需要展开全文了
            if (!RecordManager.hasBaziAccess()) {
                vLockBox.visibility = View.VISIBLE
                // Reassigning layoutParams after changing the height makes the view take the new
                // size. Both branches set visibility and height, so no state lingers from an
                // earlier bind of this view.
                vRvContent.layoutParams.apply {
                    height = dpToPx(200f)
                    vRvContent.layoutParams = this
                }
            } else {
                vLockBox.visibility = View.GONE
                vRvContent.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    vRvContent.layoutParams = this
                }
            }
        }
    }


    class ContentAdapter : BaseRvAdapter<LiuNianDecX>() {

        override fun getDefaultLayout(): Int {
            return R.layout.fate_item_liunian
        }

        override fun addTypeMap(mTypeMap: java.util.HashMap<Int, Int>) {

        }

        override fun onDataUpdate(holder: Bra, position: Int, any: LiuNianDecX) {
            holder.getTextView(R.id.vTvTitle).text = any.title ?: ""
            // A null title or dec shows as empty text.
            holder.getTextView(R.id.vTvContent).text = any.dec ?: ""
        }

    }
}
