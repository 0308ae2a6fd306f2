package bazi

import androidx.fragment.app.Fragment
import router2.RouteProvider
import service.ServiceLocator

/**
 * The bazi (八字) fortune page of the fate module, for the yunshi tab of the huangli page: the
 * fate module's service ("/fate/service/main") makes it; null without that module.
 */
object AspectRatioHelper {
    @JvmStatic
    fun getFragment(): Fragment? =
        (ServiceLocator.getInstance().get<Any>("/fate/service/main") as? RouteProvider)?.getSecondaryFragment()
}
