/*
 * Supplies the device and locale values that request code sends with each call: a device serial
 * from a utility, the manufacturer and OS release from Build, and a preference between traditional
 * and simplified Chinese.
 */
package qifu;

import android.content.Context;
import android.os.Build;

import com.velviria.almanac.base.AlmanacApplication;

import util.display.DensityUtils;
import oms.mmc.util.DeviceUtils;

public class DeviceInfo {
    /**
     * 获取 mmc_device_sn
     */
    public static String getDeviceSn(Context context) {
        return DeviceUtils.getDeviceSn(context.getApplicationContext());
    }

    /**
     * 获取 device_name
     */
    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;

        return manufacturer;
    }

    /**
     * 获取 system_version
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 判断语言是否为繁体偏好(true为繁体)
     */
    public static boolean isTraditionalChinese() {
        // A language type of 0 is read as simplified; any other value counts as traditional.
        if (DensityUtils.getLanguageType(AlmanacApplication.getAppContext()) == 0) {
            return false;
        } else {
            return true;
        }
    }
}
