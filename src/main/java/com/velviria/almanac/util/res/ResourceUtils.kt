/*
 * Resource look-ups against the application context, for code that holds no context of its own;
 * the by-name look-ups resolve names that are built at run time ("shengxiao_icon_$i", "ivCheck$i").
 */
package com.velviria.almanac.util.res

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

object ResourceUtils {

    /** The running Application, found through the framework; there is no other global context. */
    @JvmStatic
    val context: Context
        @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
        get() = appContext ?: (Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication").invoke(null) as Context).also { appContext = it }

    private var appContext: Context? = null

    @JvmStatic
    fun getResources(): Resources = context.resources

    @JvmStatic
    fun getString(@StringRes resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    @JvmStatic
    fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    @JvmStatic
    fun formatString(@StringRes resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    @JvmStatic
    fun getResString(@StringRes resId: Int): String = context.getString(resId)

    @JvmStatic
    fun getStringArray(@ArrayRes resId: Int): Array<String> = context.resources.getStringArray(resId)

    @JvmStatic
    fun stringArrayRes(@ArrayRes resId: Int): Array<String> = getStringArray(resId)

    @JvmStatic
    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic
    fun getDrawable(@DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    @JvmStatic
    fun getBitmap(@DrawableRes resId: Int): Bitmap? = BitmapFactory.decodeResource(context.resources, resId)

    @JvmStatic
    fun getDimension(@DimenRes resId: Int): Float = context.resources.getDimension(resId)

    /** The string named name, or the name itself when there is no such string. */
    @JvmStatic
    fun getStringByName(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        val id = getIdentifier(name, "string", context.packageName)
        return if (id == 0) name else context.getString(id)
    }

    /** A tab title: a string resource name is resolved, other text is shown as it is. */
    @JvmStatic
    fun toTabTitle(title: String?): String = getStringByName(title)

    @JvmStatic
    fun getIdentifier(name: String, type: String, packageName: String?): Int =
        context.resources.getIdentifier(name, type, packageName ?: context.packageName)

    @JvmStatic
    fun getResourceId(name: String, type: String, packageName: String?): Int = getIdentifier(name, type, packageName)

    /** A view id by name. */
    @JvmStatic
    fun getId(context: Context?, name: String): Int = (context ?: this.context).let { it.resources.getIdentifier(name, "id", it.packageName) }

    @JvmStatic
    fun getIdentifier(context: Context, name: String): Int = getId(context, name)

    @JvmStatic
    fun getIdentifierByName(context: Context, name: String): Int = getId(context, name)

    /** A drawable id by name. */
    @JvmStatic
    fun getDrawableId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    @JvmStatic
    fun getDrawableResId(context: Context, name: String): Int = getDrawableId(context, name)

    @JvmStatic
    fun getResId(context: Context, name: String): Int = getDrawableId(context, name)

    @JvmStatic
    fun getResIdByName(context: Context, name: String): Int = getDrawableId(context, name)

    @JvmStatic
    fun getResourceId(context: Context, name: String): Int = getDrawableId(context, name)

    @JvmStatic
    fun getIconResId(context: Context, name: String): Int = getDrawableId(context, name)
}
