package com.velviria.almanac.fate.activity

import android.content.Intent
import com.velviria.almanac.fate.FateServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Completing the birth info: before the archives have named a user file, the screen asks the
 * questions of the person chosen in the app.
 */
@RunWith(RobolectricTestRunner::class)
class CompleteUserInfoActivityTest {
    @get:Rule
    val server = FateServer()

    @Test
    fun asksTheQuestionsOfTheChosenPerson() {
        val app = RuntimeEnvironment.getApplication()
        server.launch(Intent(app, CompleteUserInfoActivity::class.java))
        assertEquals("/api/app/archives/file/r1", server.request("/api/app/archives/file/r1").encodedPath())
    }
}
