package com.velviria.almanac.broadcast

import android.content.Intent

/**
 * description: 关注老师时的通知广播
 */
internal class TeacherFollowedBroadcastListener(val onReceive: ((String, Boolean) -> Unit)) : (Intent?) -> Unit {

    override fun invoke(p1: Intent?) {

        if (p1 != null) {

            val id = p1.getStringExtra("ID")

            if (id != null) {

                val data = p1.getBooleanExtra("Data", false)

                onReceive(id, data)
            }
        }
    }

}
