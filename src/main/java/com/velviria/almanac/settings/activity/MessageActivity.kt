/*
 * Puts a MessageFragment into the window's content view the first time the activity is created.
 */
package com.velviria.almanac.settings.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velviria.almanac.settings.fragment.MessageFragment

/**
 * Hosts the message list (MessageStore.open).
 */
class MessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored activity already holds the fragment, so adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, MessageFragment()).commit()
        }
    }
}
