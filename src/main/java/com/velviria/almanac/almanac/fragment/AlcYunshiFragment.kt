/*
 * Shows today's fortune scores, tips and comments for a stored contact, or a prompt to add a
 * contact when none is stored. initData and onActivityResult parse the stored contact JSON and
 * either show the prompt or show loading and ask the presenter for data. The presenter reports
 * back through requestYunshiSuccess, which fills the views. The binding is a lateinit field set in
 * onCreateView, so every other member works only after that call.
 */
package com.velviria.almanac.almanac.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.cesuan.bean.NewYunshiBean
import com.velviria.almanac.almanac.databinding.AlcFragmentYunshiBinding
import com.velviria.almanac.almanac.presenter.YunshiPresenter
import com.velviria.almanac.modelnterface.module.calendar.YunshiContacts
import com.velviria.almanac.util.DateUtil
import com.velviria.almanac.util.GlideUtil
import com.velviria.almanac.utils.Utils
import app.mvp.view.YunshiView
import java.util.Date
import storage.YunshiContactStore
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import util.display.DensityUtils
import calendar.CalendarLogger

class AlcYunshiFragment : BaseSuperFragment(), YunshiView {
    /**
     * Created once on first access; the same instance is handed out by getPresenterList and used
     * for every request.
     */
    private val mPresenter: YunshiPresenter by lazy {
        YunshiPresenter()
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before anything reads it; initData, initListener and the callbacks
        // all go through this field.
        mainBinding = AlcFragmentYunshiBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    private lateinit var mainBinding: AlcFragmentYunshiBinding
    /**
     * View binding names AlcFragmentYunshiBinding after this layout, so the id and the inflated
     * binding describe the same layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.alc_fragment_yunshi
    }


    /**
     * Builds a new list on each call, holding only the presenter.
     */
    override fun getPresenterList(): MutableList<Any> {
        val mutableListOf = mutableListOf<Any>()
        return mutableListOf.apply {
            add(mPresenter)
        }

    }

    override fun initView() {
    }

    override fun initData() {
        // Only an explicit true adds the 120dp top padding; missing arguments or a missing key
        // compare as not true.
        if (arguments?.getBoolean("alcSign", false) == true)
            mainBinding.vLlParentBox.setPadding(
                0,
                DensityUtils.dp2px(context, 120F),
                0,
                0
            )
        // A null result from toBean means no usable contact and selects the prompt branch.
        val identifyID = YunshiContactStore.getContactJson(Utils.getUserId())
        val yunshiContacts = YunshiContacts().toBean(identifyID)
        if (yunshiContacts != null) {
            mainBinding.vTvNoneContact.isVisible = false
            mainBinding.vNscrollContent.isVisible = true
            // Loading is shown here and cleared at the start of requestYunshiSuccess.
            showLoading()
            mPresenter.requestYunshi()
        } else {
            mainBinding.vTvNoneContact.isVisible = true
            mainBinding.vNscrollContent.isVisible = false
        }
    }

    override fun loadLazyData() {
        super.loadLazyData()
    }

    override fun initListener() {
        // Tapping the prompt opens contacts; the result comes back through onActivityResult.
        mainBinding.vTvNoneContact.setOnClickListener {
            CalendarLogger.openContacts(context)
        }
    }

    override fun requestYunshiSuccess(bean: NewYunshiBean, yunshiContacts: YunshiContacts) {
        hideLoading()
        // hideLoading has already run, so the spinner is cleared even when these early returns
        // leave the views unfilled.
        val contact =
            yunshiContacts ?: return
        val yunshiData = bean?.data ?: return
        // A true sex flag selects the male avatar; false selects the female one.
        if (contact.sex) GlideUtil.showImage(R.drawable.alc_base_icon_avator_male,
            mainBinding.vCimgHead
        )
        else GlideUtil.showImage(R.drawable.alc_base_icon_avator_female,
            mainBinding.vCimgHead
        )
        val date: String = DateUtil.formatWithPattern("yyyy-MM-dd", Date())
        mainBinding.vTvName?.text = contact.name
        // Date takes milliseconds, so birth is scaled from seconds; for example, 60 becomes 60000
        // ms, one minute after the epoch.
        mainBinding.vTvBirthday?.text = DateUtil.formatWithPattern(
            "yyyy-MM-dd HH:mm:ss",
            Date(contact.birth * 1000)
        )
        mainBinding.vTvScoreDay?.text =
            "[$date 日程]"
        // Score positions are fixed: 0 composite, 1 emotion, 2 business, 3 wealth, 4 health. A
        // null day, list or score shows as 0, and the text labels below read the same indices.
        mainBinding.vProgressComplex?.setProgress(yunshiData.today?.scores?.get(0)?.score ?: 0, true)
        mainBinding.vProgressEmotion?.setProgress(yunshiData.today?.scores?.get(1)?.score ?: 0, true)
        mainBinding.vProgressBusiness?.setProgress(yunshiData.today?.scores?.get(2)?.score ?: 0, true)
        mainBinding.vProgressWealth?.setProgress(yunshiData.today?.scores?.get(3)?.score ?: 0, true)
        mainBinding.vProgressHealth?.setProgress(yunshiData.today?.scores?.get(4)?.score ?: 0, true)
        mainBinding.vTvCompleteScore?.text =
            (yunshiData.today?.scores?.get(0)?.score ?: 0).toString()
        mainBinding.vTvEmotionScore?.text =
            (yunshiData.today?.scores?.get(1)?.score ?: 0).toString()
        mainBinding.vTvBusinessScore?.text =
            (yunshiData.today?.scores?.get(2)?.score ?: 0).toString()
        mainBinding.vTvWealthScore?.text =
            (yunshiData.today?.scores?.get(3)?.score ?: 0).toString()
        mainBinding.vTvHealthScore?.text =
            (yunshiData.today?.scores?.get(4)?.score ?: 0).toString()
        val gson = Gson()
        gson.toJson(yunshiData.today?.scores)

        // Tips are written in the fixed order 1, 2, 4, 0, 3, each as title, full-width colon and
        // value on its own line.
        mainBinding.vStvLuck?.text =
            """${yunshiData.today?.tips?.get(1)?.title}：${yunshiData.today?.tips?.get(1)?.value}
${yunshiData.today?.tips?.get(2)?.title}：${yunshiData.today?.tips?.get(2)?.value}
${yunshiData.today?.tips?.get(4)?.title}：${yunshiData.today?.tips?.get(4)?.value}
${yunshiData.today?.tips?.get(0)?.title}：${yunshiData.today?.tips?.get(0)?.value}
${yunshiData.today?.tips?.get(3)?.title}：${yunshiData.today?.tips?.get(3)?.value}"""
        // Each bold span is matched by text, so these strings must equal the title prefixes built
        // above, including the full-width colon.
        mainBinding.vStvLuck
            ?.setSpanBoldStr("${yunshiData.today?.tips?.get(1)?.title}：")
            ?.setSpanBoldStr("${yunshiData.today?.tips?.get(2)?.title}：")
            ?.setSpanBoldStr("${yunshiData.today?.tips?.get(4)?.title}：")
            ?.setSpanBoldStr("${yunshiData.today?.tips?.get(0)?.title}：")
            ?.setSpanBoldStr("${yunshiData.today?.tips?.get(3)?.title}：")


        // Each section title carries today's date in yyyy-MM-dd form.
        mainBinding.vTvCompleteTitle?.text =
            "[${date} ${resources.getString(R.string.alc_conplete)}]"
        mainBinding.vTvPositiveTitle?.text =
            "[${date} ${resources.getString(R.string.alc_good_energy)}]"
        mainBinding.vTvNegativeTitle?.text =
            "[${date} ${resources.getString(R.string.alc_bad_energy)}]"

        mainBinding.vTvCompleteContent?.text = yunshiData.today?.generalComment
        // A newline goes between entries but not after the last one, so ["a","b"] appends "a\nb".
        yunshiData.today?.positiveEnergy?.forEachIndexed { index, s ->
            if (index == (yunshiData.today?.positiveEnergy?.size ?: 0) - 1) {
                mainBinding.vTvPositiveContent?.append(s)
            } else {
                mainBinding.vTvPositiveContent?.append("$s\n")
            }
        }
        yunshiData.today?.negativeEnergy?.forEachIndexed { index, s ->
            if (index == (yunshiData.today?.negativeEnergy?.size ?: 0) - 1) {
                mainBinding.vTvNegativeContent?.append(s)
            } else {
                mainBinding.vTvNegativeContent?.append("$s\n")
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 598 with RESULT_OK reloads; any other result leaves the views as they
        // are.
        if (requestCode == 598 && resultCode == RESULT_OK) {
            // The contact is read again and goes through the same show or prompt branching as
            // initData.
            val identifyID = YunshiContactStore.getContactJson(this.context)
            val yunshiContacts = YunshiContacts().toBean(identifyID)
            if (yunshiContacts != null) {
                mainBinding.vTvNoneContact.isVisible = false
                mainBinding.vNscrollContent.isVisible = true
                showLoading()
                mPresenter.requestYunshi()
            } else {
                mainBinding.vTvNoneContact.isVisible = true
                mainBinding.vNscrollContent.isVisible = false
            }
        }
    }

    companion object
}
