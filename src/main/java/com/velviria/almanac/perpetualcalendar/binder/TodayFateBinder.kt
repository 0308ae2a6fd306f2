/*
 * Fills the today-fate card from a YunshiToday. The first six entries of its scores list each feed
 * one row's title and animated progress bar, and entries one to five also feed a number label. The
 * binding's bean variable is set too. Tapping the card routes to the today-fate service page
 * through ARouter, using the holder's context.
 */
package com.velviria.almanac.perpetualcalendar.binder

import com.alibaba.android.arouter.launcher.ARouter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.perpetualcalendar.databinding.AlcCardTodayFateBinding
import service.ServiceLocator

class TodayFateBinder : ItemBinder<TodayFateBinder.TodayFateItem, AlcCardTodayFateBinding>() {
    override fun onCreateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AlcCardTodayFateBinding {
        return AlcCardTodayFateBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: AlcCardTodayFateBinding,
        item: TodayFateItem,
        holder: RecyclerHolder
    ) {
        item.today.let { today ->
            binding.bean = today
            // Index 0 feeds the total row, and indexes 1 to 5 feed the GanQing, ShiYe, CaiYun,
            // ChuXing and JianKang rows, the same mapping the bars below use.
            binding.tvTotal.text = today?.scores?.get(0)?.title
            binding.tvGanQing.text = today?.scores?.get(1)?.title
            binding.tvShiYe.text = today?.scores?.get(2)?.title
            binding.tvCaiYun.text = today?.scores?.get(3)?.title
            binding.tvChuXing.text = today?.scores?.get(4)?.title
            binding.tvJianKang.text = today?.scores?.get(5)?.title
            // A null today, scores list or score falls back to 0, so the bar animates to empty;
            // the total row gets no number label here.
            binding.pbTotal.animateProgress(today?.scores?.get(0)?.score ?: 0)

            binding.pbGanQing.animateProgress(today?.scores?.get(1)?.score ?: 0)
            binding.tvGanQingScore.setNumberText(today?.scores?.get(1)?.score ?: 0)
            binding.pbShiYe.animateProgress(today?.scores?.get(2)?.score ?: 0)
            binding.tvShiYeScore.setNumberText(today?.scores?.get(2)?.score ?: 0)
            binding.pbCaiYun.animateProgress(today?.scores?.get(3)?.score ?: 0)
            binding.tvCaiYunScore.setNumberText(today?.scores?.get(3)?.score ?: 0)
            binding.pbChuXing.animateProgress(today?.scores?.get(4)?.score ?: 0)
            binding.tvChuXingScore.setNumberText(today?.scores?.get(4)?.score ?: 0)
            binding.pbJianKang.animateProgress(today?.scores?.get(5)?.score ?: 0)
            binding.tvJianKangScore.setNumberText(today?.scores?.get(5)?.score ?: 0)


        }

        // The listener is set again on every bind, so a recycled row always opens the same route.
        binding.root.setOnClickListener { openFateDetail(holder, it) }
    }

    companion object {
        private fun openFateDetail(holder: RecyclerHolder, view: View) {
            ARouter.getInstance().build("/fate/service/today").navigation(holder.context)
        }
    }

    class TodayFateItem(var today: YunshiToday? = null)
}
