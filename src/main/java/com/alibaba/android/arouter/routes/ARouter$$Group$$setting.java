package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.settings.SettingServiceImpl;

import java.util.Map;

/**
 * Route group "setting": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$setting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/setting/service/main", RouteMeta.build(RouteType.PROVIDER, SettingServiceImpl.class, "/setting/service/main", "setting", null, -1, Integer.MIN_VALUE));
  }
}
