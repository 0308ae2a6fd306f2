package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import elrevan.ElreVanWidgetProvider;

public class ARouter$$Providers$$library_elrevan2014 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Interface key ends in IElreVanProvider, while the route lives under "/library_elrevan2014/main"
    // with the group's underscore name.
    providers.put("com.velviria.almanac.modelnterface.module.elrevan.IElreVanProvider", RouteMeta.build(RouteType.PROVIDER, ElreVanWidgetProvider.class, "/library_elrevan2014/main", "library_elrevan2014", null, -1, Integer.MIN_VALUE));
  }
}
