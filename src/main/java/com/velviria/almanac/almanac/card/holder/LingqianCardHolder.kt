/*
 * Shows a card with one fortune lot, either the huangdaxian set when mode is 1 or the mazu set
 * otherwise. onCreateViewHolder stores localeFlag and mode in binder fields, and onBindViewHolder
 * and openDetail read them, so a holder must be created before any bind. On each bind the lot
 * texts are loaded into fields and then written to the views. If any of those writes throws, for
 * example when the poem has fewer than four lines, fixed lot text is shown instead, in traditional
 * or simplified characters depending on the device. Both the card body and the button call
 * openDetail, which logs an event for the current mode and starts that mode's activity.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlLingqianCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.util.res.ModeUtil
import app.sizing.FloatHolder
import oms.mmc.util.DeviceUtil
import analytics.Analytics
import lingqian.LingqianDataUtil
import oms.mmc.util.DebugConfig
import java.util.Locale

class LingqianCardHolder : ItemViewBinder<LingqianCardHolder.LingqianItem, RecyclerHolder>() {

    /**
     * Set from ModeUtil in onCreateViewHolder; 1 picks the huangdaxian texts and activity, and any
     * other value picks mazu.
     */
    private var mode = 0

    // 语言环境，1,其他语言，0中文
    private var localeFlag: Int = 0

    /**
     * These fields belong to the binder, not to a view, so each bind overwrites them for every
     * holder.
     */
    private var headerTitle: String? = null      // 头部标题
    private var lingqianTitle: String? = null    // 签的标题
    private var fortuneLevel: String? = null     // 签吉凶
    private var poemTitle: String? = null        // 签诗的题目
    private var poemLines: Array<String>? = null // 签诗
    private var holder: RecyclerHolder? = null

    private fun onLingqianClick(holder: RecyclerHolder, view: View) {
        openDetail(holder.context)
    }

    /**
     * Same action as the card body click.
     */
    private fun onQiuqianClick(holder: RecyclerHolder, view: View) {
        openDetail(holder.context)
    }

    override fun onBindViewHolder(mHolder: RecyclerHolder, item: LingqianItem) {
        val binding = mHolder.binding as AlcHlLingqianCardBinding
        holder = mHolder
        binding.alcHuangliLingqianLayout.setOnClickListener { v -> onLingqianClick(mHolder, v) }
        binding.alcHuangliQiuqianBtn.setOnClickListener { v -> onQiuqianClick(mHolder, v) }
        if (mode == 1) {
            headerTitle = mHolder.context!!.resources.getString(R.string.almanac_huangdaxian_title)
            // Indexes 0, 1 and 2 fetch the lot title, fortune level and poem title, each for the
            // current localeFlag.
            lingqianTitle = LingqianDataUtil.getHuangdaxianText(mHolder.context, 0, localeFlag)
            fortuneLevel = LingqianDataUtil.getHuangdaxianText(mHolder.context, 1, localeFlag)
            poemTitle = LingqianDataUtil.getHuangdaxianText(mHolder.context, 2, localeFlag)
            poemLines = LingqianDataUtil.getHuangdaxianPoem(mHolder.context, localeFlag)
        } else {
            headerTitle = mHolder.context!!.resources.getString(R.string.almanac_mazu_title)
            lingqianTitle = LingqianDataUtil.getMazuText(mHolder.context, 0, localeFlag)
            fortuneLevel = LingqianDataUtil.getMazuText(mHolder.context, 1, localeFlag)
            poemTitle = LingqianDataUtil.getMazuText(mHolder.context, 2, localeFlag)
            poemLines = LingqianDataUtil.getMazuPoem(mHolder.context, localeFlag)
        }
        binding.alcHlLingqianTitle.text = headerTitle
        // The header title is written to two views.
        binding.alcHuangliLingqianTv.text = headerTitle
        try {
            binding.alcHuangliLingqianTitle.text = lingqianTitle
            binding.alcHuangliLingqianPoemJixiong.text = fortuneLevel
            binding.alcHuangliLingqianPoemtitle.text = poemTitle
            // A null poem leaves these lines empty, while a poem with fewer than four lines throws
            // on get and falls through to the fixed text below.
            binding.alcHuangliLingqianPoemcontent1.text = poemLines?.get(0)
            binding.alcHuangliLingqianPoemcontent2.text = poemLines?.get(1)
            binding.alcHuangliLingqianPoemcontent3.text = poemLines?.get(2)
            binding.alcHuangliLingqianPoemcontent4.text = poemLines?.get(3)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fixed text replaces anything already written inside the try, but the header
            // views set above it keep their text.
            if (DeviceUtil.isTraditional(mHolder.context)) {
                binding.alcHuangliLingqianTitle.text = "第四十八籤"
                binding.alcHuangliLingqianPoemJixiong.text = "中平"
                binding.alcHuangliLingqianPoemtitle.text = "卓文君賣酒"
                binding.alcHuangliLingqianPoemcontent1.text = "繡閣聽琴自起思"
                binding.alcHuangliLingqianPoemcontent2.text = "改妝夤夜最歡時"
                binding.alcHuangliLingqianPoemcontent3.text = "可憐沽酒臨卭市"
                binding.alcHuangliLingqianPoemcontent4.text = "才子隹人兩下廚"
            } else {
                binding.alcHuangliLingqianTitle.text = "第四十八签"
                binding.alcHuangliLingqianPoemJixiong.text = "中平"
                binding.alcHuangliLingqianPoemtitle.text = "卓文君卖酒"
                binding.alcHuangliLingqianPoemcontent1.text = "绣阁听琴自起思"
                binding.alcHuangliLingqianPoemcontent2.text = "改妆夤夜最欢时"
                binding.alcHuangliLingqianPoemcontent3.text = "可怜沽酒临卭市"
                binding.alcHuangliLingqianPoemcontent4.text = "才子隹人两下厨"
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlLingqianCardBinding.inflate(inflater, parent, false)
        val suffixLocale = parent.context.resources.configuration.locale
        val language = suffixLocale.language
        // The country code is lowercased so it can be compared with "cn".
        val country = suffixLocale.country.toLowerCase(Locale.getDefault())
        if (DebugConfig.DEBUG) {
            val builder = StringBuilder()
            builder.append("huangli lingian language:").append(language)
                .append("---------country:")
                .append(country)
        }
        // Only language "zh" with country "cn" gives 0, e.g. zh_TW or en_CN give 1.
        localeFlag = 1
        if ("zh" == language && "cn" == country) {
            localeFlag = 0
        }
        // Read once per created holder; later binds and clicks use the most recent value.
        mode = ModeUtil.getLingqianMode(parent.context)
        return RecyclerHolder(binding)
    }

    fun openDetail(mContext: Context) {
        if (mode == 1) {
            Analytics.onEvent(mContext, "V213_huangli_lingqian_huangdaxian")
            val intent = Intent(mContext, com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.MainActivity::class.java)
            // If the activity cannot be started, only the exception message is logged and nothing
            // is shown to the user.
            try {
                mContext.startActivity(intent)
            } catch (e: Exception) {
                DebugConfig.log(e.message)
            }
        } else {
            Analytics.onEvent(mContext, "V213_huangli_lingqian_mazu")
            val intent = Intent(mContext, com.velviria.almanac.almanac.cesuan.mazulingqian.MainActivity::class.java)
            try {
                mContext.startActivity(intent)
            } catch (e: Exception) {
                DebugConfig.log(e.message)
            }
        }
    }

    /**
     * Carries only a size; what the card shows depends on mode and locale, not on the item.
     */
    class LingqianItem(size: Float = 0F) : FloatHolder(size)
}
