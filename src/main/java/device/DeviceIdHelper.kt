/*
 * Reads the id from DeviceUtils.getUUID for the application context.
 */
package device

import com.velviria.almanac.utils.Utils
import oms.mmc.util.DeviceUtils

/** The install's device id. */
object DeviceIdHelper {
    @JvmStatic
    fun getDeviceId(): String = DeviceUtils.getUUID(Utils.getApp())
}
