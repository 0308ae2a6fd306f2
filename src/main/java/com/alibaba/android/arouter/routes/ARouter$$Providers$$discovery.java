/*
 * Adds one interface-to-provider mapping: the IDiscoverProvider name resolves to DiscoverProvider,
 * described with the same path and group as the "discover" route group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import discover.DiscoverProvider;

public class ARouter$$Providers$$discovery implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The class suffix is "discovery", but the group argument is "discover", the first segment of
    // the path.
    providers.put("com.velviria.almanac.modelnterface.module.discover.IDiscoverProvider", RouteMeta.build(RouteType.PROVIDER, DiscoverProvider.class, "/discover/service/main", "discover", null, -1, Integer.MIN_VALUE));
  }
}
