package daily

import androidx.fragment.app.Fragment
import app.almanac.huangli.FragmentProvider
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The daily page that slides in behind the huangli page comes from the daily module's service
 * ("/daily/service/main"), a FragmentProvider; callers ask ServiceRoutes.hasService first.
 */
object DailyHelper {
    private const val PATH = "/daily/service/main"

    @JvmStatic
    fun createFragment(): Fragment {
        val provider = ARouter.getInstance().build(PATH).navigation() as FragmentProvider
        return provider.createFragment()
    }

    /**
     * Tells the daily page it left the screen; a null page (no daily service) is ignored.
     */
    @JvmStatic
    fun onDailyHidden(fragment: Fragment?) {
        fragment ?: return
        if (fragment.isAdded) {
            fragment.onHiddenChanged(true)
        }
    }
}
