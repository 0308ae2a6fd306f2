/*
 * Binds the yearly overall-fortune card from the item's zongYun section, whose dec list is read by
 * position: entry 0 holds tag strings, entry 1 a score, and entry 2 description paragraphs. It
 * then either shows a lock overlay over a fixed-height box or hides it, depending on bazi access.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MutableLiveData
import app.vip.RecordManager
import com.velviria.almanac.base.ext.joinAsString
import com.velviria.almanac.base.ext.dpToPx
import com.velviria.almanac.base.holder.BaseItemHolder
import com.velviria.almanac.ext.joinWithSeparator
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.LiuNianDecXXXX
import com.velviria.almanac.fate.databinding.FateHolderLiunianWholeBinding

/**
 * 流年总运
 * */
class LiuNianWholeHolder(year: MutableLiveData<Int>) : BaseItemHolder<LiuNianData, FateHolderLiunianWholeBinding>() {

    private val yearLiveData = year

    override fun createBinding(parent: ViewGroup): FateHolderLiunianWholeBinding = FateHolderLiunianWholeBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )

    override fun bindData(holder: SelfRViewHolder<FateHolderLiunianWholeBinding>, item: LiuNianData, viewBinding: FateHolderLiunianWholeBinding) {
        var itemList: List<LiuNianDecXXXX> = item.zongYun?.dec ?: arrayListOf()
        if (itemList.isNotEmpty()) {
            // Tag lines are joined with newlines; when the list is empty, the tag text is left as
            // it was.
            viewBinding.vTvTag.text = (item.zongYun?.dec!![0].dec as MutableList<String>?)?.joinWithSeparator("\n")
        }
        viewBinding.vTvTitle.text = item.zongYun?.title ?: ""
        itemList = item.zongYun?.dec ?: arrayListOf()
        if (itemList.size >= 2) {
            // The first number of entry 1 is drawn against a maximum of 6, so a score of 3 fills
            // half the bar.
            viewBinding.vProgress.setProgressAndMax((item.zongYun!!.dec!![1].dec as MutableList<Number>?)!![0].toFloat(), 6f)
        }

        val lastSize = item.zongYun?.dec?.size ?: 0
        // Cleared first so the description stays empty unless entry 2 passes the checks below.
        viewBinding.vTvDesc.text = ""
        // the description is the third entry
        if (lastSize > 2) {
            val lastItem = item.zongYun?.dec?.get(2)?.dec
            // Only a non-empty list whose first element is a String is used, and its paragraphs
            // are separated by a blank line.
            if (lastItem is List<*> && lastItem.isNotEmpty() && lastItem[0] is String) {
                viewBinding.vTvDesc.text = (lastItem as List<String>).joinAsString("\n\n")
            }
        }

        if (!RecordManager.hasBaziAccess()) {
            viewBinding.vLockBox.visibility = View.VISIBLE
            viewBinding.vLlBox.updateLayoutParams<ViewGroup.LayoutParams> {
                height = dpToPx(230f)
            }
        } else {
            viewBinding.vLockBox.visibility = View.GONE
            viewBinding.vLlBox.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
