package com.velviria.almanac.ext

import android.app.Activity
import android.content.Context
import com.velviria.almanac.base.util.ActivityUtils

/** Opens clz from context; with a requestCode (not -1) an activity context starts it for a result. */
fun createLauncher(context: Context?, clz: Class<*>, flags: Int = -1, requestCode: Int = -1): ActivityUtils.RouteBuilder =
    ActivityUtils.createRouteBuilder(context, clz, requestCode, flags)

/** Starts clz from activity for a result delivered to activity under requestCode. */
fun createResultLauncher(activity: Activity?, clz: Class<*>, flags: Int, requestCode: Int): ActivityUtils.RouteBuilder =
    ActivityUtils.createRouteBuilder(activity, clz, requestCode, flags)
