package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root index of module "discovery": names its route groups, which ARouter loads on first use.
 */
public class ARouter$$Root$$discovery implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("discover", ARouter$$Group$$discover.class);
  }
}
