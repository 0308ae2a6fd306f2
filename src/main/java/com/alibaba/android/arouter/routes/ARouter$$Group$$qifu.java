/*
 * loadInto puts one provider route into the caller's map: "/qifu/service/main" mapped to
 * QiFuServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import qifu.service.QiFuServiceImpl;

public class ARouter$$Group$$qifu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Calling loadInto twice on one map still leaves a single entry, because put overwrites the
    // value stored under an equal key.
    atlas.put("/qifu/service/main", RouteMeta.build(RouteType.PROVIDER, QiFuServiceImpl.class, "/qifu/service/main", "qifu", null, -1, Integer.MIN_VALUE));
  }
}
