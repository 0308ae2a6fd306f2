package com.velviria.almanac.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity
import com.velviria.almanac.almanac.card.holder.HuangLiParamsBinder
import com.velviria.almanac.almanac.card.holder.LingqianCardHolder
import com.velviria.almanac.almanac.card.holder.LuoPanBinder
import com.velviria.almanac.almanac.luopan.CompassActivity
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.almanac.cesuan.TabCardDetailActivity
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.feature.lingqian.ui.LingQianMainActivity
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar
import com.velviria.almanac.almanac.cesuan.huangdaxianlingqian.MainActivity as HuangdaxianMain
import com.velviria.almanac.almanac.cesuan.mazulingqian.MainActivity as MazuMain

/**
 * The screens the huangli tab's cards open: the params card's 吉神 / 凶煞 rows (the card detail
 * screen, handing on to the term details) and the lingqian card (the Huang Daxian or Mazu lots,
 * handing on to the lingqian hall) and the luopan card (the compass, through the almanac service). Each card is bound in a list that registers it as the tab's
 * list does (TabHuangLiFm), for one fixed day.
 */
@RunWith(RobolectricTestRunner::class)
class HuangliCardJobsTest {

    private val day: AlmanacData =
        AlmanacCalculator.getAlmanacData(RuntimeEnvironment.getApplication(), GregorianCalendar(2024, Calendar.FEBRUARY, 10))

    private lateinit var host: Activity

    /** The tab's card of [item], laid out in a list that registers the cards as the tab does. */
    private fun card(item: Any): View {
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = MultiTypeAdapter()
        adapter.register(HuangLiParamsBinder.ParamsItem::class.java, HuangLiParamsBinder())
        adapter.register(LingqianCardHolder.LingqianItem::class.java, LingqianCardHolder())
        adapter.register(LuoPanBinder.LuoPanItem::class.java, LuoPanBinder())
        adapter.items = listOf(item)
        val list = RecyclerView(host)
        list.layoutManager = LinearLayoutManager(host)
        list.adapter = adapter
        host.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun next(from: Activity, vararg types: Class<*>): Intent = Screens.nextOf(from, *types)

    @Test
    fun paramsCardOpensTheDaysJiShenAndXiongShenDetails() {
        val row = card(HuangLiParamsBinder.ParamsItem(day, 3f))

        row.findViewById<View>(R.id.alc_jishen_btn).performClick()
        val detail = Screens.launch(next(host, TabCardDetailActivity::class.java))
        val opened = next(detail, HuangLiDetailsMainActivity::class.java)
        assertEquals(AlmanacType.JiShen.action, opened.getStringExtra("TYPE"))
        assertEquals(day.solar.timeInMillis, opened.getLongExtra("DATE", -1))
        assertTrue(detail.isFinishing)

        row.findViewById<View>(R.id.alc_xiongshen_btn).performClick()
        val xiongsha = Screens.launch(next(host, TabCardDetailActivity::class.java))
        assertEquals(AlmanacType.XiongSha.action, next(xiongsha, HuangLiDetailsMainActivity::class.java).getStringExtra("TYPE"))
    }

    @Test
    fun lingqianCardOpensTheLingqianHall() {
        card(LingqianCardHolder.LingqianItem(5f)).findViewById<View>(R.id.alc_huangli_qiuqian_btn).performClick()
        val lots = Screens.launch(next(host, HuangdaxianMain::class.java, MazuMain::class.java))
        next(lots, LingQianMainActivity::class.java)
        assertTrue(lots.isFinishing)
    }

    @Test
    fun luopanCardOpensTheCompass() {
        val row = card(LuoPanBinder.LuoPanItem(day, 6f))
        assertEquals(day.xishenfwStr, row.findViewById<android.widget.TextView>(R.id.alc_card_luopan_xi).text.toString())

        row.findViewById<View>(R.id.alc_luopan_card).performClick()
        val compass = next(host, CompassActivity::class.java)
        assertEquals(DirectionType.Cai.ordinal, compass.getIntExtra("INDEX", -1))
        assertEquals(day.solar.timeInMillis, compass.getLongExtra("DATE", -1))
        // The compass opens on the card's day and shows where its wealth god stands.
        val screen = Robolectric.buildActivity(CompassActivity::class.java, compass).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.almanac_cai_desc, day.caishenfwStr, day.caishenfwStr),
            screen.findViewById<android.widget.TextView>(R.id.tvDirection).text.toString())
    }
}
