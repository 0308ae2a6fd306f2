/*
 * Ties the IHomeProvider interface name to MainServiceImpl, using the path "/main/service/main"
 * and the group "main" that the main route group also registers.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.velviria.almanac.main.MainServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$main implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key has an extra "almanac.imp" segment after "module", unlike the other provider keys,
    // which put the interface directly under a single package after "module".
    providers.put("com.velviria.almanac.modelnterface.module.almanac.imp.IHomeProvider", RouteMeta.build(RouteType.PROVIDER, MainServiceImpl.class, "/main/service/main", "main", null, -1, Integer.MIN_VALUE));
  }
}
