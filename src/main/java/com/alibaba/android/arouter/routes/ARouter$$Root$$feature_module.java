package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root index of module "feature_module": names its route groups, which ARouter loads on first use.
 */
public class ARouter$$Root$$feature_module implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("feature_module", ARouter$$Group$$feature_module.class);
  }
}
