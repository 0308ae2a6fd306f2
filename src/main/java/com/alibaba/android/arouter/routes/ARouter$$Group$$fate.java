/*
 * Registers the two routes of the "fate" group, a provider and an activity, each keyed by its
 * path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.fate.activity.BaziYunShiActivity;
import com.velviria.almanac.fate.provider.FateProvider;

import java.util.Map;

/**
 * Route group "fate": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$fate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fate/service/main", RouteMeta.build(RouteType.PROVIDER, FateProvider.class, "/fate/service/main", "fate", null, -1, Integer.MIN_VALUE));
    // Built as an activity route despite the service segment in its path, so navigation opens
    // BaziYunShiActivity; the RouteType, not the words in the path, decides how a route is
    // handled.
    atlas.put("/fate/service/today", RouteMeta.build(RouteType.ACTIVITY, BaziYunShiActivity.class, "/fate/service/today", "fate", null, -1, Integer.MIN_VALUE));
  }
}
