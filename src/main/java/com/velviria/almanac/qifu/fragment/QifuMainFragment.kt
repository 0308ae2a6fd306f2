/*
 * Shows the prayer main screen: buttons that open sub-features, two offering slots whose images
 * come from a server call, and a name label tied to the current record. initView sets up listeners
 * and animations first, then starts the offering request. Clicks on an offering slot or its halo
 * start an activity for a result under GONGPIN_CODE, and onActivityResult reloads the offerings
 * when that result code is 100. An OK result under GUIDE_CODE sets isShow, which onResume reads
 * and clears so the success dialog shows once.
 */
package com.velviria.almanac.qifu.fragment

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import callback.ResponseCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.ext.createLauncher
import com.velviria.almanac.ext.createResultLauncher
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.activity.QiFuDengActivity
import com.velviria.almanac.qifu.activity.QiFuDalroZaActivity
import com.velviria.almanac.qifu.activity.QiFuShangxiangActivity
import com.velviria.almanac.qifu.activity.QiFuXuyuanActivity
import com.velviria.almanac.qifu.databinding.QifuFragmentMainBinding
import com.velviria.almanac.qifu.dialog.GongfengSucDialog
import com.velviria.almanac.qifu.dialog.QifuUserDialog
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.util.res.ToastUtil
import com.velviria.almanac.widget.WidgetPositionListener
import com.velviria.user_lib.entity.GongPinData
import lingqian.LingQianUtil
import oms.mmc.fu.utils.FortuneLauncher
import page.PageInitializer
import plugin.PluginLauncher
import app.vip.RecordManager
import http.HttpResponse
import service.ServiceLocator
import topbar.TopBarActions

class QifuMainFragment : BaseFragment<QifuFragmentMainBinding>(), View.OnClickListener,
    WidgetPositionListener {

    /**
     * Set only by an OK result for GUIDE_CODE and cleared by onResume after the dialog is shown,
     * so each such result shows the dialog once.
     */
    var isShow = false
    val GUIDE_CODE = 10086
    /**
     * Every offering image and halo click uses this same code, so onActivityResult cannot tell a
     * charm result from a lamp result.
     */
    val GONGPIN_CODE = 10087
    /**
     * Created in initData and null before that, which is why showDialog calls it with a safe call.
     */
    var gongfengSucDialog : GongfengSucDialog?= null

    override fun bindView(): QifuFragmentMainBinding {
        return QifuFragmentMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        PageInitializer.setup(activity)
        initListener()
        initData()
        Analytics.onEvent(context, "V535_qifu_main")
    }

    private fun initData(){
        initGongPinData()
        // The flag defaults to true, so the first read returns true and writes false back; every
        // later read returns false and skips the write.
        val guide = ModeUtil.getBoolean(activity, "key_show_qifu_guide", true)
        if (guide) {
            ModeUtil.putBoolean(activity, "key_show_qifu_guide", false)
        }

        gongfengSucDialog = GongfengSucDialog()

    }

    private fun initGongPinData(){
        // Each option set uses one drawable as both placeholder and error image, so a slot shows
        // its default art while loading and if loading fails.
        val fuOptions = RequestOptions().placeholder(R.drawable.qifu_gongfeng_fu).error(R.drawable.qifu_gongfeng_fu)
        val lampOptions = RequestOptions().placeholder(R.drawable.qifu_gongfeng_deng).error(R.drawable.qifu_gongfeng_deng)
        PrayApi.getWorshipGoods(
            1,
            object : ResponseCallback<GongPinData>() {
                override fun onError(response: HttpResponse<GongPinData>) {
                    super.onError(response)
                }


                override fun onSuccess(response: HttpResponse<GongPinData>?) {
                    // Runs only while the fragment has an activity; a response that arrives after
                    // detach is dropped.
                    activity?.let {
                        response?.body()?.data
                        val fu = response?.body()?.data?.fu
                        val lamp = response?.body()?.data?.lamp

                        // Only a non-null image changes the slot: the loaded image is shown, the
                        // default offering view is hidden and the halo gets a new background. A
                        // missing fu leaves the slot as it was, so a reload cannot revert a slot
                        // that already shows an image.
                        if (fu?.image != null){
                            Glide.with(it).load(response?.body()?.data?.fu?.image).apply(fuOptions).into(viewBinding.qifuGongpin01)
                            viewBinding.qifuGongpin01.visibility = View.VISIBLE
                            viewBinding.qifuGongfeng01.visibility = View.GONE
                            viewBinding.qifuGuangquan02.setBackgroundResource(R.drawable.qifu_gongpin_bg1)
                        }
 
                        // Same rule for the lamp slot: a null lamp or image leaves the second slot
                        // and halo unchanged.
                        if (lamp?.image != null){
                            Glide.with(it).load(response?.body()?.data?.lamp?.image).apply(lampOptions).into(viewBinding.qifuGongpin02)
                            viewBinding.qifuGongpin02.visibility = View.VISIBLE
                            viewBinding.qifuGongfeng02.visibility = View.GONE
                            viewBinding.qifuGuangquan03.setBackgroundResource(R.drawable.qifu_gongpin_bg2)
                        }
                    }
                }

            })
    }

    private fun initListener() {
        val guangquan2Animation = AnimationUtils.loadAnimation(activity, R.anim.qifu_guangquan_anim2)
        val guangquan1Animation = AnimationUtils.loadAnimation(activity, R.anim.qifu_guangquan_anim1)
        val blingAnimation = AnimationUtils.loadAnimation(activity, R.anim.qifu_bling_fade)
        viewBinding.apply {
            qifuButton01.setOnClickListener(this@QifuMainFragment)
            qifuButton02.setOnClickListener(this@QifuMainFragment)
            qifuButton03.setOnClickListener(this@QifuMainFragment)
            qifuButton04.setOnClickListener(this@QifuMainFragment)
            qifuButton05.setOnClickListener(this@QifuMainFragment)
            qifuGongpin01.setOnClickListener(this@QifuMainFragment)
            qifuGongpin02.setOnClickListener(this@QifuMainFragment)
            qifuGongfengName.setOnClickListener(this@QifuMainFragment)
            qifuGuangquan02.setOnClickListener(this@QifuMainFragment)
            qifuGuangquan03.setOnClickListener(this@QifuMainFragment)
            // The two halos below share one Animation instance, and the three bling views share
            // another, so each group runs in step.
            qifuGuangquan01.animation = guangquan2Animation
            qifuGuangquan02.animation = guangquan1Animation
            qifuGuangquan03.animation = guangquan1Animation
            qifuTopview.setShowStartIv(false)
            qifuTopview.setTopViewListener(this@QifuMainFragment)

            // An empty stored value means no saved name; only a non-empty saved name replaces the
            // label's layout text.
            if ("" != ModeUtil.getString(activity, "key_qifu_name", "")) {
                qifuGongfengName.text = ModeUtil.getString(activity, "key_qifu_name")
            }
            qifutaiBling1.animation = blingAnimation
            qifutaiBling2.animation = blingAnimation
            qifutaiBling3.animation = blingAnimation
        }

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Every record
        // except one with id "example" sets the label and saves its name, so the stored name
        // follows the last such record.
        RecordManager.currentRecord.observe(viewLifecycleOwner) {
            if (RecordManager.currentRecord.value?.id != "example") {
                viewBinding.qifuGongfengName.text = it.name
                ModeUtil.putString(activity, "key_qifu_name", it.name)
            }
        }
    }

    override fun onClickStartPosition() {
        super<WidgetPositionListener>.onClickStartPosition()
    }

    override fun onClickEndOnePosition() {
        // The first end button of the top bar goes to TopBarActions instead of the interface
        // default.
        TopBarActions.onEndOneClick()
    }

    override fun onClickEndTwoPosition() {
        super<WidgetPositionListener>.onClickEndTwoPosition()
    }

    /**
     * Nothing happens when the fragment has no activity. The when block compares the clicked view
     * by equality with each bound view, so views that are not listed are ignored.
     */
    override fun onClick(v: View?) {
        activity?.also { fragmentActivity ->
            when (v) {
                viewBinding.qifuButton01 -> {
                    context?.let { ctx ->
                        createLauncher(ctx, QiFuShangxiangActivity::class.java)?.launch()
                    }
                    Analytics.onEvent(context, "V213_qifu_main_click", "shangxiang")
                }

                viewBinding.qifuButton02 -> {
                    LingQianUtil.launch(context)
                    Analytics.onEvent(context, "V213_qifu_main_click", "lingqian")
                }

                viewBinding.qifuButton03 -> {
                    FortuneLauncher.launch(context, 5)
                    Analytics.onEvent(context, "V213_qifu_main_click", "dade")
                }

                viewBinding.qifuButton04 -> {
                    PluginLauncher.launch(context, "0")
                    Analytics.onEvent(context, "V213_qifu_main_click", "galmerio")
                }

                viewBinding.qifuButton05 -> {
                    context?.let { ctx ->
                        createLauncher(ctx, QiFuXuyuanActivity::class.java)?.launch()
                    }
                    Analytics.onEvent(context, "V213_qifu_main_click", "xuyuan")
                }

                // The charm image and its halo, qifuGuangquan02, start the same activity with the
                // same code and event. The lamp image and qifuGuangquan03 are paired in the same
                // way.
                viewBinding.qifuGongpin01 -> {
                    createResultLauncher(
                        fragmentActivity,
                        QiFuDalroZaActivity::class.java,
                        -1,
                        GONGPIN_CODE
                    )?.launch()
                    Analytics.onEvent(context, "V213_qifu_pingpin_click_fu", "符")
                }

                viewBinding.qifuGongpin02 -> {
                    createResultLauncher(
                        fragmentActivity,
                        QiFuDengActivity::class.java,
                        -1,
                        GONGPIN_CODE
                    )?.launch()
                    Analytics.onEvent(context, "V213_qifu_pingpin_click_deng", "燈")
                }

                viewBinding.qifuGuangquan02 -> {
                    createResultLauncher(
                        fragmentActivity,
                        QiFuDalroZaActivity::class.java,
                        -1,
                        GONGPIN_CODE
                    )?.launch()
                    Analytics.onEvent(context, "V213_qifu_pingpin_click_fu", "符")
                }

                viewBinding.qifuGuangquan03 -> {
                    createResultLauncher(
                        fragmentActivity,
                        QiFuDengActivity::class.java,
                        -1,
                        GONGPIN_CODE
                    )?.launch()
                    Analytics.onEvent(context, "V213_qifu_pingpin_click_deng", "燈")
                }

                viewBinding.qifuGongfengName -> {
                    Analytics.onEvent(context, "V213_qifu_user_click")
                    // With no saved name, a dialog for entering the user is shown. Otherwise the
                    // archives open, but only if ServiceLocator returns a navigator.
                    if ("" == ModeUtil.getString(fragmentActivity, "key_qifu_name", "")) {
                        var qifuUserDialog = QifuUserDialog()
                        qifuUserDialog.show(fragmentActivity.supportFragmentManager)
                    }else{
                        val naviator = ServiceLocator.getInstance().getArchivesNavigator()
                        naviator?.openArchives(requireContext())
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == GUIDE_CODE){
            when(resultCode){
                Activity.RESULT_OK -> {
                    isShow = true
                }
            }
        }else if (requestCode == GONGPIN_CODE){
            when(resultCode){
                // Only result code 100 is handled for offerings: it logs, shows a toast and
                // requests the offerings again. Any other code, RESULT_OK included, does nothing
                // here.
                100 -> {
                    Analytics.onEvent(context, "V213_qifu_pingpin_suc", "貢品設置成功")
                    ToastUtil.show(context,"貢品已更新")
                    initGongPinData()
                }


            }
        }

    }

    override fun onResume() {
        super.onResume()
        // onActivityResult only sets the flag, and the dialog is shown here once the fragment is
        // resumed.
        if (isShow){
            showDialog()
            isShow = false
        }
    }

    fun showDialog(){
        // Does nothing if the fragment is detached or if initData has not yet created the dialog.
        activity?.let {
            gongfengSucDialog?.show(it.supportFragmentManager)
        }
    }
}
