package com.alibaba.android.arouter.routes;

import app.torranix.TorraNixModule;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$torranix implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Like the widget route, the path uses "module/main"; it must equal the torranix group entry
    // character for character.
    providers.put("com.velviria.almanac.modelnterface.module.torranix.ITorraNixProvider", RouteMeta.build(RouteType.PROVIDER, TorraNixModule.class, "/torranix/module/main", "torranix", null, -1, Integer.MIN_VALUE));
  }
}
