/*
 * Runs the yunshi tab with a profile that holds the bazi_jingsuan service and with canned answers
 * for each request the day page, the questions report and the answer screens make. questionCard
 * launches the home screen, waits for the day page's content list, checks its texts and returns
 * the card that holds the question list. The tests then click through to the day answer, or to the
 * report and its month answer, or they bind a lone question card and check the intent it starts.
 * The helpers shown and rows both wait on the adapter before laying a list out, so that every
 * position has a holder to read.
 */
package com.velviria.almanac.fate.fragment.fate

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.activity.DayQuestionAnswerActivity
import com.velviria.almanac.fate.activity.MonthQuestionAnswerActivity
import com.velviria.almanac.fate.activity.YunShiReportActivity
import com.velviria.almanac.fate.fragment.MonthQuestionFragment
import com.velviria.almanac.fate.fragment.TodayQuestionFragment
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import module.router.ModuleRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.velviria.almanac.main.Screens

/**
 * The yunshi tab's day page for a profile with the bazi reading bought: it shows the day's scores
 * and questions; a question opens its answer (the gua of the day), "see more" the questions report,
 * whose month tab opens a month question's answer.
 */
@RunWith(RobolectricTestRunner::class)
class DayTabFragmentTest {
    /**
     * The rule owns the fake server and the profile, and answers() fills both before each test.
     */
    @get:Rule
    val server = FateServer()

    @Before
    fun answers() {
        // The services list holds only bazi_jingsuan, and the pages are checked in that state.
        server.profile.services = ResultModel<ServiceModel>().apply { list = arrayListOf(ServiceModel().apply { name = "bazi_jingsuan" }) }
        // Six score entries are built from the titles, each with score 80 and desc ["吉"], so the
        // content list can be checked for its first and last titles.
        val scores = listOf("综合", "感情", "事业", "财运", "出行", "健康").joinToString(",") { """{"title":"$it","score":80,"desc":["吉"]}""" }
        // The content list later expected to show 事業運, 感情運 and 今日宜靜心 draws on this answer.
        server.answer("/algorithm/v1/newyunshi", """{"code":200,"data":{"today":{"scores":[$scores],"tag":"吉",""" +
            """"generalComment":"今日宜靜心","positiveType":"career","negativeType":"emotion",""" +
            """"new_figures":{"zi":[{"title":"財運","tip":"宜守"}]}}}}""")
        server.answerRaw("/api/v3/daily/contents", """{"data":[]}""")
        // Question 7 is served to both the day page and the today report, and its id comes back as
        // questionId on the day answer request.
        val question = """{"id":7,"question":"今天适合出行吗","tag":"出行","tagCode":"travel"}"""
        server.answer("/algorithm/v2/bzdjp/meiriyunshi", """{"today":{"questions":[$question]}}""")
        server.answer("/algorithm/v2/bzdjp/question", "[$question]")
        // Question 9 is nested inside a group, and the month tab shows that group as a row with
        // its own inner list.
        server.answer("/algorithm/v2/bzdjp/liuyueyunshi", """{"month":{"questions":[{"questions":[{"id":9,"question":"本月财运如何","tagCode":"wealth"}]}]}}""")
        // One answer body serves both the day and the month answer requests: score 78, verdict
        // 宜出行, one paragraph and one gua.
        val answer = """{"title":"今天适合出行吗","titleSuffix":"","score":{"title":"吉凶指数","score":{"title":"指数","dec":78},"dec":{"title":"总评","dec":"宜出行"}},""" +
            """"dec":[{"title":"卦象解析","dec":[{"title":"时机","dec":["午后出发"]}]}],"guaXiang":{"title":"今日卦象","guaXiangList":[{"name":"本卦","sign":["乾为天"]}]}}"""
        server.answer("/algorithm/v2/bzdjp/answer/day", """{"answer":$answer}""")
        server.answer("/algorithm/v2/bzdjp/answer/month", """{"answer":$answer}""")
    }

    /** The texts of the rows of [list] once its [count] rows are in. */
    private fun shown(list: RecyclerView, count: Int): List<String> {
        // The wait is for exactly count rows. The list is then laid out so every position has a
        // holder to read.
        server.waitFor { list.adapter?.itemCount == count }
        FateServer.layOut(list)
        return (0 until count).flatMap { Screens.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
    }

    private fun rows(fragment: Fragment, list: Int): RecyclerView {
        val view = fragment.requireView().findViewById<RecyclerView>(list)
        // Any row at all ends this wait. Callers that need an exact count use shown instead.
        server.waitFor { (view.adapter?.itemCount ?: 0) > 0 }
        return FateServer.layOut(view)
    }

    /** The day page's question card, on the home screen's yunshi tab. */
    private fun questionCard(): Pair<FragmentActivity, View> {
        val app = RuntimeEnvironment.getApplication()
        ModuleRouter.openYunshiService(app)
        val home = server.launch(shadowOf(app).nextStartedActivity) as FragmentActivity
        val day = FateServer.fragments(home, DayTabFragment::class.java).single()
        val content = rows(day, R.id.rvContent)
        val shown = Screens.texts(content)
        // The six scores supply 综合 through 健康, and #今天适合出行吗 is question 7 with a leading #.
        assertTrue(shown.toString(), shown.containsAll(listOf("综合", "健康", "事業運", "感情運", "今日宜靜心", "#今天适合出行吗")))
        // the hours of the day, as chips
        assertTrue(shown.toString(), shown.any { it.matches(Regex("[子丑寅卯辰巳午未申酉戌亥]時")) })
        // Only the question card holds rvQuestion, so single() fails if that card is missing or
        // repeated.
        val card = (0 until content.adapter!!.itemCount).map { content.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<View>(R.id.rvQuestion) != null }
        return home to card
    }

    @Test
    fun dayQuestionOpensItsAnswer() {
        val (home, card) = questionCard()
        // Clicking the first question queues its answer screen on the home screen.
        FateServer.layOut(card.findViewById(R.id.rvQuestion)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val answer = shadowOf(home).nextStartedActivity
        assertEquals(DayQuestionAnswerActivity::class.java.name, answer.component!!.className)
        // as the row of another day (2025-03-08) hands it on
        val day = java.util.Calendar.getInstance().apply { set(2025, 2, 8, 9, 30) }
        // The bundle inside the intent is changed before launch, so the answer screen reads this
        // date. Month 2 is March, which gives time 202503080930.
        answer.getBundleExtra("intentValueKey")!!.putLong("keyDate", day.timeInMillis)
        val page = server.launch(answer)
        val url = server.request("/algorithm/v2/bzdjp/answer/day")
        assertEquals("202503080930", url.queryParameter("time"))
        assertEquals("7", url.queryParameter("questionId"))
        // The profile birthday is sent as twelve digits, without seconds.
        assertEquals("199005120830", url.queryParameter("birthday"))
        // the profile, then the answer with its score, verdict, paragraphs and gua
        val shown = shown(page.findViewById(R.id.vRvContent), 2)
        assertTrue(shown.toString(), shown.containsAll(listOf("李明", "今天适合出行吗", "78", "宜出行", "本卦", "乾为天")))
        assertTrue(shown.toString(), shown.any { it.contains("午后出发") })
    }

    @Test
    fun reportListsTodayAndMonthQuestions() {
        val (home, card) = questionCard()
        // tvSee is the card's see-more link.
        card.findViewById<View>(R.id.tvSee).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(YunShiReportActivity::class.java.name, next.component!!.className)
        val report = server.launch(next) as FragmentActivity
        val today = FateServer.fragments(report, TodayQuestionFragment::class.java).single()
        // Blank texts are dropped, which leaves question 7's tag and its text.
        assertEquals(listOf("出行", "#今天适合出行吗"), Screens.texts(rows(today, R.id.rvContent)).filter { it.isNotEmpty() })

        // The month fragment may not exist until its page is shown, so the test waits for it after
        // switching.
        report.findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        server.waitFor { FateServer.fragments(report, MonthQuestionFragment::class.java).isNotEmpty() }
        val month = FateServer.fragments(report, MonthQuestionFragment::class.java).single()
        // The month tab asks with the same twelve-digit birthday.
        assertEquals("199005120830", server.request("/algorithm/v2/bzdjp/liuyueyunshi").queryParameter("birthday"))
        val group = rows(month, R.id.rvContent).findViewHolderForAdapterPosition(0)!!.itemView
        // The group row holds an inner list, rvList, whose first row is question 9.
        FateServer.layOut(group.findViewById(R.id.rvList)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val answer = shadowOf(report).nextStartedActivity
        assertEquals(MonthQuestionAnswerActivity::class.java.name, answer.component!!.className)
        val page = server.launch(answer)
        // questionId 9 shows that the answer screen was opened for the month question that was
        // clicked.
        assertEquals("9", server.request("/algorithm/v2/bzdjp/answer/month").queryParameter("questionId"))
        // the profile, then the answer's score, verdict and paragraphs
        val shown = shown(page.findViewById(R.id.vRvContent), 2)
        assertTrue(shown.toString(), shown.containsAll(listOf("78", "总评", "宜出行", "卦象解析", "时机", "午后出发")))
        // over them, the question asked
        assertTrue(Screens.texts(page.window.decorView).contains("本月财运如何"))
    }

    @Test
    fun seeAllOfAModeZeroQuestionCardOpensTheReport() {
        // A bare FragmentActivity is the host, with no server involved, so the holder is tested on
        // its own.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = FateQuestionHolder(0)
        val holder = card.onCreateViewHolder(host.layoutInflater, FrameLayout(host))
        val day = java.util.Calendar.getInstance().apply { set(2025, 2, 8, 9, 30) }
        // The card is bound with null question data and a fixed day, and the link is expected to
        // pass on only that day.
        card.onBindViewHolder(holder, FateQuestionHolder.QuestionItem(null, day))
        holder.itemView.findViewById<View>(R.id.tvSee).performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(YunShiReportActivity::class.java.name, next?.component?.className)
        // Reading DATE with a default of 0 makes a missing extra fail the comparison.
        assertEquals(day.timeInMillis, next.getLongExtra("DATE", 0))
    }
}
