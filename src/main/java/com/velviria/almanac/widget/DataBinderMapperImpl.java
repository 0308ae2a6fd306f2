/*
 * getDataBinder turns a layout resource id into a local id through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag and builds the matching binding. getLayoutId goes the other way, from
 * a tag string to a layout resource id through InnerLayoutIdLookup. collectDependencies names the
 * library's base adapters mapper as the one dependency.
 */
package com.velviria.almanac.widget;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.widget.databinding.AlcFragmentWidgetCalendarBindingImpl;
import com.velviria.almanac.widget.databinding.AlcFragmentWidgetItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes by way of small local ids 1 and 2 (0 means "not a layout of this module").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ALCFRAGMENTWIDGETCALENDAR = 1;

  private static final int LAYOUT_ALCFRAGMENTWIDGETITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.widget.R.layout.alc_fragment_widget_calendar, LAYOUT_ALCFRAGMENTWIDGETCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.widget.R.layout.alc_fragment_widget_item, LAYOUT_ALCFRAGMENTWIDGETITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key, so a layout outside these two skips the switch
    // and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry the tag "layout/<name>_0". A missing tag throws RuntimeException,
      // and any other tag throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALCFRAGMENTWIDGETCALENDAR: {
          if ("layout/alc_fragment_widget_calendar_0".equals(tag)) {
            return new AlcFragmentWidgetCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_fragment_widget_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ALCFRAGMENTWIDGETITEM: {
          if ("layout/alc_fragment_widget_item_0".equals(tag)) {
            return new AlcFragmentWidgetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_fragment_widget_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Layouts bound from several root views have no entries here, so this overload returns null for
   * every id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null from the map and 0 here, the same "not found" as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder's map is built when the class is first used, the first time getLayoutId reaches a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/alc_fragment_widget_calendar_0", com.velviria.almanac.widget.R.layout.alc_fragment_widget_calendar);
      sKeys.put("layout/alc_fragment_widget_item_0", com.velviria.almanac.widget.R.layout.alc_fragment_widget_item);
    }
  }
}
