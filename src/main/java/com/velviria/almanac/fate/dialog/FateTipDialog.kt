/*
 * Shows today's fortune for the current record. initData asks the activity-scoped
 * TodayYunShiViewModel for the day's reading and question, then observes both LiveData streams to
 * fill the title, score ring, lucky items, three category bars and question card. Tips and scores
 * are matched to views by their titles, accepting traditional and simplified spellings. Tapping
 * the content opens the fortune activity. Tapping the question opens the answer page, or the VIP
 * page when there is no bazi access. Each click handler closes the dialog with
 * dismissAllowingStateLoss.
 */
package com.velviria.almanac.fate.dialog

import android.graphics.Color
import android.view.LayoutInflater
import androidx.fragment.app.activityViewModels
import app.vip.RecordManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.activity.BaziYunShiMainActivty
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.databinding.FateDialogTipBinding
import com.velviria.almanac.fate.viewModel.TodayYunShiViewModel
import com.velviria.almanac.util.res.ToastUtil

/**
 * 提示对话框
 */
class FateTipDialog : BaseFragmentDialog<FateDialogTipBinding>() {

    /**
     * Scoped to the host activity, so the loaded data is shared with it and outlives this dialog.
     */
    private val mViewModel: TodayYunShiViewModel by activityViewModels()

    override val background: Int
        get() = -1

    override val dialogWidth: Int
        get() = -1

    override val dialogHeight: Int
        get() = -1

    override fun initData() {
        // Both requests below use this same record, read once here.
        val currentRecord = RecordManager.instance.currentRecord.value
        mViewModel.requestDayYunShi(currentRecord)
        mViewModel.requestTodayQuestion(currentRecord)
        // Observed with viewLifecycleOwner, so initData has to run after the view exists, and
        // updates stop when that view is destroyed.
        mViewModel.todayYunShi.observe(viewLifecycleOwner) {
            viewBinding.tvTitle.text = it.tag
            // The first score is the headline value; a null or empty score list shows 0分 and
            // animates to 0.
            viewBinding.tvScoreCircle.text = "${it.scores?.firstOrNull()?.score ?: 0}分"
            viewBinding.pbScore.animateProgress(it.scores?.firstOrNull()?.score ?: 0, 1_000)

            // Tips are matched by substring, so a title containing several keywords fills several
            // fields, and a later matching tip overwrites an earlier one.
            it.tips?.forEach { entity ->
                if (entity.title?.contains("財") == true) {
                    viewBinding.tvValueLuckyDirection.text = entity.value
                } else if (entity.title?.contains("财") == true) {
                    viewBinding.tvValueLuckyDirection.text = entity.value
                }
                if (entity.title?.contains("色") == true) {
                    viewBinding.tvValueLuckyColor.text = entity.value
                }
                if (entity.title?.contains("字") == true) {
                    viewBinding.tvValueLuckyNumber.text = entity.value
                }
                if (entity.title?.contains("食") == true) {
                    viewBinding.tvValueLuckyFood.text = entity.value
                }
            }

            // Scores are matched by exact title in either script; entries with any other title are
            // ignored.
            it.scores?.forEach { entity ->
                if (entity.title == "感情") {
                    viewBinding.pbLove.showProgress((entity.score ?: 0).toFloat(), "${entity.score}分")
                }
                if (entity.title == "財運" || entity.title == "财运") {
                    viewBinding.pbFortune.showProgress((entity.score ?: 0).toFloat(), "${entity.score}分")
                }
                if (entity.title == "事业" || entity.title == "事業") {
                    viewBinding.pbCareer.showProgress((entity.score ?: 0).toFloat(), "${entity.score}分")
                }
            }
        }

        mViewModel.todayQuestion.observe(viewLifecycleOwner) {
            viewBinding.tvQuestionTag.text = it.tag
            viewBinding.tvQuestionTitle.text = it.question
            viewBinding.tvQuestionDesc.text = it.example
        }

        viewBinding.clContent.setOnClick {
            createLauncher(BaziYunShiMainActivty::class.java)
                .launch()
            dismissAllowingStateLoss()
        }

        viewBinding.llQuestion.setOnClickListener {
            if (RecordManager.instance.hasBaziAccess()) {
                val currentQuestion = mViewModel.todayQuestion.value
                // With access but no question loaded yet, nothing is launched, but the dialog
                // still closes below.
                currentQuestion?.let { item ->
                    createLauncher(DayQuestionAnswerActivity::class.java)
                        .putExtra("keyId", item.id)
                        .putExtra("keyType", 0)
                        .putExtra("keyTitle", item.question ?: "")
                        .launch()
                }
            } else {
                ToastUtil.show(context, "請購買八字權益後查看")
                BaziVIPActivity.start(context)
            }
            dismissAllowingStateLoss()
        }
    }

    override fun initListener(view: FateDialogTipBinding) {

    }

    override fun bindView(inflater: LayoutInflater): FateDialogTipBinding {
        return FateDialogTipBinding.inflate(inflater)
    }

    override fun initView(view: FateDialogTipBinding) {
        // Bar colours are set here, before any observer feeds in progress values.
        view.pbCareer.setBarColor(Color.parseColor("#519AE9"))
        view.pbLove.setBarColor(Color.parseColor("#E85651"))
        view.pbFortune.setBarColor(Color.parseColor("#F9B145"))

        view.ivCloseBottom.setOnClick {
            dismissAllowingStateLoss()
        }
    }
}
