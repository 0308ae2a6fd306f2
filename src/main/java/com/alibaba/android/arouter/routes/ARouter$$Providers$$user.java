/*
 * Maps the IUserProvider interface name to UserProvider at "/user/service/main". Only the provider
 * appears here, while the user route group also holds the UserCenterActivity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import user.UserProvider;

import java.util.Map;

public class ARouter$$Providers$$user implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group repeat the provider line of the "user" route group, so both maps describe
    // the same route.
    providers.put("com.velviria.almanac.modelnterface.module.user.IUserProvider", RouteMeta.build(RouteType.PROVIDER, UserProvider.class, "/user/service/main", "user", null, -1, Integer.MIN_VALUE));
  }
}
