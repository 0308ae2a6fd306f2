/*
 * Runs a wooden-fish tapping screen. Each tap hands the fish view and the popup layout to the view
 * model, and the view model updates the today and total counts shown through two LiveData. The
 * data is saved when the screen stops. Closing the screen waits for a save whose callback must
 * report true, and otherwise shows a toast that saving is still in progress.
 */
package com.velviria.almanac.torranix.activity

import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.torranix.databinding.SlgActivityWoodFishBinding
import com.velviria.almanac.torranix.vm.WoodFishVM

/**
 *        敲木鱼
 *
 */
class WoodFishActivity : BindingBaseUI<SlgActivityWoodFishBinding>() {

    private val viewModel by viewModels<WoodFishVM>()

    override fun initBinding(binding: SlgActivityWoodFishBinding) {
        // The view model is given this activity before initViews calls getData.
        viewModel.setActivity(this@WoodFishActivity)
    }

    override fun finish() {
        viewModel.saveWoodenFishData(true) {
            if (it) {
                super.finish()
            } else {
                "正在保存中,请稍后操作".showToast()
            }
        }
    }

    override fun initViews() {
        viewBinding.woodenFishView.setOnClickListener {
            viewModel.clickWoodenFish(viewBinding.woodenFishView, viewBinding.getOneLayout)
        }
        viewModel.liveTodayNum.observe(this) { viewBinding.tvTodayNum.text = "今日功德：$it" }
        viewModel.liveTotalNum.observe(this) { viewBinding.tvTotalNum.text = "累計功德：$it" }

        viewModel.getData()
    }

    override fun onStop() {
        super.onStop()
        viewModel.saveWoodenFishData(false)
    }
}
