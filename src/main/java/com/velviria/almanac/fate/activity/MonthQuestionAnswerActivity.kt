/*
 * Month variant of the question answer screen, sharing its layout and view model. It requests data
 * by keyId alone, with no date, and shows the user's RecordModel and a TenQuestionAnswer drawn by
 * QuestionAnalysisHolder.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.ext.getIntentValue
import com.velviria.almanac.fate.bean.TenQuestionAnswer
import com.velviria.almanac.fate.databinding.FateActivityQuestionAnswerBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.tenQuestion.QuestionAnalysisHolder
import com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel
import oms.mmc.fast.multitype.RAdapter

class MonthQuestionAnswerActivity : BaseActivity<FateActivityQuestionAnswerBinding>() {

    private val mViewModel: FateQuestionAnswerViewModel by viewModels()

    private val mAdapter = RAdapter()

    override fun initData(viewBinding: FateActivityQuestionAnswerBinding) {
        // keyId defaults to 0 and keyTitle to an empty string when the intent lacks them.
        mViewModel.requestMonthQuestion(getIntentValue("keyId", 0))
        mViewModel.setQuestion(getIntentValue("keyTitle", ""))
    }

    override fun initListener(viewBinding: FateActivityQuestionAnswerBinding) {
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            // keyId is read again from the intent on each refresh. The indicator stops right away
            // rather than when the data arrives.
            mViewModel.requestMonthQuestion(getIntentValue("keyId", 0))
            viewBinding.vSmartRefresh.finishRefresh()
        }
    }

    override fun initView(viewBinding: FateActivityQuestionAnswerBinding) {
        viewBinding.vm = mViewModel
        mAdapter.register(RecordModel::class.java, UserInfoHolder())
        mAdapter.register(TenQuestionAnswer::class.java, QuestionAnalysisHolder())
        viewBinding.vRvContent.adapter = mAdapter
    }
}
