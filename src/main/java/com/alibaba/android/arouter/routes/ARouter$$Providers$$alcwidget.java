/*
 * Maps the IWidgetProvider interface name to the widget provider route, so a lookup by that
 * interface string yields WidgetServiceImpl at "/widget/module/main".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.velviria.almanac.widget.WidgetServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$alcwidget implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is a fully qualified interface name, not a path. The path and group arguments repeat
    // the "widget" group entry character for character.
    providers.put("com.velviria.almanac.modelnterface.module.widget.IWidgetProvider", RouteMeta.build(RouteType.PROVIDER, WidgetServiceImpl.class, "/widget/module/main", "widget", null, -1, Integer.MIN_VALUE));
  }
}
