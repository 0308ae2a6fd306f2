/*
 * Loads the "widget" group's two provider routes into the given map: "/widget/module/main" for
 * WidgetServiceImpl and "/widget/service/dzmy" for WoodFishWidgetService.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.widget.WidgetServiceImpl;
import com.velviria.almanac.widget.WoodFishWidgetService;

import java.util.Map;

public class ARouter$$Group$$widget implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This path uses "module" where the other routes use "service". The IWidgetProvider entry in
    // this package repeats this exact path and class.
    atlas.put("/widget/module/main", RouteMeta.build(RouteType.PROVIDER, WidgetServiceImpl.class, "/widget/module/main", "widget", null, -1, Integer.MIN_VALUE));
    // A second provider in the same group, kept apart from the first by its distinct path key, so
    // neither put overwrites the other.
    atlas.put("/widget/service/dzmy", RouteMeta.build(RouteType.PROVIDER, WoodFishWidgetService.class, "/widget/service/dzmy", "widget", null, -1, Integer.MIN_VALUE));
  }
}
