/*
 * Function object usable as a registerBroadcast callback: it reports the "ID" string and the
 * "Data" boolean, which is false when absent, and skips null intents or a missing ID.
 */
package com.velviria.almanac.broadcast

import android.content.Intent

/**
 * description: 关注老师时的通知广播
 */
internal class TeacherFollowedBroadcastListener(val onReceive: ((String, Boolean) -> Unit)) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {

        if (intent != null) {

            val id = intent.getStringExtra("ID")

            if (id != null) {

                val data = intent.getBooleanExtra("Data", false)

                onReceive(id, data)
            }
        }
    }

}
