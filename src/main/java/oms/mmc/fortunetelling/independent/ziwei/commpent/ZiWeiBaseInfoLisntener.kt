package oms.mmc.fortunetelling.independent.ziwei.commpent

/**
 * What the application tells the ziwei screens about the build: isGM is true for the Google-market
 * build.
 */
interface ZiWeiBaseInfoLisntener {
    fun isGM(): Boolean
}
