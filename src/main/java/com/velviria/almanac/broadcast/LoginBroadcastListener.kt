/*
 * Maps the intent's integer "talvavan_login_type" extra to a callback: 1 or 3 give true, 2 gives
 * false, and anything else or no intent is ignored.
 */
package com.velviria.almanac.broadcast

import android.content.Intent

internal class LoginBroadcastListener(val onReceive: (Boolean) -> Unit) : (Intent?) -> Unit {

    override fun invoke(intent: Intent?) {

        val type = intent?.getIntExtra("talvavan_login_type", 0)

        if (type == 1 || type == 3) {

            onReceive(true)

        } else if (type == 2) {

            onReceive(false)
        }
    }
}
