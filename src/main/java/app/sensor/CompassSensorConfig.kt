/*
 * Exposes a fixed config key and a default JSON string that sets isOldSensor to false.
 */
package app.sensor

object CompassSensorConfig {
    private const val CONFIG_KEY = "compass_sensor_config"
    private const val DEFAULT_CONFIG = "{\"isOldSensor\":false}"

    val configKey: String
        get() = CONFIG_KEY

    val defaultConfig: String
        get() = DEFAULT_CONFIG
}
