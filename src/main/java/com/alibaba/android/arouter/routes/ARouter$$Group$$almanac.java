package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.almanac.AlmanacServiceImpl;
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity;

import java.util.Map;

/**
 * Route group "almanac": the table the route compiler writes from the @Route paths of this group.
 * The zeri date, detail, hunjiashu, hunjia-addition and huangli activities join it once their
 * classes are in the build.
 */
public class ARouter$$Group$$almanac implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/almanac/service/main", RouteMeta.build(RouteType.PROVIDER, AlmanacServiceImpl.class, "/almanac/service/main", "almanac", null, -1, Integer.MIN_VALUE));
    atlas.put("/almanac/activity/zerimain", RouteMeta.build(RouteType.ACTIVITY, ZeRiMainActivity.class, "/almanac/activity/zerimain", "almanac", null, -1, Integer.MIN_VALUE));
  }
}
