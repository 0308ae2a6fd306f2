package module.router

import android.Manifest
import android.os.Build

/**
 * Route paths of the pages a push message or a link may name by a short action key, and the
 * permissions the app asks for once it has started.
 */
object RouterConfig {
    private val routes = LinkedHashMap<String, String>()

    @JvmField
    val defaults: Map<String, String> = mapOf(
        "home" to "/home/act/main",
        "note" to "/note/act/notemain",
        "richeng" to "/note/act/richeng",
        "zeri" to "/almanac/activity/zerimain",
        "huangli" to "/almanac/activity/huangli",
        "city" to "/weather/act/citychoice"
    )

    @JvmField
    val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()

    @JvmStatic
    fun register(table: Map<String, String>) {
        routes.putAll(table)
    }

    /** The path registered for an action key, or null. */
    @JvmStatic
    fun pathOf(action: String?): String? = action?.let { routes[it] }
}
