/*
 * Lifecycle observer that picks an orientation source for an activity and reports compass heading,
 * pitch and roll to two optional callbacks. On create it chooses sensors from a debug override in
 * key-value storage; when none is stored (-1), it uses a remote config flag and falls back from
 * the rotation-vector sensor to accelerometer plus magnetometer. If no sensor exists, it shows a
 * delayed notice. On resume it registers the first available source and on pause it unregisters.
 * Each event becomes angles through the matrix path or the legacy orientation path.
 */
package oms.mmc.fortunetelling.independent.base.utils

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.sensor.CompassSensorConfig

import com.talvavan.pay.PayToaster
import com.lxj.xpopup.impl.BottomListPopupView

import config.ConfigManager
import storage.KeyValueStore as PreferenceUtils

import org.json.JSONObject

import java.lang.Math.toDegrees
import java.lang.Math.toRadians
import kotlin.math.sin

@Suppress("DEPRECATION")
open class BaseCompassSensorManager(private var activity: Activity) : SensorEventListener,
    DefaultLifecycleObserver {
    private var compassSensor: Sensor? = null
    private var orientationSensor: Sensor? = null
    private var gravitySensor: Sensor? = null
    private var magneticFieldSensor: Sensor? = null
    /**
     * Filtered readings that lowPassFilter updates in place; they start at zero, so the first
     * readings ramp up gradually instead of jumping.
     */
    private var gravityValues = FloatArray(3)
    private var magneticValues = FloatArray(3)
    private val orientationAngles = FloatArray(3)
    /**
     * Set only by rotation-vector events; once non-null, updateOrientationAngles uses it instead
     * of the gravity and magnetic readings.
     */
    private var rotationVectorValue: FloatArray? = null
    private val truncatedRotationVectorValue = FloatArray(4)
    private val rotationMatrix = FloatArray(9)

    /**
     * Last heading (0 to 360), pitch and roll in degrees, written by both paths before the
     * callbacks run.
     */
    var mLastDegree = 0f
    var mLastSlant = 0f
    var mLastRotation = 0f

    @JvmField
    var sensorChangeCallback: ((degree: Float, slant: Float, rotation: Float) -> Unit)? = null
    /**
     * Receives the heading plus the sines of roll and pitch, in that order.
     */
    @JvmField
    var sensorPosChangeCallback: ((degree: Float, degrees: DoubleArray) -> Unit)? = null

    private var mSensorManager: SensorManager? = null
    var mIsSupportSensor = false
    private val handle = Handler(Looper.getMainLooper())

    /**
     * Copy of the stored override taken in checkIsSupportSensor; -1 means nothing stored.
     */
    private var useSensorType = -1


    /**
     * The second callback gets [sin(roll), sin(pitch)], e.g. roll 30 and pitch -90 give [0.5,
     * -1.0].
     */
    private fun callbackValues() {
        sensorChangeCallback?.invoke(mLastDegree, mLastSlant, mLastRotation)
        val degrees = doubleArrayOf(
            sin(toRadians(mLastRotation.toDouble())),
            sin(toRadians(mLastSlant.toDouble()))
        )
        sensorPosChangeCallback?.invoke(mLastDegree, degrees)
    }

    /**
     * Values are raw Sensor type constants as saved by the picker: 3 is orientation, 1 or 2 is the
     * accelerometer and magnetometer pair, 11 is rotation vector. Any other value leaves the
     * sensors unset, so the support check fails.
     */
    private fun getDebugSensor(type: Int) {
        when (type) {
            3 -> {
                orientationSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            }

            1, 2 -> {
                gravitySensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                magneticFieldSensor =
                    mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
            }

            11 -> {
                compassSensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
            }
        }
    }

    /**
     * Returns event.values itself when it has four or fewer entries, otherwise the shared
     * four-slot buffer, so later events overwrite the result.
     */
    private fun getRotationVectorFromSensorEvent(event: SensorEvent): FloatArray {
        var rotationVector = event.values
        if (rotationVector.size > 4) {
            System.arraycopy(rotationVector, 0, truncatedRotationVectorValue, 0, 4)
            rotationVector = truncatedRotationVectorValue
        }
        return rotationVector
    }

    /**
     * Moves each output value ALPHA of the way toward the input, e.g. output 10 and input 20 give
     * 12. Only a null output makes it return the input unfiltered.
     */
    private fun lowPassFilter(input: FloatArray, output: FloatArray?): FloatArray {
        if (output == null) return input
        for (i in input.indices) {
            output[i] = output[i] + ALPHA * (input[i] - output[i])
        }
        return output
    }

    /**
     * Waits 1500 ms on the main looper, then shows the notice unless the activity is finishing.
     */
    private fun onUnSupportSensor() {
        handle.postDelayed({
            if (!activity.isFinishing) {
                activity.runOnUiThread { this.onUnSupport() }
            }
        }, 1500)
    }

    private fun updateOrientationAngles() {
        val rotationVectorValue = this.rotationVectorValue
        if (rotationVectorValue != null) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVectorValue)
        } else {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, magneticValues)
        }

        // getOrientation yields azimuth, pitch and roll in radians, which are converted to degrees
        // below.
        SensorManager.getOrientation(rotationMatrix, orientationAngles)
        var x = toDegrees(orientationAngles[0].toDouble()).toFloat()
        val y = toDegrees(orientationAngles[1].toDouble()).toFloat()
        val z = toDegrees(orientationAngles[2].toDouble()).toFloat()
        // Azimuth arrives in -180..180, and adding 360 to negative values maps it onto 0..360,
        // e.g. -90 becomes 270.
        if (x < 0) {
            x += 360
        }

        mLastDegree = x
        mLastSlant = y
        mLastRotation = z
        callbackValues()
    }

    /**
     * Legacy path that takes the angles straight from the event. It wraps the heading into 0..360
     * by writing back into event.values, e.g. -10 becomes 350 and 370 becomes 10.
     */
    private fun updateOrientationOfOldSensor(event: SensorEvent) {
        var values = event.values
        if (values[0] < 0) {
            values[0] = 360 + values[0]
        }
        if (values[0] > 360) {
            values[0] = values[0] - 360
        }
        val degree = values[0]

        mLastDegree = degree
        mLastSlant = values[1]
        mLastRotation = values[2]
        sensorChangeCallback?.invoke(degree, mLastSlant, mLastRotation)
        val degrees = doubleArrayOf(
            sin(toRadians(mLastRotation.toDouble())),
            sin(toRadians(mLastSlant.toDouble()))
        )
        sensorPosChangeCallback?.invoke(mLastDegree, degrees)
    }

    /**
     * Returns the isOldSensor flag from the compass config JSON; a missing flag or unparsable JSON
     * yields false.
     */
    private fun useOrientationSensor(): Boolean {
        val configManager = ConfigManager.getInstance()
        val compassConfig = configManager.getString(
            CompassSensorConfig.configKey,
            CompassSensorConfig.defaultConfig
        )
        try {
            val jsonObject = JSONObject(compassConfig)
            return jsonObject.optBoolean("isOldSensor", false)
        } catch (ignored: Exception) {
        }

        return false
    }


    /**
     * Must run before onResume, because it fetches the SensorManager and sets the sensor fields
     * that registration reads. Returns false after scheduling the notice when no sensor was found.
     */
    fun checkIsSupportSensor(): Boolean {
        mSensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // A stored override takes precedence over the remote config.
        useSensorType = Companion.useSensorType

        if (useSensorType == -1) {
            // 开启了服务器控制传感器
            if (useOrientationSensor()) {
                orientationSensor =
                    mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            } else {
                compassSensor =
                    mSensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)

                // 旋转向量传感器不存在时，使用加速度和磁场传感器
                if (compassSensor == null) {
                    gravitySensor = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                    magneticFieldSensor =
                        mSensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                }
            }
        } else {
            getDebugSensor(useSensorType)
        }

        // 三种传感器都不存在时，提示用户传感器不受支持
        if (compassSensor == null && orientationSensor == null && gravitySensor == null && magneticFieldSensor == null) {
            onUnSupportSensor()
            return false
        }
        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        mIsSupportSensor = this.checkIsSupportSensor()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Registers a single source in priority order: orientation, then rotation vector, then the
     * accelerometer and magnetometer pair. Events arrive at game rate.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        if (!mIsSupportSensor) {
            return
        }

        mSensorManager?.let {
            if (orientationSensor != null) {
                it.registerListener(this, orientationSensor, SENSOR_DELAY)
                return
            }

            if (compassSensor != null) {
                it.registerListener(this, compassSensor, SENSOR_DELAY)
                return
            }

            if (gravitySensor != null && magneticFieldSensor != null) {
                it.registerListener(this, gravitySensor, SENSOR_DELAY)
                it.registerListener(this, magneticFieldSensor, SENSOR_DELAY)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Rotation-vector events recompute on every event. Accelerometer and magnetometer events
     * always refresh their filtered values but share one throttle: an event at 1000 ms sets the
     * next time to 1050, so the other sensor's event at 1020 only filters.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            rotationVectorValue = getRotationVectorFromSensorEvent(event)
            updateOrientationAngles()
        } else if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            gravityValues = lowPassFilter(getRotationVectorFromSensorEvent(event), gravityValues)
            val now = SystemClock.elapsedRealtime()
            if (now >= compassUpdateNextTimestamp) {
                compassUpdateNextTimestamp = now + COMPASS_UPDATE_RATE_MS
                updateOrientationAngles()
            }
        } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = lowPassFilter(getRotationVectorFromSensorEvent(event), magneticValues)
            val now = SystemClock.elapsedRealtime()
            if (now >= compassUpdateNextTimestamp) {
                compassUpdateNextTimestamp = now + COMPASS_UPDATE_RATE_MS
                updateOrientationAngles()
            }
        } else if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
            updateOrientationOfOldSensor(event)
        }
    }

    /**
     * Elapsed-realtime deadline for the next fused recompute; its initial 0 lets the first event
     * through.
     */
    private var compassUpdateNextTimestamp: Long = 0

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // unregisterListener with only the listener removes it from every sensor it was registered
        // for, so it also covers the two-sensor case.
        if (mIsSupportSensor) mSensorManager?.unregisterListener(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Open so subclasses can replace the default toast, which says the device lacks a gyroscope.
     */
    protected open fun onUnSupport() {
        PayToaster.show(activity, "您的设备不支持陀螺仪无法使用该功能，您可以用家人或者朋友的手机试试。")
    }

    /**
     * Each choice has a display name, a stored type value and a row in the picker. DEFAULT stores
     * -1, so the remote config decides. The combined choice stores the accelerometer type, which
     * getDebugSensor maps to both sensors.
     */
    enum class SensorType(val sName: String, val type: Int, val position: Int) {
        DEFAULT_SENSOR_TYPE("默认传感器类型", -1, 0),
        ORIENTATION_SENSOR_TYPE("水平传感器类型（旧版API）", Sensor.TYPE_ORIENTATION, 1),
        ROTATION_VECTOR_SENSOR_TYPE("旋转向量传感器类型", Sensor.TYPE_ROTATION_VECTOR, 2),
        ACCELEROMETER_MAGNETIC_SENSOR_TYPE(
            "加速度和磁场传感器类型", Sensor.TYPE_ACCELEROMETER, 3
        )
    }

    companion object {
        /**
         * 平滑因子
         */
        private const val ALPHA: Float = 0.2f

        /**
         * 传感器数据处理的更新率
         */
        private const val COMPASS_UPDATE_RATE_MS = 50 // ~20Hz

        @JvmStatic
        val useSensorType: Int
            get() = PreferenceUtils.getInt(USE_SENSOR_TYPE, -1)

        @JvmStatic
        fun setUseSensorType(type: Int) {
            PreferenceUtils.putInt(USE_SENSOR_TYPE, type)
        }

        @JvmStatic
        fun showUseSensorTypeDialog(context: Context) {
            val dialog = BottomListPopupView(context, 0, 0)
            dialog.setStringData(
                "选择传感器类型", arrayOf(
                    SensorType.DEFAULT_SENSOR_TYPE.sName,
                    SensorType.ORIENTATION_SENSOR_TYPE.sName,
                    SensorType.ROTATION_VECTOR_SENSOR_TYPE.sName,
                    SensorType.ACCELEROMETER_MAGNETIC_SENSOR_TYPE.sName
                ),
                IntArray(0)
            )
            dialog.setOnSelectListener { position: Int, text: String? ->
                val sensorType = findSensorTypeByName(text)
                setUseSensorType(sensorType.type)
                PayToaster.show(context, "切换传感器类型成功，将会在重启软件之后生效")
            }
            dialog.setCheckedPosition(findPositionForType(useSensorType))
            dialog.showNow()
        }


        private const val SENSOR_DELAY: Int = SensorManager.SENSOR_DELAY_GAME

        private const val USE_SENSOR_TYPE = "use_sensor_type"

        /**
         * A type with no matching entry maps to row 0, the default entry.
         */
        private fun findPositionForType(type: Int): Int {
            var position = 0
            for (sensorType in SensorType.entries.toTypedArray()) {
                if (type == sensorType.type) {
                    position = sensorType.position
                }
            }

            return position
        }

        private fun findSensorTypeByName(name: String?): SensorType {
            var type = SensorType.DEFAULT_SENSOR_TYPE
            for (sensorType in SensorType.entries.toTypedArray()) {
                if (name == sensorType.sName) {
                    type = sensorType
                }
            }

            return type
        }
    }
}
