/*
 * Registers the eight routes of the "note" group in ARouter's route map: seven activities and one
 * provider service. Every path begins with /note/, the same as the group name given in each
 * RouteMeta, because ARouter takes the group from the path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.note.NoteServiceImpl;
import com.velviria.almanac.note.NotesMainActivity;
import com.velviria.almanac.note.activity.AddBianQianActivity;
import com.velviria.almanac.note.activity.AddRiChengActivity;
import com.velviria.almanac.note.activity.BianQianDetailActivity;
import com.velviria.almanac.note.activity.JieRiDetailActivity;
import com.velviria.almanac.note.activity.NotesSearchActivity;
import com.velviria.almanac.note.activity.RiChengActivity;

import java.util.Map;

/**
 * Route group "note": the table the route compiler writes from the @Route paths of this group.
 */
public class ARouter$$Group$$note implements IRouteGroup {
  /**
   * Each put keys its entry by the full path, so a second put on the same path would replace the
   * first.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/note/act/notemain", RouteMeta.build(RouteType.ACTIVITY, NotesMainActivity.class, "/note/act/notemain", "note", null, -1, Integer.MIN_VALUE));
    // The only provider in this group: navigation to it returns the service instance instead of
    // starting an activity. The order of the puts has no effect on lookup.
    atlas.put("/note/service/main", RouteMeta.build(RouteType.PROVIDER, NoteServiceImpl.class, "/note/service/main", "note", null, -1, Integer.MIN_VALUE));
    atlas.put("/note/act/notesearch", RouteMeta.build(RouteType.ACTIVITY, NotesSearchActivity.class, "/note/act/notesearch", "note", null, -1, Integer.MIN_VALUE));
    atlas.put("/note/act/richeng", RouteMeta.build(RouteType.ACTIVITY, RiChengActivity.class, "/note/act/richeng", "note", null, -1, Integer.MIN_VALUE));
    // The null parameter types, priority -1 and extras Integer.MIN_VALUE repeated in every row are
    // the @Route annotation's defaults.
    atlas.put("/note/act/addricheng", RouteMeta.build(RouteType.ACTIVITY, AddRiChengActivity.class, "/note/act/addricheng", "note", null, -1, Integer.MIN_VALUE));
    atlas.put("/note/act/addbianqian", RouteMeta.build(RouteType.ACTIVITY, AddBianQianActivity.class, "/note/act/addbianqian", "note", null, -1, Integer.MIN_VALUE));
    atlas.put("/note/act/bianqiandetail", RouteMeta.build(RouteType.ACTIVITY, BianQianDetailActivity.class, "/note/act/bianqiandetail", "note", null, -1, Integer.MIN_VALUE));
    atlas.put("/note/act/jieridetail", RouteMeta.build(RouteType.ACTIVITY, JieRiDetailActivity.class, "/note/act/jieridetail", "note", null, -1, Integer.MIN_VALUE));
  }
}
