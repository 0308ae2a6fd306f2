package com.velviria.almanac.user.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velviria.almanac.user.fragment.UserCenterFragment

/**
 * The "me" page on its own (/user/act/main): hosts UserCenterFragment.
 */
class UserCenterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, UserCenterFragment()).commit()
        }
    }
}
