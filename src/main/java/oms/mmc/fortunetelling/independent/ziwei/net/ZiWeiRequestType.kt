package oms.mmc.fortunetelling.independent.ziwei.net

/**
 * The "module" names of the ziwei chart service ([ZiWeiCoreRequestManager.request]); toString() is
 * the name sent.
 */
enum class ZiWeiRequestType {
    dailyYunCheng
}
