package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root index of module "library_elrevan2014": names its route groups, which ARouter loads on first use.
 */
public class ARouter$$Root$$library_elrevan2014 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("library_elrevan2014", ARouter$$Group$$library_elrevan2014.class);
  }
}
