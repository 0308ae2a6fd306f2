/*
 * Binds a card with one banner and three image slots, all filled from the remote-config daily
 * entry that is read afresh on every bind. Each slot's image URL is loaded with Glide, and each
 * slot gets a click handler that routes by that slot's type. A "deng" type is passed to
 * PluginLauncher with its raw id. Any other type is passed to FortuneLauncher with the id parsed
 * as an int. Either way, a click event is logged with the prefix and id as its label, and a show
 * event is logged on every bind.
 */
package com.velviria.almanac.almanac.cesuan.view

import app.almanac.item.NoopItemAdapter
import analytics.Analytics
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.velviria.almanac.almanac.R
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder
import com.velviria.almanac.util.AlmanacRemoteConfig
import plugin.PluginLauncher
import oms.mmc.fu.utils.FortuneLauncher

class QifuCardDelegate(context: Context) : NoopItemAdapter(context) {

    override fun bindViewHolder(holder: ViewHolder?, data: Any?, position: Int) {
        super.bindViewHolder(holder, data, position)
        // Views are looked up nullably, so a null holder or a missing view only skips that slot's
        // image and listener; the show event below is still logged.
        val ivBanner = holder?.getView(R.id.alc_qifu_banner) as ImageView?
        val iv1 = holder?.getView(R.id.alc_qifu_view_01) as ImageView?
        val iv2 = holder?.getView(R.id.alc_qifu_view_02) as ImageView?
        val iv3 = holder?.getView(R.id.alc_qifu_view_03) as ImageView?

        val qifuToday = AlmanacRemoteConfig.getQifuToday()
        ivBanner?.let { Glide.with(context).load(qifuToday?.banner?.imageUrl).into(it) }
        iv1?.let { Glide.with(context).load(qifuToday?.imageView1?.imageUrl).into(it) }
        iv2?.let { Glide.with(context).load(qifuToday?.imageView2?.imageUrl).into(it) }
        iv3?.let { Glide.with(context).load(qifuToday?.imageView3?.imageUrl).into(it) }

        ivBanner?.setOnClickListener {
            // The comparison is null-safe, so a missing entry or type falls through to the fortune
            // branch.
            if ("deng" == qifuToday?.banner?.type) {
                PluginLauncher.launch(context, qifuToday?.banner!!.id)
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "deng-${qifuToday?.banner!!.id}")
            } else {
                // Example: type "fu" with id "7" calls FortuneLauncher.launch(context, 7) and logs
                // "fu-7"; a null id skips the launch but the event is still logged.
                qifuToday?.banner?.id?.let { FortuneLauncher.launch(context, Integer.valueOf(it)) }
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "fu-${qifuToday?.banner?.id}")
            }
        }
        iv1?.setOnClickListener {
            // Example: type "deng" with id "12" launches the plugin with "12" and logs "deng-12".
            if ("deng" == qifuToday?.imageView1?.type) {
                PluginLauncher.launch(context, qifuToday?.imageView1?.id)
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "deng-${qifuToday?.imageView1?.id}")
            } else {
                qifuToday?.imageView1?.id?.let { FortuneLauncher.launch(context, Integer.valueOf(it)) }
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "fu-${qifuToday?.imageView1?.id}")
            }
        }
        iv2?.setOnClickListener {
            if ("deng" == qifuToday?.imageView2?.type) {
                PluginLauncher.launch(context, qifuToday?.imageView2?.id)
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "deng-${qifuToday?.imageView2?.id}")
            } else {
                qifuToday?.imageView2?.id?.let { FortuneLauncher.launch(context, Integer.valueOf(it)) }
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "fu-${qifuToday?.imageView2?.id}")
            }
        }
        iv3?.setOnClickListener {
            if ("deng" == qifuToday?.imageView3?.type) {
                PluginLauncher.launch(context, qifuToday?.imageView3?.id)
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "deng-${qifuToday?.imageView3?.id}")
            } else {
                qifuToday?.imageView3?.id?.let { FortuneLauncher.launch(context, Integer.valueOf(it)) }
                Analytics.onEventWithLabel(context, "V213_home_qifu_card_click", "fu-${qifuToday?.imageView3?.id}")
            }
        }

        // Logged once per bind, so a card that is rebound while scrolling logs another show.
        Analytics.onEvent(context, "V213_home_qifu_card_show")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

}
