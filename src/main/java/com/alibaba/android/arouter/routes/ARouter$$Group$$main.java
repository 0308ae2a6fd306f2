/*
 * Adds the "main" group's only route to the map passed to loadInto: the path "/main/service/main",
 * typed PROVIDER, resolving to MainServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.main.MainServiceImpl;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The IHomeProvider entry in this package repeats this path, group and class, so both entries
    // describe the same route.
    atlas.put("/main/service/main", RouteMeta.build(RouteType.PROVIDER, MainServiceImpl.class, "/main/service/main", "main", null, -1, Integer.MIN_VALUE));
  }
}
