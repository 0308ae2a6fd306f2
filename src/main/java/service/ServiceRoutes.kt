package service

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Whether a module service is registered under an ARouter path: the path resolves to a provider.
 */
object ServiceRoutes {
    @JvmStatic
    fun hasService(path: String): Boolean = try {
        ARouter.getInstance().build(path).navigation() != null
    } catch (e: Throwable) {
        false
    }
}
