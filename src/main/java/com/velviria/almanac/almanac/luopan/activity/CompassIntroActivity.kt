/*
 * The introduction of one compass skin under a title bar with its name: its picture, its description from the compass service and
 * a button that applies it (or opens the VIP introduction while it is locked), all from
 * CompassIntroVm.
 */
package com.velviria.almanac.almanac.luopan.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.velviria.almanac.almanac.luopan.vm.CompassIntroVm
import com.velviria.almanac.base.bean.Compass
import com.velviria.almanac.widget.AppThemeTitleBar

class CompassIntroActivity : AppCompatActivity() {

    companion object {
        /**
         * The Compass travels as a parcelable extra under this key.
         */
        private const val EXTRA_COMPASS = "compass"

        @JvmStatic
        fun start(context: Context, compass: Compass) {
            context.startActivity(Intent(context, CompassIntroActivity::class.java).putExtra(EXTRA_COMPASS, compass))
        }
    }

    private val viewModel by viewModels<CompassIntroVm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar's left icon closes the screen.
        val titleBar = AppThemeTitleBar(this).apply { setLeftIconClick { finish() } }
        val image = ImageView(this).apply { adjustViewBounds = true }
        val text = TextView(this)
        // Taps go straight to the view model, which decides between applying the skin and opening
        // the unlock path.
        val button = Button(this).apply { setOnClickListener { viewModel.onChangeClick(it) } }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(image)
            addView(text)
            addView(button)
        })
        // Both the window title and the bar title follow the current compass.
        viewModel.currentCompass.observe(this) {
            title = it.title
            titleBar.setBarTitle(it.title)
        }
        viewModel.currentCompassBitmap.observe(this) { image.setImageBitmap(it) }
        viewModel.compassIntroData.observe(this) { text.text = it.content }
        // The button reads "使用" when the skin is unlocked and "解鎖" when it is locked.
        viewModel.isUnLock.observe(this) { button.text = if (it) "使用" else "解鎖" }
        @Suppress("DEPRECATION")
        val compass = intent.getParcelableExtra<Compass>(EXTRA_COMPASS) ?: return finish()
        viewModel.setCompass(compass)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first and the return from another screen such
        // as the VIP introduction.
        viewModel.onVipPay()
    }
}
