/*
 * Binds the yearly wealth card: a title plus a list of titled paragraphs from the item's caiYun
 * section, shown through one adapter kept for the holder's lifetime. When RecordManager reports no
 * bazi access, a lock overlay is shown and the list is clipped to a fixed height; otherwise the
 * lock is hidden and the list wraps its content.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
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
import java.util.HashMap

/**
 * 流年财运
 * */
class LiuNianWealthHolder(year: MutableLiveData<Int>) : BaseItemHolder<LiuNianData, FateHolderLiunianWealthBinding>() {

    private val yearLiveData = year
    private val contentAdapter = ContentAdapter()

    override fun createBinding(parent: ViewGroup): FateHolderLiunianWealthBinding = FateHolderLiunianWealthBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    ).apply {
        // Added once when the binding is created, so rebinding does not stack extra 12dp spacing.
        vRvContent.addItemDecoration(
            LinearDecoration().setSizeDp(12f)
        )
    }

    override fun bindData(
        holder: SelfRViewHolder<FateHolderLiunianWealthBinding>,
        item: LiuNianData,
        viewBinding: FateHolderLiunianWealthBinding,
    ) {
        viewBinding.vTvTitle.text = item.caiYun?.title ?: ""
        viewBinding.vRvContent.adapter = contentAdapter
        // Hands a new mutable copy of caiYun.dec to the shared adapter, or null when caiYun or dec
        // is missing.
        contentAdapter.addItemIfEmpty(item.caiYun?.dec?.toMutableList())

        // Both branches set visibility and height because a recycled view may carry the other
        // state.
        if (!RecordManager.hasBaziAccess()) {
            viewBinding.vLockBox.visibility = View.VISIBLE
            viewBinding.vRvContent.updateLayoutParams<ViewGroup.LayoutParams> {
                height = dpToPx(200f)
            }
        } else {
            viewBinding.vLockBox.visibility = View.GONE
            viewBinding.vRvContent.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    class ContentAdapter : BaseRvAdapter<LiuNianDecX>() {
        override fun addTypeMap(mTypeMap: HashMap<Int, Int>) {

        }

        override fun getDefaultLayout(): Int = R.layout.fate_item_liunian

        /**
         * A missing title or text becomes an empty string, so a recycled row never keeps old text.
         */
        override fun onDataUpdate(holder: BaseRvAdapter.Bra, position: Int, any: LiuNianDecX) {
            holder.run {
                getTextView(R.id.vTvTitle).text = any.title ?: ""
                getTextView(R.id.vTvContent).text = any.dec ?: ""
            }
        }
    }
}
