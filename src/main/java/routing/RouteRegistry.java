/*
 * Tells whether ARouter resolves a path: it builds a postcard, lets LogisticsCenter.completion
 * fill it from the route tables, and treats any exception as not available.
 */
package routing;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Tells whether a route path is registered in ARouter's tables.
 */
public final class RouteRegistry {

    private RouteRegistry() {
    }

    public static boolean isAvailable(String path) {
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            LogisticsCenter.completion(postcard);
            // A postcard that completes without a destination also counts as not available.
            return postcard.getDestination() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
