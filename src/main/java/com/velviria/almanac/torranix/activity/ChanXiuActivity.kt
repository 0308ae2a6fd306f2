/*
 * Shows the user's minute, day and consecutive-day totals, plus a grid of ad entries, both fed by
 * LiveData from ChanXiuViewModel. initViews wires the views and starts observing. onResume then
 * asks the view model to reload the totals, so the observer updates the three text views. The icon
 * opens ZuoChanActivity, and the totals are fetched again whenever this screen resumes.
 */
package com.velviria.almanac.torranix.activity

import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.torranix.adapter.BottomAdAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityChanxiuBinding
import com.velviria.almanac.torranix.vm.ChanXiuViewModel
import oms.mmc.repository.dto.model.AdContentModel

class ChanXiuActivity : BindingBaseUI<SlgActivityChanxiuBinding>() {
    private val viewModel by viewModels<ChanXiuViewModel>()

    override fun initBinding(binding: SlgActivityChanxiuBinding) {
    }

    override fun initViews() {
        viewBinding.actionBar.setLeftIconClick {
            onBackPressed()
        }

        viewBinding.ivIcon.setOnClickListener {
            startActivity(Intent(this, ZuoChanActivity::class.java))
        }
        // Adds 10dp of spacing between grid items, with the first size argument set to zero.
        viewBinding.rvMore.addItemDecoration(GridDecoration().setSizeDp(0.0f, 10.0f))
        val adapter = BottomAdAdapter()
        viewBinding.rvMore.adapter = adapter

        // Copies the ad entries into a fresh list before handing it to the adapter. If the data or
        // its adList is null, the list is empty and the grid is cleared.
        viewModel.pageBottomData.observe(this) { pageBottomData ->
            val list = ArrayList<AdContentModel>()
            pageBottomData?.adList?.forEach { entity ->
                list.add(entity)
            }
            adapter.resetNotify(list)
        }

        viewModel.zuoChanData.observe(this) { data ->
            viewBinding.tvMinute.text = (data?.total_minute ?: 0).toString()
            viewBinding.tvDay.text = (data?.total_day ?: 0).toString()
            viewBinding.tvDays.text = (data?.continue_days ?: 0).toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the counts are refreshed after returning from
        // another screen.
        viewModel.requestZuoChanData()
    }

}
