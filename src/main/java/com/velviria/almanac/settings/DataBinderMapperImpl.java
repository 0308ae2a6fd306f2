/*
 * Connects this module's data-binding layouts to their binding classes in two directions.
 * getDataBinder turns a resource layout id into a local id through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag against the one tag string expected for that layout, and constructs
 * the matching BindingImpl. getLayoutId goes the other way, from a tag string to a resource id,
 * through the lazily built InnerLayoutIdLookup. collectDependencies adds the library's
 * base-adapters mapper so its layouts are covered too.
 */
package com.velviria.almanac.settings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.databinding.SettingActivityFeixingBindingImpl;
import com.velviria.almanac.settings.databinding.SettingFragmentCalendarBindingImpl;
import com.velviria.almanac.settings.databinding.SettingFragmentModePickerBindingImpl;
import com.velviria.almanac.settings.databinding.SettingItemSwitchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes by way of small local ids 1 to 4 (0 means "not a layout of this module").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_SETTINGACTIVITYFEIXING = 1;

  private static final int LAYOUT_SETTINGFRAGMENTCALENDAR = 2;

  private static final int LAYOUT_SETTINGFRAGMENTMODEPICKER = 3;

  private static final int LAYOUT_SETTINGITEMSWITCH = 4;

  /**
   * SparseIntArray.get returns 0 for an absent key, which is why 0 can stand for a layout this
   * module does not own.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.settings.R.layout.setting_activity_feixing, LAYOUT_SETTINGACTIVITYFEIXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.settings.R.layout.setting_fragment_calendar, LAYOUT_SETTINGFRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.settings.R.layout.setting_fragment_mode_picker, LAYOUT_SETTINGFRAGMENTMODEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.settings.R.layout.setting_item_switch, LAYOUT_SETTINGITEMSWITCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.setting_item_switch gives 4, while a layout from another module gives
    // 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag comes from the processed layout's root. A view without one did not come from a
      // data-binding layout, and this throws instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SETTINGACTIVITYFEIXING: {
          // Only the exact tag string for this layout is accepted. Any other tag is rejected with
          // IllegalArgumentException rather than being bound with the wrong class.
          if ("layout/setting_activity_feixing_0".equals(tag)) {
            return new SettingActivityFeixingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_feixing is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENTCALENDAR: {
          if ("layout/setting_fragment_calendar_0".equals(tag)) {
            return new SettingFragmentCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENTMODEPICKER: {
          if ("layout/setting_fragment_mode_picker_0".equals(tag)) {
            return new SettingFragmentModePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment_mode_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGITEMSWITCH: {
          if ("layout/setting_item_switch_0".equals(tag)) {
            return new SettingItemSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_item_switch is invalid. Received: " + tag);
        }
      }
    }
    // null tells the caller this mapper has no binding for the layout.
    return null;
  }

  /**
   * None of this module's four layouts is bound through the multi-view overload, so it always
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The lookup uses the full tag string. For example, "layout/setting_fragment_calendar_0" gives
    // R.layout.setting_fragment_calendar, and any other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id; this mapper provides no conversion from BR ids to names.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base-adapters mapper is listed as the only dependency, so its mappings are
    // consulted alongside this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the map in a nested class means its static block runs only on first access, the first
   * time getLayoutId looks up a tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // This is the inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that
      // getDataBinder checks.
      sKeys.put("layout/setting_activity_feixing_0", com.velviria.almanac.settings.R.layout.setting_activity_feixing);
      sKeys.put("layout/setting_fragment_calendar_0", com.velviria.almanac.settings.R.layout.setting_fragment_calendar);
      sKeys.put("layout/setting_fragment_mode_picker_0", com.velviria.almanac.settings.R.layout.setting_fragment_mode_picker);
      sKeys.put("layout/setting_item_switch_0", com.velviria.almanac.settings.R.layout.setting_item_switch);
    }
  }
}
