/*
 * Registers the seven routes of the "almanac" group in ARouter's route map: one provider service
 * and six activities, each keyed by its path. Every path starts with /almanac/, the same as the
 * group name passed with it, because ARouter takes the group from the path's first segment and
 * would look in another table otherwise.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.almanac.AlmanacServiceImpl;
import com.velviria.almanac.almanac.zeri.HuangliActivity;
import com.velviria.almanac.almanac.zeri.HunJiaAdditionalActivity;
import com.velviria.almanac.almanac.zeri.HunjiashuActivity;
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity;
import com.velviria.almanac.almanac.zeri.ZeriDateActivity;
import com.velviria.almanac.almanac.zeri.ZeriDetailActivity;

import java.util.Map;

/**
 * Route group "almanac": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$almanac implements IRouteGroup {
  /**
   * Fills atlas with path-to-RouteMeta entries; a put on a path already present replaces its
   * entry, so the last one for a path wins.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A provider route: navigating here returns the service object rather than opening a screen.
    // The null, -1 and Integer.MIN_VALUE arguments mean no parameter types and the @Route defaults
    // for priority and extras.
    atlas.put("/almanac/service/main", RouteMeta.build(RouteType.PROVIDER, AlmanacServiceImpl.class, "/almanac/service/main", "almanac", null, -1, Integer.MIN_VALUE));
    atlas.put("/almanac/activity/zerimain", RouteMeta.build(RouteType.ACTIVITY, ZeRiMainActivity.class, "/almanac/activity/zerimain", "almanac", null, -1, Integer.MIN_VALUE));
    atlas.put("/almanac/activity/zeridate", RouteMeta.build(RouteType.ACTIVITY, ZeriDateActivity.class, "/almanac/activity/zeridate", "almanac", null, -1, Integer.MIN_VALUE));
    atlas.put("/almanac/activity/zeridetail", RouteMeta.build(RouteType.ACTIVITY, ZeriDetailActivity.class, "/almanac/activity/zeridetail", "almanac", null, -1, Integer.MIN_VALUE));
    atlas.put("/almanac/activity/huangli", RouteMeta.build(RouteType.ACTIVITY, HuangliActivity.class, "/almanac/activity/huangli", "almanac", null, -1, Integer.MIN_VALUE));
    atlas.put("/almanac/activity/hunjiashu", RouteMeta.build(RouteType.ACTIVITY, HunjiashuActivity.class, "/almanac/activity/hunjiashu", "almanac", null, -1, Integer.MIN_VALUE));
    atlas.put("/almanac/activity/huangjiaaddition", RouteMeta.build(RouteType.ACTIVITY, HunJiaAdditionalActivity.class, "/almanac/activity/huangjiaaddition", "almanac", null, -1, Integer.MIN_VALUE));
  }
}
