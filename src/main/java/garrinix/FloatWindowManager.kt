package garrinix

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

/**
 * The floating reminder window: a small view over other apps (it needs the overlay permission)
 * that opens the app when tapped. The remind screens turn it on and off.
 */
class FloatWindowManager private constructor() {
    private var context: Context? = null
    private var floatView: TextView? = null

    fun init(context: Context?) {
        if (context != null) this.context = context.applicationContext
    }

    fun attach(context: Context?) = init(context)

    fun bindContext(context: Context?) = init(context)

    /** Nothing is kept of the screen that attached, only the app context. */
    fun detach() {}

    /** Opens the system screen where the user grants the overlay permission, if not yet granted. */
    fun requestPermission(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun show(context: Context?) {
        init(context)
        show()
    }

    /** Shows the window once, when the overlay permission is granted. */
    fun show() {
        val ctx = context ?: return
        if (floatView != null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(ctx)) return
        val view = TextView(ctx).apply {
            text = ctx.applicationInfo.loadLabel(ctx.packageManager)
            setOnClickListener {
                ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)?.let {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ctx.startActivity(it)
                }
            }
        }
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        (ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(view, params)
        floatView = view
    }

    fun showFloatWindow() = show()

    fun hide() {
        val view = floatView ?: return
        floatView = null
        (view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(view)
    }

    fun dismiss() = hide()

    fun clearFloatWindow() = hide()

    fun closeFloatWindow() = hide()

    companion object {
        private val manager = FloatWindowManager()

        @JvmStatic
        fun getInstance(): FloatWindowManager = manager

        @JvmStatic
        fun getManager(): FloatWindowManager = manager
    }
}
