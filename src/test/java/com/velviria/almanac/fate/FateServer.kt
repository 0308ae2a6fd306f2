package com.velviria.almanac.fate

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.vip.RecordManager
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.api.ApiClient
import com.velviria.almanac.main.Screens
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * The bazi service the fate screens ask, on this machine: each path answers the JSON given for it
 * (as the service sends it, Base64 in "data"), others an empty object. It holds the profile the
 * screens compute from (李明, male, born 1990-05-12 08:30) and puts the example record back after.
 */
class FateServer : ExternalResource() {
    private val server = MockWebServer()
    private val answers = mutableMapOf<String, String>()
    private val seen = mutableListOf<RecordedRequest>()
    private val apiUrl = ApiClient.apiUrl
    private val screens = mutableListOf<ActivityController<out Activity>>()

    val profile = RecordModel().apply { id = "r1"; name = "李明"; setMale(true); isSolar = true; birthday = "19900512083000" }

    private val raw = mutableMapOf<String, String>()

    /** The service's answer to [path]: [data] as the encoded payload. */
    fun answer(path: String, data: String) { answers[path] = data }

    /** The answer to [path] as it is, not encoded. */
    fun answerRaw(path: String, body: String) { raw[path] = body }

    override fun before() {
        // the chart's base reading (every chart screen shows its header)
        answer("/algorithm/bazi/zhuanye/base", """{"info":{"name":"李明","gender":"男","solarText":"1990-05-12 08:30:00","lunarText":"庚午年四月十八","mingGong":"甲申宫","taiYuan":"辛未月","shengXiaoIndex":6,"shengXiao":"马","xingZuo":"金牛座","jieQiDesc":"立夏后"}}""")
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                raw[request.requestUrl!!.encodedPath()]?.let {
                    // a raw list is the first page; later pages are empty, as a paging service answers
                    if ((request.requestUrl!!.queryParameter("page") ?: "1") != "1") return MockResponse().setBody("""{"code":200,"data":{"list":[]}}""")
                    return MockResponse().setBody(it)
                }
                val data = answers[request.requestUrl!!.encodedPath()] ?: "{}"
                return MockResponse().setBody("""{"code":0,"data":"${Base64.getEncoder().encodeToString(data.toByteArray())}"}""")
            }
        })
        server.start()
        ApiClient.apiUrl = server.url("").toString().trimEnd('/')
        RecordManager.setCurrentRecord(profile)
    }

    override fun after() {
        screens.forEach { runCatching { it.pause().stop().destroy() } }
        server.shutdown()
        ApiClient.apiUrl = apiUrl
        RecordManager.setCurrentRecord(RecordManager.createExampleRecord(), false)
    }

    /** The first request the screens made to [path] (waiting for it up to 5 s). */
    fun request(path: String): HttpUrl {
        repeat(100) {
            seen.firstOrNull { it.requestUrl!!.encodedPath() == path }?.let { return it.requestUrl!! }
            shadowOf(Looper.getMainLooper()).idle()
            server.takeRequest(50, TimeUnit.MILLISECONDS)?.let { seen.add(it) }
        }
        throw AssertionError("no request to $path; got ${seen.map { it.path }}")
    }

    /** Runs the main looper until [check] holds (up to 20 s). */
    fun waitFor(check: () -> Boolean) = Screens.idleUntil(20000) { check() }

    /** Starts the screen [intent] names, as the system starts it (and ends it after the test). */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        screens.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    companion object {
        /** Lays [list] out on a 1080 px wide screen, so its rows exist. */
        fun layOut(list: RecyclerView): RecyclerView {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            return list
        }

        /** The fragments of [screen] of [type], at any depth. */
        fun <T : Fragment> fragments(screen: FragmentActivity, type: Class<T>): List<T> {
            val all = mutableListOf<Fragment>()
            fun walk(fm: FragmentManager) { fm.fragments.forEach { all.add(it); if (it.isAdded) walk(it.childFragmentManager) } }
            walk(screen.supportFragmentManager)
            return all.filterIsInstance(type)
        }
    }
}
