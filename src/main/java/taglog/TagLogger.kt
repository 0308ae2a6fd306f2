package taglog

import oms.mmc.util.DebugConfig

/** Debug log of the push tags set. */
object TagLogger {
    @JvmStatic
    fun log(tag: String?, msg: String?) = DebugConfig.log(tag ?: "TagLogger", msg)
}
