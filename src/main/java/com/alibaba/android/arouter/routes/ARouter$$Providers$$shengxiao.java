/*
 * Links the IShengXiaoProvider interface name to ShengXiaoProvider, described with the path
 * "/shengxiao/service/main" and the group "shengxiao".
 */
package com.alibaba.android.arouter.routes;

import shengxiao.ShengXiaoProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

public class ARouter$$Providers$$shengxiao implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each loadInto call makes one put, and a repeat put with this key replaces the earlier
    // RouteMeta rather than adding a second one.
    providers.put("com.velviria.almanac.modelnterface.module.shengxiao.IShengXiaoProvider", RouteMeta.build(RouteType.PROVIDER, ShengXiaoProvider.class, "/shengxiao/service/main", "shengxiao", null, -1, Integer.MIN_VALUE));
  }
}
