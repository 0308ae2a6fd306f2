/*
 * Registers the "user" group, which holds two kinds of route: an ACTIVITY route to
 * UserCenterActivity and a PROVIDER route to UserProvider. Both are added to the same map in one
 * loadInto call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.user.activity.UserCenterActivity;

import user.UserProvider;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The "act" and "service" segments keep the two paths distinct. If both used one path, the
    // second put would replace this activity entry.
    atlas.put("/user/act/main", RouteMeta.build(RouteType.ACTIVITY, UserCenterActivity.class, "/user/act/main", "user", null, -1, Integer.MIN_VALUE));
    // Shares the group name "user" with the activity entry above, so each loadInto call adds both
    // routes.
    atlas.put("/user/service/main", RouteMeta.build(RouteType.PROVIDER, UserProvider.class, "/user/service/main", "user", null, -1, Integer.MIN_VALUE));
  }
}
