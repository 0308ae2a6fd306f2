/*
 * Registers the "discover" route group. loadInto adds one provider entry to the given map, keyed
 * by the path "/discover/service/main" and pointing at DiscoverProvider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import discover.DiscoverProvider;

public class ARouter$$Group$$discover implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path argument are the same string, and the group argument "discover" is the
    // path's first segment.
    atlas.put("/discover/service/main", RouteMeta.build(RouteType.PROVIDER, DiscoverProvider.class, "/discover/service/main", "discover", null, -1, Integer.MIN_VALUE));
  }
}
