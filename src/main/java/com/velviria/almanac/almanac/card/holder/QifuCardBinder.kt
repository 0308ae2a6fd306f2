/*
 * Renders a home-screen card with one banner and three images, all described by a QifuCardBean
 * read from remote config, and routes taps on them to one of two launchers. onCreateViewHolder
 * fetches the bean into a field that the binder shares across every holder it creates, so it must
 * run before onBindViewHolder. Binding loads the four image URLs with Glide, attaches the click
 * handlers and logs a show event. Each click handler checks its element's type, launches a plugin
 * or a fortune page, and logs a click event labelled with the element's id.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.sizing.FloatHolder
import com.bumptech.glide.Glide
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.databinding.AlcCardQifuBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.QifuCardBean
import com.velviria.almanac.util.AlmanacRemoteConfig
import analytics.Analytics
import oms.mmc.fu.utils.FortuneLauncher
import plugin.PluginLauncher

class QifuCardBinder: ItemViewBinder<QifuCardBinder.QifuItem, RecyclerHolder>() {

    /**
     * Binding never reads this item, so its float value does not affect what the card shows.
     */
    class QifuItem(size: Float = 0f):FloatHolder(size)

    /**
     * Holds the most recently bound holder; every click handler takes its context from here, not
     * from the clicked view.
     */
    private var holder: RecyclerHolder? = null
    /**
     * Stays null until onCreateViewHolder runs; a null bean gives Glide null URLs and makes every
     * click do nothing.
     */
    private var qifuCardBean: QifuCardBean? = null

    override fun onBindViewHolder(holder: RecyclerHolder, item: QifuItem) {
        (holder.binding as AlcCardQifuBinding).also { binding->
            this.holder = holder
            Glide.with(this.holder!!.context).load(qifuCardBean?.banner?.imageUrl)
                .into(binding.alcQifuBanner)
            Glide.with(this.holder!!.context).load(qifuCardBean?.imageView1?.imageUrl)
                .into(binding.alcQifuView01)
            Glide.with(this.holder!!.context).load(qifuCardBean?.imageView2?.imageUrl)
                .into(binding.alcQifuView02)
            Glide.with(this.holder!!.context).load(qifuCardBean?.imageView3?.imageUrl)
                .into(binding.alcQifuView03)
            binding.alcQifuBanner.setOnClickListener {this.onBannerClick(it)  }
            binding.alcQifuView01?.setOnClickListener{ onImageView1Click(it)}
            binding.alcQifuView02?.setOnClickListener{ onImageView2Click(it)}
            binding.alcQifuView03?.setOnClickListener{ onImageView3Click(it)}
            // This runs on every bind, so a card that scrolls off screen and is bound again logs
            // the show event again.
            Analytics.logEvent(this.holder!!.context,"V213_home_qifu_card_show")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val view = AlcCardQifuBinding.inflate(inflater,parent,false)
        // The config is read again for each new holder, and the result replaces the bean that all
        // holders share.
        qifuCardBean = AlmanacRemoteConfig.getQifuToday()
        return RecyclerHolder(view)
    }

    private fun onBannerClick(view:View) {
        // Type "deng" passes the id through as a string; any other type, including null, needs a
        // numeric id.
        when(qifuCardBean?.banner?.type) {
            "deng"-> {
                PluginLauncher.launch(holder!!.context,qifuCardBean?.banner!!.id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","deng-"+qifuCardBean?.banner!!.id)
            }
            else->{
                // An id of "12" launches fortune 12, while "abc" or a missing id returns here, so
                // nothing opens and no click is logged.
                val id = qifuCardBean?.banner?.id?.toIntOrNull() ?: return
                FortuneLauncher.launch(holder!!.context,id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","fu-"+qifuCardBean?.banner?.id)
            }
        }
    }

    private fun onImageView1Click(view:View) {
        when(qifuCardBean?.imageView1?.type) {
            "deng"-> {
                PluginLauncher.launch(holder!!.context,qifuCardBean?.imageView1?.id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","deng-"+qifuCardBean?.imageView1?.id)
            }
            else->{
                val id = qifuCardBean?.imageView1?.id?.toIntOrNull() ?: return
                FortuneLauncher.launch(holder!!.context,id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","fu-"+qifuCardBean?.imageView1?.id)
            }
        }
    }

    private fun onImageView2Click(view:View) {
        when(qifuCardBean?.imageView2?.type) {
            "deng"-> {
                PluginLauncher.launch(holder!!.context,qifuCardBean?.imageView2?.id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","deng-"+qifuCardBean?.imageView2?.id)
            }
            else->{
                val id = qifuCardBean?.imageView2?.id?.toIntOrNull() ?: return
                FortuneLauncher.launch(holder!!.context,id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","fu-"+qifuCardBean?.imageView2?.id)
            }
        }
    }

    private fun onImageView3Click(view:View) {
        when(qifuCardBean?.imageView3?.type) {
            "deng"-> {
                PluginLauncher.launch(holder!!.context,qifuCardBean?.imageView3?.id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","deng-"+qifuCardBean?.imageView3?.id)
            }
            else->{
                // Follows the same pattern as the banner: an id that is not an integer ends the
                // click silently.
                val id = qifuCardBean?.imageView3?.id?.toIntOrNull() ?: return
                FortuneLauncher.launch(holder!!.context,id)
                Analytics.logEvent(holder!!.context,"V213_home_qifu_card_click","fu-"+qifuCardBean?.imageView3?.id)
            }
        }
    }

}
