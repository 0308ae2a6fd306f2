/*
 * Registers CalendarServiceImpl as the provider for the ICalendarProvider interface name, under
 * the path "/calendar/service/main".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.velviria.almanac.perpetualcalendar.CalendarServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$perpetualcalendar implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group argument is "calendar", the path's first segment, and not the class suffix
    // "perpetualcalendar".
    providers.put("com.velviria.almanac.modelnterface.module.calendar.ICalendarProvider", RouteMeta.build(RouteType.PROVIDER, CalendarServiceImpl.class, "/calendar/service/main", "calendar", null, -1, Integer.MIN_VALUE));
  }
}
