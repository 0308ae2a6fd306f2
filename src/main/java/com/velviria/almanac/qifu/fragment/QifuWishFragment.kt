/*
 * Shows a wish screen whose button and card both open one of three dialogs, chosen by the isXuYuan
 * flag. initViews creates the dialogs, registers the fragment as their shared listener, then
 * fetches wish data through PrayApi. The response sets isXuYuan, passes the data to the
 * HuanYuanDialog and relabels the button. Every dialog reports back through onDismiss, which
 * cannot tell the dialogs apart and branches on isXuYuan alone. One branch refetches and plays an
 * SVGA animation, the other shows the success dialog, and each flips the flag. The animation
 * callback's a() body later either finishes the host activity or restores the hidden views.
 */
package com.velviria.almanac.qifu.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.talvavan.pay.PayToaster
import com.velviria.almanac.base.AlmanacApplication
import com.velviria.almanac.base.util.PrayApi
import com.velviria.almanac.base.view.SvgaFixImageView
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.glide.loadSvga
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.QifuFragmentXuyuanBinding
import com.velviria.almanac.qifu.dialog.HuanYuanDialog
import com.velviria.almanac.qifu.dialog.XuYuanDialog
import com.velviria.almanac.qifu.dialog.XuYuanSucDialog
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.user_lib.entity.XuYuanData
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGACallback
import app.dialog2.DialogCallback
import callback.ResponseCallback
import http.HttpResponse
import analytics.Analytics
import oms.mmc.fu.utils.XuYuanUtil

class QifuWishFragment : BaseBindingFragment<QifuFragmentXuyuanBinding>(), View.OnClickListener, DialogCallback {
    var playing: Boolean = false
    var huanYuanDialog: HuanYuanDialog? = null
    /**
     * Picks which dialog showDialog opens and which label updateView sets; it comes from the
     * server in initData and is flipped in onDismiss.
     */
    var isXuYuan: Boolean = false
    /**
     * Assigned only when a wish response succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var xuYuanData: XuYuanData
    var xuYuanDialog: XuYuanDialog? = null
    var xuYuanSucDialog: XuYuanSucDialog? = null

    private fun initData() {
        // The callback answers asynchronously, so isXuYuan stays false and the button label
        // unchanged until it arrives.
        PrayApi.getWishes(object : ResponseCallback<XuYuanData>() {
            override fun onError(response: HttpResponse<XuYuanData>?) {
                super.onError(response)
                PayToaster.show(this@QifuWishFragment.activity, this@QifuWishFragment.getString(R.string.qifu_gongfeng_text9))
            }

            override fun onSuccess(response: HttpResponse<XuYuanData>?) {
                val content: String? = response?.body()?.data?.result?.content
                // The flag is derived from the returned content, so every refetch overrides
                // whatever onDismiss set locally.
                isXuYuan = XuYuanUtil.checkXuYuan(content)
                xuYuanData = response?.body()!!
                // Uses ?. even though initViews always creates the dialog before this request
                // starts.
                huanYuanDialog?.setWishData(xuYuanData)
                updateView()
                // When the server reports isXuYuan true, the XuYuanDialog opens without any click.
                if (isXuYuan) {
                    showXuYuanDialog()
                }
            }
        })
    }

    private fun initListener() {
        viewBinding.qifuXuyuanBtn.setOnClickListener(this)
        viewBinding.qifuCardIv.setOnClickListener(this)
        // Each dialog reports its events back to this fragment, so onDismiss handles dismissals
        // from all three.
        xuYuanDialog = XuYuanDialog()
        xuYuanDialog!!.setStatusListener(this)
        huanYuanDialog = HuanYuanDialog()
        huanYuanDialog!!.setStatusListener(this)
        xuYuanSucDialog = XuYuanSucDialog()
        xuYuanSucDialog!!.setStatusListener(this)
    }

    public override fun initViews() {
        // The dialogs must exist before initData, because its response hands data to
        // huanYuanDialog and may open xuYuanDialog.
        initListener()
        initData()
        Analytics.onEvent(this@QifuWishFragment.context, "V213_qifu_xuyuan")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCancel(success: Boolean, e: java.lang.Exception?) {
    }

    override fun onClick(view: View) {
        // Clicks are ignored once the fragment has no activity, since the dialogs need its
        // FragmentManager; both views open the same dialog.
        if (this@QifuWishFragment.activity != null) {
            if (view == viewBinding.qifuXuyuanBtn) {
                showDialog()
            } else if (view == viewBinding.qifuCardIv) {
                showDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDismiss(success: Boolean, e: java.lang.Exception?) {
        // Only a successful dismissal acts, and the flag, not the dismissed dialog, picks the
        // branch.
        if (success) {
            if (this.isXuYuan) {
                // The refetch is asynchronous, so the false value set below holds only until the
                // server value arrives.
                initData()
                playXuyuan()
                this.isXuYuan = false
                updateView()
                Analytics.onEvent(this@QifuWishFragment.context, "V213_qifu_xuyuan_state", "许愿成功")
            } else {
                // This branch shows the success dialog and sets the flag, so the next click opens
                // XuYuanDialog.
                showHuanYuanSucDialog()
                this.isXuYuan = true
                updateView()
                Analytics.onEvent(this@QifuWishFragment.context, "V213_qifu_xuyuan_state", "还愿成功")
            }
        }
    }

    override fun onShow(fragmentManager: FragmentManager?, tag: String?, success: Boolean, e: java.lang.Exception?) {
    }

    fun playXuyuan() {
        // Hides the controls during the animation; the callback's a() body either shows them again
        // or finishes the activity.
        viewBinding.qifuXuyuanBtn.visibility = View.INVISIBLE
        viewBinding.qifuCardIv.visibility = View.INVISIBLE
        var ctx = this.context
        val svgaImageView: SVGAImageView?
        if (ctx != null) {
            svgaImageView = SvgaFixImageView(ctx)
        } else {
            svgaImageView = null
        }
        // -1 is MATCH_PARENT for both sides, so the animation fills qifuXuanyuanLayout; each call
        // adds another view and none is removed here.
        viewBinding.qifuXuanyuanLayout.addView(svgaImageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (svgaImageView != null) {
            svgaImageView.loadSvga("xuyuan.svga")
        }
        // The animation plays twice.
        svgaImageView?.loops = 2
        svgaImageView?.callback = object : SVGACallback {
            override fun onFinished() {
                // With no stored value the preference reads as true, so the activity finishes with
                // RESULT_OK unless the key was stored as false.
                if (ModeUtil.getBoolean(this@QifuWishFragment.activity, "key_show_qifu_guide", true)) {
                    val fragmentActivity: FragmentActivity? = this@QifuWishFragment.activity
                    if (fragmentActivity != null) {
                        fragmentActivity.setResult(Activity.RESULT_OK)
                    }
                    val fragmentActivity2 = this@QifuWishFragment.activity
                    if (fragmentActivity2 != null) {
                        fragmentActivity2.finish()
                    }
                } else {
                    viewBinding.qifuXuyuanBtn.visibility = View.VISIBLE
                    viewBinding.qifuCardIv.visibility = View.VISIBLE
                }
                // The application instance is used for the toast, so it does not depend on the
                // activity that may have just been finished.
                PayToaster.show(AlmanacApplication.instance, this@QifuWishFragment.getString(R.string.qifu_gongfeng_text8))
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

            override fun onPause() {
            }
        }

    }


    fun showDialog() {
        // isXuYuan true opens XuYuanDialog and false opens HuanYuanDialog, each logging its own
        // label under the same event.
        if (this.isXuYuan) {
            showXuYuanDialog()
            Analytics.onEvent(this@QifuWishFragment.context, "V213_qifu_xuyuan_click", "未许愿")
        } else {
            showHuanYuanDialog()
            Analytics.onEvent(this@QifuWishFragment.context, "V213_qifu_xuyuan_click", "已许愿")
        }
    }

    fun showHuanYuanDialog() {
        val fragmentActivity: FragmentActivity? = this.activity
        // Does nothing when detached or before initListener has created the dialog.
        if (fragmentActivity != null && this.huanYuanDialog != null) {
            huanYuanDialog?.show(fragmentActivity.supportFragmentManager)
        }
    }

    fun showHuanYuanSucDialog() {
        val fragmentActivity: FragmentActivity? = this.activity
        if (fragmentActivity != null && this.xuYuanSucDialog != null) {
            xuYuanSucDialog?.show(fragmentActivity.supportFragmentManager)
        }
    }

    fun showXuYuanDialog() {
        val fragmentActivity: FragmentActivity? = this.activity
        if (fragmentActivity != null && this.xuYuanDialog != null) {
            xuYuanDialog?.show(fragmentActivity.supportFragmentManager)
        }
    }

    fun updateView() {
        // The label follows isXuYuan: text5 when true, text7 when false.
        if (this.isXuYuan) {
            viewBinding.qifuXuyuanBtn.text = this.getString(R.string.qifu_button_text5)
        } else {
            viewBinding.qifuXuyuanBtn.text = this.getString(R.string.qifu_button_text7)
        }
    }
}
