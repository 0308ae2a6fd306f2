package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.main.HomeActivity;

import java.util.Map;

/**
 * Route group "home": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/act/main", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/home/act/main", "home", null, -1, Integer.MIN_VALUE));
  }
}
