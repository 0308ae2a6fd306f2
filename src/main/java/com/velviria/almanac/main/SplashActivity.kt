package com.velviria.almanac.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.velviria.almanac.main.databinding.MainActivitySplashBinding

/**
 * Launcher. The first run (guide flag GUIDE_SHOWED_V216 not yet written) goes to onboarding: the
 * notification guide while the app may not post notifications, else the picture guide. Both guides
 * write the flag and go on to HomeActivity, so every later run goes straight home. The launch
 * intent's data (a deep link) and extras are passed on.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MainActivitySplashBinding.inflate(layoutInflater).root)
        val next = when {
            GuideActivity.isGuideShown() -> HomeActivity::class.java
            NotificationManagerCompat.from(this).areNotificationsEnabled() -> GuideActivity::class.java
            else -> NotifyGuideActivity::class.java
        }
        val target = Intent(this, next)
        target.data = intent.data
        intent.extras?.let { target.putExtras(it) }
        // Home shows the open ad on a normal start, as it does after the guides.
        if (next == HomeActivity::class.java) target.putExtra("ads", true)
        startActivity(target)
        // The splash leaves the back stack, so Back from the next screen leaves the app.
        finish()
    }
}
