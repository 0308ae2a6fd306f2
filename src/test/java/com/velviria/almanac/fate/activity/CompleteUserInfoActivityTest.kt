package com.velviria.almanac.fate.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.fate.FateServer
import com.velviria.almanac.fate.R
import com.velviria.almanac.main.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Completing the birth info: before the archives have named a user file, the screen asks the
 * questions of the person chosen in the app, and shows the father's question with its step title.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteUserInfoActivityTest {
    @get:Rule
    val server = FateServer()

    @Test
    fun asksTheQuestionsOfTheChosenPerson() {
        server.answerRaw("/api/app/archives/file/r1", """{"data":{"list":{"step1":{"title":"第一步：父親","info":"填寫父親的出生時間",""" +
            """"data":[{"module":"father_birthday","title":"請選擇父親的出生日期","data":[],"current_data":{}}]},""" +
            """"afterGuide":{"data":[{"title":"提交後即可查看","data":[{"title":"提交"}]}]}}}}""")
        val app = RuntimeEnvironment.getApplication()
        val screen = server.launch(Intent(app, CompleteUserInfoActivity::class.java))
        assertEquals("/api/app/archives/file/r1", server.request("/api/app/archives/file/r1").encodedPath())
        // the father's question, then the row to answer it
        val list = screen.findViewById<RecyclerView>(R.id.vRvContent)
        server.waitFor { list.adapter?.itemCount == 2 }
        FateServer.layOut(list)
        val shown = Screens.texts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(shown.toString(), shown.containsAll(listOf("第一步：父親", "請選擇父親的出生日期")))
        assertTrue(Screens.texts(list.findViewHolderForAdapterPosition(1)!!.itemView).contains("下一项"))
    }
}
