/*
 * Shows a master's profile screen whose content comes from the remote config key
 * "master_teacher_head_img", which holds a JSON object, with a built-in JSON default used when the
 * key is unset. initView reads three image URLs and an account number from that object, then loads
 * the images and shows the formatted number. Both action buttons route with type "wx" and the same
 * number.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import config.ConfigManager
import imageloader.ImageLoader2
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanMingpanDashiWechatBinding
import oms.mmc.util.JsonParser2
import elrevan.nav.ElrevanRouter
import display.DisplayUtils

/**
 * 大师微信
 */
class ElreVanMasterWeChatFragment : BaseFastFragment<ElrevanMingpanDashiWechatBinding>() {

    override fun initView() {
        // The default string has the same four keys the lines below read, so the screen still
        // fills in when the config has no value.
        val jsonObject = JsonParser2.parseObject(
            ConfigManager.getInstance().getString(
                "master_teacher_head_img",
                "{\"master_head_img_url\":\"https://images.example/image/561fe18448a86b-221x220.png\",\"master_helper_img_url\":\"https://images.example/image/8a4ec7ae49455a-200x200.png\",\"master_helper2_img_url\":\"https://images.example/image/6e4497aeb47c77-200x200.png\",\"master_wechat_number\":\"demo_master_01\"}"
            )
        )
        val headImg = jsonObject.optString("master_head_img_url")
        val ad1Img = jsonObject.optString("master_helper_img_url")
        val ad2Img = jsonObject.optString("master_helper2_img_url")
        val masterWeChatNumber = jsonObject.optString("master_wechat_number")
        ImageLoader2.getInstance().display(activity, headImg, viewBinding.vMasterHeadImg, 0)
        ImageLoader2.getInstance().display(activity, ad1Img, viewBinding.vMasterAdImg, 0)
        ImageLoader2.getInstance().display(activity, ad2Img, viewBinding.vMasterAdImg2, 0)
        // 微信编号
        viewBinding.vMasterWeChatNumberTv.text = DisplayUtils.formatString(R.string.elrevan_master_wechat_number, masterWeChatNumber)
        // Both buttons run the same route call; activity?.also skips it when the fragment is not
        // attached to an activity.
        viewBinding.tvStartPay.setOnClickListener {
            this.activity?.also { activity ->
                ElrevanRouter.route(activity, "wx", masterWeChatNumber)
            }
        }
        viewBinding.vMasterGetSuggestTv.setOnClickListener {
            this.activity?.also { activity ->
                ElrevanRouter.route(activity, "wx", masterWeChatNumber)
            }
        }
    }

    /**
     * Inflated without a parent view, using the fragment's own layoutInflater.
     */
    override fun setupViewBinding(): ElrevanMingpanDashiWechatBinding {
        return ElrevanMingpanDashiWechatBinding.inflate(layoutInflater)
    }
}
