/*
 * Keeps tag-keyed shield listeners and a shield flag; isShielded always returns false. Adding an
 * existing tag replaces its listener, and removing an empty or unknown tag does nothing.
 */
package material

object ShieldStore {


    /** 监听列表 */
    private var listeners = linkedMapOf<String, ShieldListener>()

    val isShielded: Boolean
        /** 是否已屏蔽 */
        get() = false

    /** 缓存值key */
    private val prefKey = "sp_key_shield_qifu_ststus"

    /**
     * 添加监听
     */
    fun addListener(tag: String, listener: ShieldListener) {
        listeners[tag] = listener
    }

    /** 移除监听 */
    fun removeListener(tag: String) {
        if (tag.isNotEmpty() && listeners.containsKey(tag)) {
            listeners.remove(tag)
        }
    }
}
