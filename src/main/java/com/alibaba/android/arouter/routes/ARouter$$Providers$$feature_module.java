/*
 * Registers FeatureModuleProvider under the IFeatureProvider interface name, reusing the path
 * "/feature_module/service/main" and the group "feature_module" from the matching route group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import featuremodule.FeatureModuleProvider;

public class ARouter$$Providers$$feature_module implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A lookup must supply this interface name character for character, since the map matches keys
    // by string equality.
    providers.put("com.velviria.almanac.modelnterface.module.feature_module.IFeatureProvider", RouteMeta.build(RouteType.PROVIDER, FeatureModuleProvider.class, "/feature_module/service/main", "feature_module", null, -1, Integer.MIN_VALUE));
  }
}
