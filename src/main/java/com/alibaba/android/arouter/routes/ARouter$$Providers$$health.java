/*
 * Maps the IHealthProvider interface name to HealthProvider, with the path "/health/service/main"
 * and the group "health".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import health.HealthProvider;

public class ARouter$$Providers$$health implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // As in the other provider entries, the parameter-type map is null, the priority -1 and extra
    // Integer.MIN_VALUE, so only the type, class, path and group set this entry apart.
    providers.put("com.velviria.almanac.modelnterface.module.health.IHealthProvider", RouteMeta.build(RouteType.PROVIDER, HealthProvider.class, "/health/service/main", "health", null, -1, Integer.MIN_VALUE));
  }
}
