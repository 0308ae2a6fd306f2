/*
 * All the companion's factory methods end in one RouteBuilder, built either from a class or from a
 * class name resolved in the context's package. Extras gather in the builder's own Bundle until
 * start copies it into the intent. A null context or intent makes start return without doing
 * anything instead of throwing.
 */
package com.velviria.almanac.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Opening the app's screens: a RouteBuilder collects the extras in one Bundle, stored in the
 * intent under "intentValueKey" (where getBundleValue reads them), and starts the screen, for a
 * result when a request code (not -1) is given, with flags when they are not -1.
 */
class ActivityUtils {

    class RouteBuilder(private val context: Context?, private val intent: Intent?, private val requestCode: Int = -1, flags: Int = -1) {
        private val extras = Bundle()

        init {
            // Flags given here replace the intent's flags rather than add to them; start may still
            // add FLAG_ACTIVITY_NEW_TASK on top.
            if (flags != -1) intent?.flags = flags
        }

        fun putExtra(key: String, value: Any?): RouteBuilder = apply {
            // Order matters: Bundle is tested before Parcelable because a Bundle is Parcelable,
            // and Parcelable before Serializable, so a value that is both goes in as Parcelable; a
            // null value removes an earlier extra under the same key.
            when (value) {
                null -> extras.remove(key)
                is String -> extras.putString(key, value)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is Boolean -> extras.putBoolean(key, value)
                is Float -> extras.putFloat(key, value)
                is Double -> extras.putDouble(key, value)
                is Bundle -> extras.putBundle(key, value)
                is Parcelable -> extras.putParcelable(key, value)
                is Serializable -> extras.putSerializable(key, value)
                else -> throw IllegalArgumentException("unsupported extra $key: ${value.javaClass}")
            }
        }

        fun start() {
            val ctx = context ?: return
            val target = intent ?: return
            // The whole Bundle goes in as one extra under KEY, so the receiving screen finds the
            // values inside that Bundle, not among the intent's top-level extras.
            target.putExtra(KEY, extras)
            // A request code is honoured only from an Activity; from any other context it is
            // dropped and the screen starts without a result.
            if (ctx is Activity && requestCode != -1) {
                ctx.startActivityForResult(target, requestCode)
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
                // context.
                if (ctx !is Activity) target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(target)
            }
        }

        fun launch() = start()
    }

    companion object {
        const val KEY = "intentValueKey"

        /**
         * setClassName takes the package from the context, so name must be the full class name of
         * an activity in that package; a null context yields no intent.
         */
        private fun intentFor(context: Context?, name: String): Intent? =
            context?.let { Intent().setClassName(it, name) }

        @JvmStatic
        fun route(context: Context?, clz: Class<*>, requestCode: Int = -1, flags: Int = -1): RouteBuilder =
            RouteBuilder(context, context?.let { Intent(it, clz) }, requestCode, flags)

        @JvmStatic
        fun routeTo(context: Context?, clz: Class<*>, requestCode: Int = -1, flags: Int = -1): RouteBuilder = route(context, clz, requestCode, flags)

        @JvmStatic
        fun routeTo(context: Context?, className: String, requestCode: Int = -1, flags: Int = -1): RouteBuilder = routeByName(context, className, requestCode, flags)

        @JvmStatic
        fun createRouteBuilder(context: Context?, clz: Class<*>, requestCode: Int = -1, flags: Int = -1): RouteBuilder = route(context, clz, requestCode, flags)

        @JvmStatic
        fun routeByName(context: Context?, className: String, requestCode: Int = -1, flags: Int = -1): RouteBuilder =
            RouteBuilder(context, intentFor(context, className), requestCode, flags)

        /**
         * Unlike the other name-based overloads, this one has no defaults: pass -1 for no request
         * code or no flags.
         */
        @JvmStatic
        fun with(context: Context?, className: String, requestCode: Int, flags: Int): RouteBuilder = routeByName(context, className, requestCode, flags)

        @JvmStatic
        fun createStarter(context: Context?, className: String): RouteBuilder = routeByName(context, className)

        @JvmStatic
        fun createLauncher(context: Context?, clz: Class<*>): RouteBuilder = route(context, clz)

        @JvmStatic
        fun intentBuilder(context: Context?, clz: Class<*>): RouteBuilder = route(context, clz)

        @JvmStatic
        fun intentFor(context: Context?, clz: Class<*>): RouteBuilder = route(context, clz)

        /** The extra under key, or defaultValue when the bundle lacks it or holds another type. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getBundleValue(bundle: Bundle?, key: String, defaultValue: T): T =
            (bundle?.get(key) as? T) ?: defaultValue
    }
}
