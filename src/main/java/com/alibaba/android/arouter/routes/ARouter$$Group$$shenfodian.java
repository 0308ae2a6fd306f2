/*
 * Registers the three activity routes of the "shenfodian" group, each keyed by a path that begins
 * with /shenfodian/ to match the group name ARouter reads from the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import mmc.gongdebang.rankintro.RankIntroActivity;
import mmc.gongdebang.rankonefo.OneFoRankingActivity;
import mmc.gongdebang.rankuser.RankingActivity;

import java.util.Map;

/**
 * Route group "shenfodian": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$shenfodian implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Activity routes open their class through an Intent; null, -1 and Integer.MIN_VALUE mean no
    // parameter types and the default priority and extras.
    atlas.put("/shenfodian/activity/rankintro", RouteMeta.build(RouteType.ACTIVITY, RankIntroActivity.class, "/shenfodian/activity/rankintro", "shenfodian", null, -1, Integer.MIN_VALUE));
    atlas.put("/shenfodian/activity/oneforanking", RouteMeta.build(RouteType.ACTIVITY, OneFoRankingActivity.class, "/shenfodian/activity/oneforanking", "shenfodian", null, -1, Integer.MIN_VALUE));
    atlas.put("/shenfodian/activity/ranking", RouteMeta.build(RouteType.ACTIVITY, RankingActivity.class, "/shenfodian/activity/ranking", "shenfodian", null, -1, Integer.MIN_VALUE));
  }
}
