/*
 * Reads remote configuration values through the ConfigManager singleton and turns the stored
 * strings into the types callers need: raw strings, booleans, integers, Gson-parsed beans, and ad
 * unit ids picked out of JSON groups by AdType. The object keeps no state of its own, so every
 * call queries ConfigManager again and later remote updates show up on the next call. Boolean
 * flags count as true only for the exact string "true". The ad-id lookups parse a JSON object
 * string and choose a field by AdType, falling back to the caller's default when the JSON cannot
 * be parsed, the type is not handled, or the field is absent.
 */
package com.velviria.almanac.util

import com.velviria.almanac.base.bean.QifuCardBean
import com.velviria.almanac.base.bean.QifuJieRiBean
import com.velviria.almanac.base.util.AdType
import com.velviria.almanac.util.res.GsonUtils
import config.ConfigManager
import org.json.JSONObject

object AlmanacRemoteConfig {

    /**
     * Returns the stored string unchanged; the caller must interpret it, and defaultResult is
     * handed to getKey as the fallback.
     */
    fun getV218_splash_Ad_Type( defaultResult:String?):String {
        return ConfigManager.getInstance().getKey("V218_splash_Ad_Type",defaultResult)
    }
    fun getV547_home_Ad_Type(  defaultResult:String?):String {
        return ConfigManager.getInstance().getKey("V547_home_Ad_Type",defaultResult)
    }
    fun isOnlineDialogNewType( defaultResult:String?):Boolean {
        // The comparison is exact and case-sensitive, so "True", "1" or " true" all give false;
        // the constant goes on the left so a null result gives false rather than throwing.
        return "true" == ConfigManager.getInstance().getKey("AdOnlineDialogNewType",defaultResult)
    }
    /**
     * 获取远程配置的 QifuJieRiBean
     */
    fun getQifuJieRi(): QifuJieRiBean {
        // The fallback is a JSON object with arrays under "chuyi", "jieqi" and "fodan". Each item
        // has imageUrl, id, type, title and content fields, with type set to "deng" or "fu", and
        // the ids are stored as strings.
        return GsonUtils.fromJson(
            ConfigManager.getInstance().getKey(
                "QifuJieri",
                "{\"chuyi\":[{\"imageUrl\":\"https://stest.cdn-one.example/image/test/e3a05673825af0-290x290.png\",\"id\":\"29\",\"type\":\"deng\",\"title\":\"五福蓮花燈\",\"content\":\"人生五福至，福祿壽喜財。 福：幸福，闔家幸福。 祿：高升，功名利祿。 壽：安康，長壽延年。 喜：喜慶，喜事連連。 財：發財，財富充足。 五福燈加持可護佑家和興旺、洪福天降，時來運轉，健康長壽、事業有成、加官進爵、辟邪消災、平安順達、財源廣進。\"},{\"imageUrl\":\"https://assets.cdn-two.example/image/app-assets/14216d7c91e267-290x290.png\",\"id\":\"48\",\"type\":\"deng\",\"title\":\"五行轉運燈\",\"content\":\"五行之說源於河圖和洛書，與宇宙萬物有關；八卦源於《周易》：「太極生兩儀，兩儀生四象，四象生八卦」，與人類社會關係有關，因此相輔相成的為個人與世界之間的關係提供指引。\"},{\"imageUrl\":\"https://img-oss.cdn-three.example/other/064ad20cb98a52-750x234.webp\",\"id\":\"46\",\"type\":\"deng\",\"title\":\"新年錦鯉燈\",\"content\":\"鯉魚荷花燈的歷史源遠流長，早在古代的上元佳節便是最吉祥的明燈之一。荷花乃花中君子象征著神聖高潔的品格，寓意「蓮年有余」。金鱗豈是池中物，一遇風雲變化龍，錦鯉從蓮花中躍起向龍門更是祝福著所有努力拼搏之人。\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/934fe16855d472-150x150.webp\",\"id\":\"61\",\"type\":\"fu\",\"title\":\"個人專屬符包\",\"content\":\"流年個人專屬靈符套餐聚聯合了五路運財符、升職加薪符、桃花姻緣符、風水鎮宅符、避禍鎮煞符等五大強力靈符，請符者流年財運、事業、姻緣、家庭、平安等方方面面受到強力保護，流年順順利利，財旺人旺家庭旺\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/679c843f32768f-141x108.webp\",\"id\":\"74\",\"type\":\"fu\",\"title\":\"虎年破太歲符\",\"content\":\"本符對2022年犯太歲的背運者（生肖虎-坐太歲、猴-沖太歲、蛇-害太歲、豬-破太歲）有開運、旺財以及化解各種災難的功效。\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/26ca94f64fa20b-150x150.webp\",\"id\":\"67\",\"type\":\"fu\",\"title\":\"天官賜福符包\",\"content\":\"三官大帝合力加持，賜福天官匯集錢櫃招財符、長壽符、貴人相助符以及逢凶化吉符，四大如意靈符，象徵多福多壽，事事如意順利，天官降福。\"}],\"jieqi\":[{\"imageUrl\":\"https://assets.cdn-two.example/image/app-assets/6db8f4760b52c6-290x290.png\",\"id\":\"47\",\"type\":\"deng\",\"title\":\"虎年發財燈\",\"content\":\"補財庫是一種增加有利自己的因緣，減少損失、求財和名利很有效的方法。供燈是道教的一種補財庫的祈福方式，祈求神明賜予順遂、安泰、財富，使供燈福主通向光明和財富的彼岸，前程明亮，事業增長，財庫富足。\"},{\"imageUrl\":\"https://stest.cdn-one.example/image/test/e3a05673825af0-290x290.png\",\"id\":\"34\",\"type\":\"deng\",\"title\":\"年底發財燈\",\"content\":\"補財庫是一種增加有利自己的因緣，減少損失、求財和名利很有效的方法。供燈是道教的一種補財庫的祈福方式，祈求神明賜予順遂、安泰、財富，使供燈福主通向光明和財富的彼岸，前程明亮，事業增長，財庫富足。\"},{\"imageUrl\":\"https://assets.cdn-one.example/image/app-assets/9d9accd3e8f1d2-290x290.png\",\"id\":\"30\",\"type\":\"deng\",\"title\":\"五路財神燈\",\"content\":\"五路財神是掌管世間財富的最大神明，皆能利益一切貧苦眾生，五路財神為文、武、義、富、偏財。五路財神，各司其職，能夠招財進寶，積玉堆金為家庭帶來源源不斷的財富。點亮五路財神燈，保佑點燈者收盡東南西北中五方之財。\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/934fe16855d472-150x150.webp\",\"id\":\"54\",\"type\":\"fu\",\"title\":\"招財符包\",\"content\":\"招財旺運符包聯合了八方招財符，文武財神招財符，家宅招財符，獲得偏財符，四大招財強力靈符，請符者正財、偏財、家財都會受到強力保護。\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/679c843f32768f-141x108.webp\",\"id\":\"65\",\"type\":\"fu\",\"title\":\"66大順符包\",\"content\":\"66大順符包聯合八方招財符，感情順利符，步步高升符，避禍鎮煞符，四大強力靈符，請符者財運、愛情、事業、平安、各方面都順順利利。\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/26ca94f64fa20b-150x150.webp\",\"id\":\"6\",\"type\":\"fu\",\"title\":\"八方招財符\",\"content\":\"本符驅使東、西、南、北、東南、西南、西北、東北八方的財富，在法旨的驅使下，催來八方之財。可打通財路，使財運亨通。具有生財旺財，財源滾滾來之功效，正可謂是金錢銀錢送府來，福祿壽禧萬萬年。\"}],\"fodan\":[{\"imageUrl\":\"https://stest.cdn-one.example/image/test/e3a05673825af0-290x290.png\",\"id\":\"29\",\"type\":\"deng\",\"title\":\"五福蓮花燈\",\"content\":\"人生五福至，福祿壽喜財。 福：幸福，闔家幸福。 祿：高升，功名利祿。 壽：安康，長壽延年。 喜：喜慶，喜事連連。 財：發財，財富充足。 五福燈加持可護佑家和興旺、洪福天降，時來運轉，健康長壽、事業有成、加官進爵、辟邪消災、平安順達、財源廣進。\"},{\"imageUrl\":\"https://assets.cdn-two.example/image/app-assets/14216d7c91e267-290x290.png\",\"id\":\"48\",\"type\":\"deng\",\"title\":\"五行轉運燈\",\"content\":\"五行之說源於河圖和洛書，與宇宙萬物有關；八卦源於《周易》：「太極生兩儀，兩儀生四象，四象生八卦」，與人類社會關係有關，因此相輔相成的為個人與世界之間的關係提供指引。\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/image/7b4dc10e51807f-290x290.png\",\"id\":\"7\",\"type\":\"deng\",\"title\":\"健康燈\",\"content\":\"健康燈用於祈求身體安康、生活愉悅、延年益壽。病者也可祈求早日康復，去除心中煩惱，迎接陽光燦爛的日子。祝願心中無煩無惱，健康快樂長伴！\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/679c843f32768f-141x108.webp\",\"id\":\"70\",\"type\":\"fu\",\"title\":\"逢凶化吉符\",\"content\":\"可消灾解厄，逢凶化吉，化解折财、血光、牢狱之灾，万事平安。适用于近期运势不佳，流年不顺者。\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/b76a7a10d669ad-170x170.webp\",\"id\":\"62\",\"type\":\"fu\",\"title\":\"闔家平安符\",\"content\":\"闔家平安符能彙聚請符者全家生靈財氣，通過天師靈力加持，聯結加強全家運勢，保佑家庭平安美滿\"},{\"imageUrl\":\"https://img-fe.cdn-two.example/other/26ca94f64fa20b-150x150.webp\",\"id\":\"67\",\"type\":\"fu\",\"title\":\"天官賜福符包\",\"content\":\"三官大帝合力加持，賜福天官匯集錢櫃招財符、長壽符、貴人相助符以及逢凶化吉符，四大如意靈符，象徵多福多壽，事事如意順利，天官降福。\"}]}"
            ),
            QifuJieRiBean::class.java
        )
    }
    fun getQifuToday(): QifuCardBean {
        // The fallback JSON has the entries banner, imageView1, imageView2 and imageView3, each
        // holding imageUrl, id and type, and Gson maps them onto QifuCardBean.
        return GsonUtils.fromJson(
            ConfigManager.getInstance().getKey(
                "QifuToday",
                "{\"banner\":{\"imageUrl\":\"https://img-oss.cdn-three.example/image/c6e3728b1a7c46-750x234.png\",\"id\":\"57\",\"type\":\"fu\"},\"imageView1\":{\"imageUrl\":\"https://img-oss.cdn-three.example/image/cccee0a99c90ab-375x432.png\",\"id\":\"75\",\"type\":\"fu\"},\"imageView2\":{\"imageUrl\":\"https://img-fe.cdn-two.example/image/7daa3ea8b4b518-375x200.png\",\"id\":\"54\",\"type\":\"deng\"},\"imageView3\":{\"imageUrl\":\"https://img-fe.cdn-two.example/image/1281fda8428111-375x200.png\",\"id\":\"53\",\"type\":\"deng\"}}"
            ),
            QifuCardBean::class.java
        )
    }
    /**
     * 兑换VIP的视频教程链接
     */
    fun getBaziVipVideoLink(defaultLink: String = ""): String {
        return ConfigManager.getInstance().getKey("bazi_vip_video_link", defaultLink)
    }

    /*
    主页案弹窗类型
     */
    fun isHomeBackDialog(defaultDialogType: String?):Boolean {
        // Same exact "true" test as the other flags, so any other stored text, such as "false" or
        // "yes", turns the back dialog off.
        return "true" == ConfigManager.getInstance().getKey("home_backDialog", defaultDialogType)
    }
    /*
    APP打开弹窗类型
     */
    fun isHomeOpenDialog(defaultDialogType: String?):Boolean {
        // Uses the same exact-match rule as isHomeBackDialog, but reads the separate key
        // "home_openDialog".
        return "true" == ConfigManager.getInstance().getKey("home_openDialog", defaultDialogType)
    }
    /*
    返回键弹窗的广告id
     */
    fun getV213ExitDialogAdId(adType: AdType?,defaultId: String?):String? {
        // Start from the default so that every path that does not assign a new value returns it: a
        // parse exception, a null or unhandled adType, or an empty config.
        var resultId = defaultId
        try {
            val backDialogAdId: String =
                ConfigManager.getInstance().getKey("V213_AdExitDialogIdManager", "")
            val obj = JSONObject(backDialogAdId)
            // Only the Google and Facebook types are looked up here; any other AdType, or null,
            // goes to the empty else branch.
            when (adType) {
                AdType.GOOGLE_AD -> {
                    // optString returns defaultId when the field is missing. For example, with
                    // {"FacebookIdExitDialogAd":"f1"} stored and GOOGLE_AD passed, the result is
                    // defaultId.
                    resultId = obj.optString("GoogleIdExitDialogAd", defaultId)
                }

                AdType.FACEBOOK_AD -> {
                    resultId = obj.optString("FacebookIdExitDialogAd", defaultId)
                }

                else -> {}
            }
        } catch (e: Exception) {
        }
        return resultId
    }

    /*
        启动回到主页面的广告id
    */
    fun getLaunchDialogAdId(adType: AdType?,defaultId: String?):String? {
        // Same pattern as the exit-dialog lookup, but only GOOGLE_AD reads a field. A FACEBOOK_AD
        // request therefore always returns defaultId, whatever the config holds.
        var resultId = defaultId
        try {
            val configString: String =
                ConfigManager.getInstance().getKey("AdDialogIdManager", "")
            val jSONObject = JSONObject(configString)
            when (adType) {
                AdType.GOOGLE_AD -> {
                    // The field name is "GoogleIdlaunchDialogAd", with a lowercase l. The config
                    // must use exactly that spelling, or the default comes back.
                    resultId = jSONObject.optString("GoogleIdlaunchDialogAd", defaultId)
                }

                else -> {}
            }
        } catch (e: Exception) {
        }
        return resultId
    }

    /*
    返回键弹窗的广告id
     */
    fun getExitDialogAdId(adType: AdType?,defaultId: String?):String? {
        // Reads the group "AdExitDialogIdManager", which uses the same field names as the V213
        // group in getV213ExitDialogAdId. The two groups can therefore be configured separately
        // for each caller.
        var resultId = defaultId;
        try {
            val backDialogAdId: String =
                ConfigManager.getInstance().getKey("AdExitDialogIdManager", "")
            val obj = JSONObject(backDialogAdId)
            when (adType) {
                AdType.GOOGLE_AD -> {
                    resultId = obj.optString("GoogleIdExitDialogAd", defaultId)
                }

                AdType.FACEBOOK_AD -> {
                    resultId = obj.optString("FacebookIdExitDialogAd", defaultId)
                }

                else -> {}
            }
        } catch (e: Exception) {
        }
        return resultId
    }

    /*
        Google闪屏广告id
    */
    fun getSplashAdId(adType: AdType?,defaultId: String):String {
        // Unlike the dialog lookups, each branch returns directly, and defaultId is non-null, so
        // the result is never null when the stored field is absent.
        try {
            val backDialogAdId: String =
                ConfigManager.getInstance().getKey("V213_GoogleSplashId_Group", "")
            val obj = JSONObject(backDialogAdId)
            // Only the three GOOGLEID tiers are handled. For example, with {"GoogleIdMid":"m"}
            // stored, GOOGLEID_MID gives "m" and GOOGLEID_HIGH gives defaultId.
            when (adType) {
                AdType.GOOGLEID_HIGH -> {
                    return obj.optString("GoogleIdHigh", defaultId)
                }

                AdType.GOOGLEID_MID -> {
                    return obj.optString("GoogleIdMid", defaultId)
                }

                AdType.GOOGLEID_LOW -> {
                    return obj.optString("GoogleIdLow", defaultId)
                }

                else -> {}
            }
            } catch (e: Exception) {
            }
        // Reached after a parse exception or an unhandled adType, because a matched tier has
        // already returned.
        return defaultId
    }

    /*
        Google原生广告id
    */
    fun getNativeAdId(adType: AdType?,defaultId: String):String {
        // Same tier lookup as getSplashAdId, but read from the separate group
        // "V218_GoogleNativeId_Group", so splash and native ids can differ for the same tier.
        try {
            val nativeAdIds: String =
                ConfigManager.getInstance().getKey("V218_GoogleNativeId_Group", "")
            val obj = JSONObject(nativeAdIds)
            when (adType) {
                AdType.GOOGLEID_HIGH -> {
                    return obj.optString("GoogleIdHigh", defaultId)
                }

                AdType.GOOGLEID_MID -> {
                    return obj.optString("GoogleIdMid", defaultId)
                }

                AdType.GOOGLEID_LOW -> {
                    return obj.optString("GoogleIdLow", defaultId)
                }

                else -> {}
            }
            } catch (e: Exception) {
            }
        // Reached when the group is unparsable or adType is not one of the three Google tiers.
        return defaultId
    }

    /**
     * 兑换VIP价格是否展示
     */
    fun isVipPriceVisible(defaultShow: String?): Boolean {
        // Exact "true" match again; the caller's defaultShow decides the answer when the remote
        // value is not supplied.
        return "true" == ConfigManager.getInstance().getKey("isShowVipPrice", defaultShow)
    }
    fun shouldShowBaziUnlockDialog(): Boolean {
        // Parses the value as an integer and compares it with 1. "1" or "01" give true, while "0",
        // " 1", "yes" or an unparsable value give false.
        return ConfigManager.getInstance().getKey("show_bazi_unlock_dialog", "0").toIntOrNull() == 1
    }

    /**
     * 八字解锁日期
     */
    fun getBaziUnlockDate(defaultDate: Int = 2026): Int {
        // The default year goes to getKey as text and is used again when parsing fails. For
        // example, "2027" gives 2027, while "" or "abc" give the passed default, 2026 if none is
        // given.
        return ConfigManager.getInstance().getKey("bazi_unlock_date", defaultDate.toString()).toIntOrNull() ?: defaultDate
    }
    
    /**
     * 图片对应的年份，默认2025
     */
    fun getPictureYear(defaultDate: Int = 2025): Int {
        // Works like getBaziUnlockDate: "2024" gives 2024 and any non-integer text gives the
        // default, 2025.
        return ConfigManager.getInstance().getKey("picture_year", defaultDate.toString()).toIntOrNull() ?: defaultDate
    }

    /** The year the luck pictures are labelled with ("-2025-"): the pictures' year. */
    fun getLuckIndex(): Int = getPictureYear()
}
