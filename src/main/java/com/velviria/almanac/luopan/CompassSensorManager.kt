package com.velviria.almanac.luopan

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import oms.mmc.fortunetelling.independent.base.utils.BaseCompassSensorManager

/**
 * The compass sensor of one screen: it follows the screen's lifecycle (listening while resumed)
 * and reports the heading, pitch and roll in degrees to the listener.
 */
class CompassSensorManager(activity: Activity, owner: LifecycleOwner) : BaseCompassSensorManager(activity) {

    constructor(activity: FragmentActivity) : this(activity, activity)

    constructor(fragment: Fragment) : this(fragment.requireActivity(), fragment)

    init {
        owner.lifecycle.addObserver(this)
    }

    fun setOnSensorChangedListener(listener: (azimuth: Float, pitch: Float, roll: Float) -> Unit) {
        sensorChangeCallback = listener
    }

    fun setOnSensorChangeListener(listener: (azimuth: Float, pitch: Float, roll: Float) -> Unit) = setOnSensorChangedListener(listener)
}
