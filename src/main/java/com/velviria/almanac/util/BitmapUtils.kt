/*
 * Widget helpers: a view drawn into a bitmap (the widget preview, stored as PNG bytes) and the
 * PendingIntents that open a widget's settings screen.
 */
package com.velviria.almanac.util

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import java.io.ByteArrayOutputStream

object BitmapUtils {

    /** The view as it is drawn now (laid out first if it never was). */
    private fun drawView(view: View): Bitmap {
        if (view.width <= 0 || view.height <= 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The view drawn and stored as PNG bytes; every caller keeps it as a widget's icon. */
    @JvmStatic
    fun captureView(view: View): ByteArray = captureIcon(view)

    @JvmStatic
    fun viewToBitmap(view: View): ByteArray = captureIcon(view)

    /** The view drawn and stored as PNG bytes (a widget's preview icon). */
    @JvmStatic
    fun captureIcon(view: View): ByteArray {
        val out = ByteArrayOutputStream()
        drawView(view).compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /** Saves the bitmap as PNG in the app's files under name (e.g. the home ad's key); false when writing fails. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, name: String): Boolean = try {
        java.io.FileOutputStream(java.io.File(context.filesDir, "$name.png")).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    } catch (e: java.io.IOException) {
        false
    }

    /** Bytes written by captureIcon back into a bitmap; null for none. */
    @JvmStatic
    fun toBitmap(bytes: ByteArray?): Bitmap? =
        if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    @JvmStatic
    fun getBitmap(bytes: ByteArray?): Bitmap? = toBitmap(bytes)

    /** Opens cls for the widget widgetId (extras WIDGET_ID and TYPE; the screen finds the widget by its id). */
    @JvmStatic
    @JvmOverloads
    fun createConfigIntent(context: Context, cls: Class<*>, widgetId: Int, type: String? = null): Intent =
        Intent(context, cls).apply {
            putExtra("WIDGET_ID", widgetId)
            putExtra("TYPE", type)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

    /** The PendingIntent of createConfigIntent, one per widget id. */
    @JvmStatic
    @JvmOverloads
    fun getPendingIntent(context: Context, cls: Class<*>, widgetId: Int, type: String? = null): PendingIntent =
        PendingIntent.getActivity(context, widgetId, createConfigIntent(context, cls, widgetId, type),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    @JvmStatic
    @JvmOverloads
    fun getActivityPendingIntent(context: Context, cls: Class<*>, widgetId: Int, type: String? = null): PendingIntent =
        getPendingIntent(context, cls, widgetId, type)

    /** A broadcast of action (extra WIDGET_ID) to the receiver component, one per widget id. */
    @JvmStatic
    fun createBroadcastPendingIntent(context: Context, component: ComponentName, action: String, widgetId: Int): PendingIntent =
        PendingIntent.getBroadcast(context, widgetId, Intent(action).setComponent(component).putExtra("WIDGET_ID", widgetId),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    @JvmStatic
    @JvmOverloads
    fun createPendingIntent(context: Context, cls: Class<*>, widgetId: Int, type: String? = null): PendingIntent =
        getPendingIntent(context, cls, widgetId, type)
}
