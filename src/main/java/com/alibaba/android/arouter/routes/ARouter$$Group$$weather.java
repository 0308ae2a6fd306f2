/*
 * Registers the two routes of the "weather" group: its provider service and the city choice
 * activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.weather.WeatherServiceImpl;
import com.velviria.almanac.weather.activity.CityChoiceActivity;

import java.util.Map;

/**
 * Route group "weather": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$weather implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A provider route: navigation returns the service object, not a screen. The null, -1 and
    // Integer.MIN_VALUE arguments mean no parameter types and the @Route defaults.
    atlas.put("/weather/service/main", RouteMeta.build(RouteType.PROVIDER, WeatherServiceImpl.class, "/weather/service/main", "weather", null, -1, Integer.MIN_VALUE));
    atlas.put("/weather/act/citychoice", RouteMeta.build(RouteType.ACTIVITY, CityChoiceActivity.class, "/weather/act/citychoice", "weather", null, -1, Integer.MIN_VALUE));
  }
}
