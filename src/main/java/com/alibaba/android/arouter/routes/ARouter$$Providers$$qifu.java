/*
 * Maps the IQifuProvider interface name to QiFuServiceImpl at "/qifu/service/main", the same class
 * and path as the qifu route group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import java.util.Map;

import qifu.service.QiFuServiceImpl;

public class ARouter$$Providers$$qifu implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The interface name is spelled Qifu while the class is spelled QiFu. Keys are case-sensitive
    // strings, so a lookup must use this key exactly as written.
    providers.put("com.velviria.almanac.modelnterface.module.qifu.IQifuProvider", RouteMeta.build(RouteType.PROVIDER, QiFuServiceImpl.class, "/qifu/service/main", "qifu", null, -1, Integer.MIN_VALUE));
  }
}
