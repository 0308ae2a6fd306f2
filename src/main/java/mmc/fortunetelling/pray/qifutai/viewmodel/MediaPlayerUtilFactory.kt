/*
 * Singleton Function0 supplier that builds a fresh MediaPlayerUtil on every call.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import com.velviria.almanac.util.MediaPlayerUtil
import kotlin.jvm.functions.Function0

object MediaPlayerUtilFactory:Function0<MediaPlayerUtil> {
    override fun invoke(): MediaPlayerUtil {
        return MediaPlayerUtil()
    }

}
