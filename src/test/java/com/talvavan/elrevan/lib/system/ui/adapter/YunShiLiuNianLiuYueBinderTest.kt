package com.talvavan.elrevan.lib.system.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderBinding
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The yearly / monthly fortune card of the ziwei yunshi tab: its layout is bound through the ziwei
 * module's data-binding mapper, the card holds its block, and a tap on an entry reaches the page's
 * item listener with the block, the entry's position and the entry.
 */
@RunWith(RobolectricTestRunner::class)
class YunShiLiuNianLiuYueBinderTest {

    @Test
    fun bindsTheBlockAndHandsAnEntryTapToThePageListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var clicked: Triple<AdBlockModel, Int, AdContentModel?>? = null
        val config = BCPageConfig().apply { itemClickListener = listener.AdItemClickListener { b, p, i -> clicked = Triple(b, p, i) } }
        val binder = YunShiLiuNianLiuYueBinder(config)

        val holder = binder.onCreateViewHolder(LayoutInflater.from(activity), FrameLayout(activity))
        val block = AdBlockModel()
        binder.onBindViewHolder(holder, block)

        val binding = holder.binding as YunshiLiunianLiuyueBinderBinding
        assertSame(block, binding.data)
        val entry = AdContentModel()
        binding.adapter!!.onChildItemClick!!.invoke(2, entry)
        assertSame(block, clicked!!.first)
        assertEquals(2, clicked!!.second)
        assertSame(entry, clicked!!.third)
    }
}
