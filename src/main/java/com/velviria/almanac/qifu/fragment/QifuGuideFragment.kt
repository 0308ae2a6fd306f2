/*
 * Walks the user through a three-step guide, shangxiang, then xuyuan, then gongping. Each step's
 * label and the action button change to match the current step. Tapping the guide image reveals
 * the button. The button opens the activity for the current step, and a RESULT_OK reply for that
 * step moves the guide forward one step in onActivityResult. The last step turns the guide
 * preference off and ends the host activity with RESULT_OK. A dialog dismissal delivered through
 * DialogCallback ends the host the same way.
 */
package com.velviria.almanac.qifu.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import app.dialog2.DialogCallback
import com.velviria.almanac.base.ext.getResColor
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuShangxiangActivity
import com.velviria.almanac.qifu.activity.QiFuXuyuanActivity
import com.velviria.almanac.qifu.databinding.QifuFragmentGongfengBinding
import com.velviria.almanac.util.res.ModeUtil
import analytics.Analytics

class QifuGuideFragment : BaseFragment<QifuFragmentGongfengBinding>(),
    View.OnClickListener, DialogCallback {
    /**
     * The step constants are the values updateState accepts and nowState holds. They are also
     * passed to createLauncher and compared against requestCode in onActivityResult.
     */
    val STATE_SHANGXIANG = 100
    val STATE_XUYUAN = 200
    val STATE_GONGPING = 300
    /**
     * Holds no step until initView calls updateState(STATE_SHANGXIANG). Button clicks before that
     * match no branch.
     */
    var nowState = 1
    override fun bindView(): QifuFragmentGongfengBinding {
        return QifuFragmentGongfengBinding.inflate(layoutInflater)
    }

    private fun initListener() {
        viewBinding.qifuGuideIv.setOnClickListener(this)
        viewBinding.qifuBtn01.setOnClickListener(this)
    }

    override fun initView() {
        initListener()
        // Every fresh view starts at the first step. Progress lives only in nowState, so it is not
        // restored from anywhere else.
        updateState(STATE_SHANGXIANG)
        Analytics.onEvent(context, "V535_qifu_guide_main")
    }

    /**
     * Highlights exactly one of the three labels with colour 01 and background 03, and greys the
     * other two with 02 and 04. It also swaps the button text. A value other than the three
     * constants changes no view but is still stored in nowState.
     */
    private fun updateState(state: Int) {
        if (STATE_SHANGXIANG == state) {
            viewBinding.qifuGongfengTx02.setTextColor(getResColor(R.color.qifu_gongfeng_color_01))
            viewBinding.qifuGongfengTx02.setBackgroundResource(R.drawable.qifu_button_bg_03)
            viewBinding.qifuGongfengTx03.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
            viewBinding.qifuGongfengTx03.setBackgroundResource(R.drawable.qifu_button_bg_04)
            viewBinding.qifuGongfengTx04.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
            viewBinding.qifuGongfengTx04.setBackgroundResource(R.drawable.qifu_button_bg_04)
            viewBinding.qifuBtn01.setText(R.string.qifu_xuyuan_text8)
        } else if (STATE_XUYUAN == state) {
            viewBinding.qifuGongfengTx02.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
            viewBinding.qifuGongfengTx02.setBackgroundResource(R.drawable.qifu_button_bg_04)
            viewBinding.qifuGongfengTx03.setTextColor(getResColor(R.color.qifu_gongfeng_color_01))
            viewBinding.qifuGongfengTx03.setBackgroundResource(R.drawable.qifu_button_bg_03)
            viewBinding.qifuGongfengTx04.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
            viewBinding.qifuGongfengTx04.setBackgroundResource(R.drawable.qifu_button_bg_04)
            viewBinding.qifuBtn01.setText(R.string.shunli_qifu_xuyuan_text9)
        } else if (STATE_GONGPING == state) {
            viewBinding.qifuGongfengTx02.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
            viewBinding.qifuGongfengTx02.setBackgroundResource(R.drawable.qifu_button_bg_04)
            viewBinding.qifuGongfengTx03.setTextColor(getResColor(R.color.qifu_gongfeng_color_02))
            viewBinding.qifuGongfengTx03.setBackgroundResource(R.drawable.qifu_button_bg_04)
            viewBinding.qifuGongfengTx04.setTextColor(getResColor(R.color.qifu_gongfeng_color_01))
            viewBinding.qifuGongfengTx04.setBackgroundResource(R.drawable.qifu_button_bg_03)
            viewBinding.qifuBtn01.setText(R.string.shunli_qifu_xuyuan_text10)
        }
        // Stored after the views are styled, so onClick reads the step whose label is highlighted.
        nowState = state
    }

    override fun onClick(v: View?) {
        // Without an attached activity the click is ignored, since the final step needs it to set
        // a result and finish.
        val activity = activity ?: return
        if (v === viewBinding.qifuGuideIv) {
            // The guide image hides itself and reveals the button, which is how the user reaches
            // the first step's action.
            viewBinding.qifuGuideIv.visibility = View.GONE
            viewBinding.qifuBtn01.visibility = View.VISIBLE
            Analytics.onEvent(context, "V535_qifu_guide_main_click")
        } else if (v === viewBinding.qifuBtn01) {
            if (nowState == STATE_SHANGXIANG) {
                // The step constant goes along with the launch. The reply is matched against it in
                // onActivityResult.
                context?.createLauncher(QiFuShangxiangActivity::class.java, -1, STATE_SHANGXIANG)?.start()
                Analytics.onEvent(context, "V535_qifu_guide_click_shangxiang")
            } else if (nowState == STATE_XUYUAN) {
                context?.createLauncher(QiFuXuyuanActivity::class.java, -1, STATE_XUYUAN)?.start()
                Analytics.onEvent(context, "V535_qifu_guide_click_xuyuan")
            } else if (nowState == STATE_GONGPING) {
                // Written before finishing, so "key_show_qifu_guide" is false once the guide
                // completes.
                ModeUtil.putBoolean(activity, "key_show_qifu_guide", false)
                Analytics.onEvent(context, "V535_qifu_guide_click_gongqing")
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each step advances only on RESULT_OK. For example, requestCode 100 with RESULT_OK
        // becomes step 200, which highlights qifuGongfengTx03. Any other result leaves the step
        // unchanged, so the button reopens the same activity.
        if (requestCode == STATE_SHANGXIANG) {
            if (resultCode == Activity.RESULT_OK) {
                updateState(STATE_XUYUAN)
            }
        } else if (requestCode == STATE_XUYUAN) {
            if (resultCode == Activity.RESULT_OK) {
                updateState(STATE_GONGPING)
            }
        }
    }

    override fun onShow(fragmentManager: FragmentManager?, tag: String?, cancel: Boolean, e: Exception?) {

    }

    /**
     * Any dismissal, cancelled or not and with or without an exception, ends the host with
     * RESULT_OK.
     */
    override fun onDismiss(cancelled: Boolean, e: Exception?) {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onCancel(cancelled: Boolean, e: Exception?) {
    }
}
