/*
 * Supplies the "shengxiao" group. loadInto writes a PROVIDER entry for ShengXiaoProvider under
 * "/shengxiao/service/main" into the given map.
 */
package com.alibaba.android.arouter.routes;

import shengxiao.ShengXiaoProvider;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$shengxiao implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group argument is the path's first segment, and the IShengXiaoProvider entry in this
    // package repeats this path, group and class.
    atlas.put("/shengxiao/service/main", RouteMeta.build(RouteType.PROVIDER, ShengXiaoProvider.class, "/shengxiao/service/main", "shengxiao", null, -1, Integer.MIN_VALUE));
  }
}
