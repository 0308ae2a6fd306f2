/*
 * Toasts, resource reads against the application context, selector drawables and a few window
 * (status bar) helpers that screens of every part share.
 */
package com.velviria.almanac.expansion

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.util.res.ResourceUtils

object ToastUtils {

    private val context: Context get() = ResourceUtils.context

    @JvmStatic
    fun showToast(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(@StringRes resId: Int) = showToast(context.getString(resId))

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(context?.applicationContext ?: this.context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context?, @StringRes resId: Int) = showToast(context, (context ?: this.context).getString(resId))

    @JvmStatic
    fun show(text: CharSequence?) = showToast(text)

    @JvmStatic
    fun show(@StringRes resId: Int) = showToast(resId)

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) = showToast(context, text)

    @JvmStatic
    fun getString(@StringRes resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    @JvmStatic
    fun getResString(@StringRes resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getStringArray(@ArrayRes resId: Int): Array<String> = context.resources.getStringArray(resId)

    /** A colour, or the default colour of a colour selector. */
    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getDimen(@DimenRes resId: Int): Int = context.resources.getDimensionPixelSize(resId)

    /** A drawable that shows [normal], and [selected] while the view is selected or pressed. */
    @JvmStatic
    fun selectorDrawable(@DrawableRes normal: Int, @DrawableRes selected: Int): Drawable {
        val drawable = StateListDrawable()
        val selectedDrawable = ContextCompat.getDrawable(context, selected)
        drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        drawable.addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
        drawable.addState(intArrayOf(), ContextCompat.getDrawable(context, normal))
        return drawable
    }

    @JvmStatic
    fun createSelectorDrawable(@DrawableRes normal: Int, @DrawableRes selected: Int): Drawable = selectorDrawable(normal, selected)

    @JvmStatic
    fun selectDrawable(@DrawableRes normal: Int, @DrawableRes selected: Int): Drawable = selectorDrawable(normal, selected)

    @JvmStatic
    fun createIntent(context: Context, cls: Class<*>): Intent {
        val intent = Intent(context, cls)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    @JvmStatic
    fun copyText(context: Context, text: CharSequence?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /** The activity a context belongs to, unwrapping ContextWrappers; null when there is none. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @JvmStatic
    fun findHostActivity(context: Context?): Activity? = getActivity(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Lays the content out under a transparent status bar. */
    @JvmStatic
    fun setStatusBarTransparent(activity: Activity, lightContent: Boolean) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (!lightContent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = Color.TRANSPARENT
    }

    @JvmStatic
    fun setStatusBarTranslucent(activity: Activity, translucent: Boolean) {
        if (translucent) activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    @JvmStatic
    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        if (fullScreen) activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** The window style of full-bleed screens: transparent status bar, content drawn beneath it. */
    @JvmStatic
    fun applyWindowStyle(activity: Activity, lightContent: Boolean) = setStatusBarTransparent(activity, lightContent)
}
