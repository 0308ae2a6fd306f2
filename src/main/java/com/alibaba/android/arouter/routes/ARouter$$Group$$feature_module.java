/*
 * Fills the route map for the "feature_module" group with a single PROVIDER entry, whose path
 * "/feature_module/service/main" is both the map key and the RouteMeta path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import featuremodule.FeatureModuleProvider;

public class ARouter$$Group$$feature_module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null, -1 and Integer.MIN_VALUE arguments fill RouteMeta.build's parameter-type map,
    // priority and extra slots, so no parameter types are declared for this route.
    atlas.put("/feature_module/service/main", RouteMeta.build(RouteType.PROVIDER, FeatureModuleProvider.class, "/feature_module/service/main", "feature_module", null, -1, Integer.MIN_VALUE));
  }
}
