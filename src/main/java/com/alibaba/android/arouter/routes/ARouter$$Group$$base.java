package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.base.BaseModuleService;

import java.util.Map;

/**
 * Route group "base": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/service/name", RouteMeta.build(RouteType.PROVIDER, BaseModuleService.class, "/base/service/name", "base", null, -1, Integer.MIN_VALUE));
  }
}
