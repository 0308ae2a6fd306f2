/*
 * Maps this module's layout resource ids to the binding classes that wrap them. getDataBinder
 * first turns a resource id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * requires the root view's tag to equal the matching "layout/<name>_0" string before constructing
 * that binding. An unknown resource id yields null. getLayoutId works in the reverse direction,
 * from a tag string to a resource id, and convertBrIdToString turns variable ids into names. Both
 * reverse tables sit in nested holder classes, so Java fills each one only when it is first used.
 */
package com.velviria.almanac.shengxiao;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityPeiduiBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoActivityYearBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMainTabBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMonthBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentYearBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainTabItemBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoPaihangTabBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikTabBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoSelvovikTabItemBindingImpl;
import com.velviria.almanac.shengxiao.databinding.ShengxiaoXingzuoTabBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean "not a
   * layout of this module".
   */
  private static final int LAYOUT_SHENGXIAOACTIVITYPEIDUI = 1;

  private static final int LAYOUT_SHENGXIAOACTIVITYYEAR = 2;

  private static final int LAYOUT_SHENGXIAOFRAGMENTMAINTAB = 3;

  private static final int LAYOUT_SHENGXIAOFRAGMENTMONTH = 4;

  private static final int LAYOUT_SHENGXIAOFRAGMENTYEAR = 5;

  private static final int LAYOUT_SHENGXIAOMAINTABITEM = 6;

  private static final int LAYOUT_SHENGXIAOPAIHANGTAB = 7;

  /**
   * This constant and the next are paired with shengxiao_selvovik_tab and
   * shengxiao_selvovik_tab_item in the table below; check pairings there, not by constant name.
   */
  private static final int LAYOUT_SHENGXIAOXINGGETAB = 8;

  private static final int LAYOUT_SHENGXIAOXINGGETABITEM = 9;

  private static final int LAYOUT_SHENGXIAOXINGZUOTAB = 10;

  /**
   * Capacity 10 matches the ten layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each entry maps a resource id to one of the local codes above; a layout missing here is
    // never bound by this mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_activity_peidui, LAYOUT_SHENGXIAOACTIVITYPEIDUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_activity_year, LAYOUT_SHENGXIAOACTIVITYYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_fragment_main_tab, LAYOUT_SHENGXIAOFRAGMENTMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_fragment_month, LAYOUT_SHENGXIAOFRAGMENTMONTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_fragment_year, LAYOUT_SHENGXIAOFRAGMENTYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_main_tab_item, LAYOUT_SHENGXIAOMAINTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_paihang_tab, LAYOUT_SHENGXIAOPAIHANGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_selvovik_tab, LAYOUT_SHENGXIAOXINGGETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_selvovik_tab_item, LAYOUT_SHENGXIAOXINGGETABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.shengxiao.R.layout.shengxiao_xingzuo_tab, LAYOUT_SHENGXIAOXINGZUOTAB);
  }

  /**
   * Builds the binding for a single-root layout, or returns null when the resource id is not one
   * of the ten layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, an id absent from the table gives 0, which fails this test and falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A recognised layout whose root has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string; a mismatch throws IllegalArgumentException
      // naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_SHENGXIAOACTIVITYPEIDUI: {
          if ("layout/shengxiao_activity_peidui_0".equals(tag)) {
            return new ShengxiaoActivityPeiduiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_activity_peidui is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOACTIVITYYEAR: {
          if ("layout/shengxiao_activity_year_0".equals(tag)) {
            return new ShengxiaoActivityYearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_activity_year is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOFRAGMENTMAINTAB: {
          if ("layout/shengxiao_fragment_main_tab_0".equals(tag)) {
            return new ShengxiaoFragmentMainTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_fragment_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOFRAGMENTMONTH: {
          if ("layout/shengxiao_fragment_month_0".equals(tag)) {
            return new ShengxiaoFragmentMonthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_fragment_month is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOFRAGMENTYEAR: {
          if ("layout/shengxiao_fragment_year_0".equals(tag)) {
            return new ShengxiaoFragmentYearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_fragment_year is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOMAINTABITEM: {
          if ("layout/shengxiao_main_tab_item_0".equals(tag)) {
            return new ShengxiaoMainTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_main_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOPAIHANGTAB: {
          if ("layout/shengxiao_paihang_tab_0".equals(tag)) {
            return new ShengxiaoPaihangTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_paihang_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOXINGGETAB: {
          if ("layout/shengxiao_selvovik_tab_0".equals(tag)) {
            return new ShengxiaoSelvovikTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_selvovik_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_SHENGXIAOXINGGETABITEM: {
          if ("layout/shengxiao_selvovik_tab_item_0".equals(tag)) {
            return new ShengxiaoSelvovikTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_selvovik_tab_item is invalid. Received: " + tag);
        }
        // The last of the ten cases; a new layout needs a constant, a table entry, a case here and
        // an entry in InnerLayoutIdLookup.
        case  LAYOUT_SHENGXIAOXINGZUOTAB: {
          if ("layout/shengxiao_xingzuo_tab_0".equals(tag)) {
            return new ShengxiaoXingzuoTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shengxiao_xingzuo_tab is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * The overload for layouts with several root views; a null or empty array returns null at once.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tag still returns null; a null tag still
      // throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag back into a layout resource id, with 0 meaning unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated the same as an unknown one and gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null from HashMap, which is turned into 0 instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a local variable id, or null when SparseArray has no entry for
   * it.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven mappers added below; the list order is the order in which they
    // are returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the id-to-name table is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Ids run from 0 to 5 with no gaps; 0 is the "_all" name.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "data");
      sKeys.put(3, "itemDecoration");
      sKeys.put(4, "tabText");
      sKeys.put(5, "vm");
    }
  }

  /**
   * Holder class, so the tag-to-layout table is built only on the first getLayoutId call with a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Keys are the same tag strings that getDataBinder compares against, so both directions must
      // stay in step when a layout is added.
      sKeys.put("layout/shengxiao_activity_peidui_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_activity_peidui);
      sKeys.put("layout/shengxiao_activity_year_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_activity_year);
      sKeys.put("layout/shengxiao_fragment_main_tab_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_fragment_main_tab);
      sKeys.put("layout/shengxiao_fragment_month_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_fragment_month);
      sKeys.put("layout/shengxiao_fragment_year_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_fragment_year);
      sKeys.put("layout/shengxiao_main_tab_item_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_main_tab_item);
      sKeys.put("layout/shengxiao_paihang_tab_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_paihang_tab);
      sKeys.put("layout/shengxiao_selvovik_tab_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_selvovik_tab);
      sKeys.put("layout/shengxiao_selvovik_tab_item_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_selvovik_tab_item);
      sKeys.put("layout/shengxiao_xingzuo_tab_0", com.velviria.almanac.shengxiao.R.layout.shengxiao_xingzuo_tab);
    }
  }
}
