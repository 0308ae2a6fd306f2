/*
 * Shows the answer to one question for a single day. The intent supplies keyId, keyTitle, keyType
 * and keyDate, and FateQuestionAnswerViewModel is asked for that question on the day held in time.
 * The list shows the user's RecordModel and a TenQuestionData item.
 */
package com.velviria.almanac.fate.activity

import androidx.activity.viewModels
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.activity.BaseActivity
import com.velviria.almanac.ext.getIntentValue
import com.velviria.almanac.fate.bean.TenQuestionData
import com.velviria.almanac.fate.databinding.FateActivityQuestionAnswerBinding
import com.velviria.almanac.fate.holder.UserInfoHolder
import com.velviria.almanac.fate.holder.tenQuestion.QuestionGuaXiangHolder
import com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class DayQuestionAnswerActivity : BaseActivity<FateActivityQuestionAnswerBinding>() {

    private val mViewModel: FateQuestionAnswerViewModel by viewModels()

    private val mAdapter = RAdapter()

    /**
     * initView replaces this with the day of the row tapped (keyDate), adjusted for keyType.
     * Requests read this field, so they use that day only if initView has already run.
     */
    private var time = Calendar.getInstance()

    /**
     * Holds the keyType extra; only the value 1 changes the requested day.
     */
    private var type = 0

    override fun initData(viewBinding: FateActivityQuestionAnswerBinding) {

        // A missing keyId falls back to 0, and the view model is still asked for that id.
        val id = getIntentValue("keyId", 0)
        mViewModel.requestDayQuestion(id, time)
        mViewModel.setQuestion(getIntentValue("keyTitle", ""))
    }

    override fun initListener(viewBinding: FateActivityQuestionAnswerBinding) {
        viewBinding.vSmartRefresh.setEnableLoadMore(false)
        viewBinding.vSmartRefresh.setOnRefreshListener {
            val id = getIntentValue("keyId", 0)
            mViewModel.requestDayQuestion(id, time)
            // The indicator stops right after the request starts, without waiting for the reply.
            viewBinding.vSmartRefresh.finishRefresh()
        }
    }

    override fun initView(viewBinding: FateActivityQuestionAnswerBinding) {
        viewBinding.vm = mViewModel

        type = getIntentValue("keyType", 0)
        time = Calendar.getInstance()
        // keyDate defaults to the fresh Calendar's own time, so a missing extra means the current
        // moment.
        time.timeInMillis = getIntentValue("keyDate", time.timeInMillis)
        // For example, if keyDate falls on day D and keyType is 1, requests use D + 1. Any other
        // type keeps D.
        if (type == 1) {
            time.add(Calendar.DAY_OF_MONTH, 1)
        }

        mAdapter.register(RecordModel::class.java, UserInfoHolder())
        mAdapter.register(TenQuestionData::class.java, QuestionGuaXiangHolder())
        viewBinding.vRvContent.adapter = mAdapter
    }

}
