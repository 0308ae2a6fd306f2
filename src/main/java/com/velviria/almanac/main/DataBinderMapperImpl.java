/*
 * Maps Android data binding layout resource ids and view tags to the binding classes for two
 * layouts, and lists the mappers of other modules so lookups can continue in them. A layout id
 * first passes through a sparse table that turns it into a local constant. getDataBinder then
 * checks the root view's tag string before it builds the binding. getLayoutId goes the other way,
 * from tag to resource id, and convertBrIdToString turns binding variable ids into names. Static
 * initializers fill the lookup tables once, and the methods only read them afterwards.
 */
package com.velviria.almanac.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.main.databinding.AppActivityGuideBindingImpl;
import com.velviria.almanac.main.databinding.AppBinderGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_APPACTIVITYGUIDE = 1;

  private static final int LAYOUT_APPBINDERGUIDE = 2;

  /**
   * Maps a resource id to a local constant. SparseIntArray.get returns 0 for an id it does not
   * hold, so the local constants start at 1 and 0 can mean "not this mapper's layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_guide, LAYOUT_APPACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_binder_guide, LAYOUT_APPBINDERGUIDE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 matches the eight mappers added below, which keep this order in the list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.qifu.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 37.
    return BrIdLookup.namesById.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id gives 0, so the method skips to return null and another mapper can
    // handle the layout. For example, R.layout.app_binder_guide gives 2.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPACTIVITYGUIDE: {
          // The tag must equal this exact string. Any other non-null tag throws instead of
          // returning null.
          if("layout/app_activity_guide_0".equals(tag)) {
            return new AppActivityGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBINDERGUIDE: {
          if("layout/app_binder_guide_0".equals(tag)) {
            return new AppBinderGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_binder_guide is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 stands for "no layout here", for a null tag as well as for a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This overload takes a layout whose root has several views. For either layout here, it throws
    // when the first view has no tag and otherwise returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The table sits in a nested holder class, so it is built only when getLayoutId first uses it.
   */
  private static class LayoutTagLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(2);

    static {
      layoutIdsByTag.put("layout/app_activity_guide_0", R.layout.app_activity_guide);
      layoutIdsByTag.put("layout/app_binder_guide_0", R.layout.app_binder_guide);
    }
  }
  private static class BrIdLookup {
    /**
     * Entry i holds the name of variable id i, with 0 for _all. The capacity matches the 38
     * entries.
     */
    static final SparseArray<String> namesById = new SparseArray<>(38);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "adapter");
      namesById.put(2, "blockAdapter");
      namesById.put(3, "buddhaNumRecordAdapter");
      namesById.put(4, "commonAdapter");
      namesById.put(5, "compassAdapter");
      namesById.put(6, "content");
      namesById.put(7, "currentIndex");
      namesById.put(8, "data");
      namesById.put(9, "groupAdapter");
      namesById.put(10, "hdAdapter");
      namesById.put(11, "holidayAdapter");
      namesById.put(12, "imgUrl");
      namesById.put(13, "isSelect");
      namesById.put(14, "isUnLock");
      namesById.put(15, "isVip");
      namesById.put(16, "item");
      namesById.put(17, "itemDecoration");
      namesById.put(18, "itemList");
      namesById.put(19, "jiAdapter");
      namesById.put(20, "mAdapter");
      namesById.put(21, "moreText");
      namesById.put(22, "pageAdapter");
      namesById.put(23, "pagerAdapter");
      namesById.put(24, "propBean");
      namesById.put(25, "propBean1");
      namesById.put(26, "propBean2");
      namesById.put(27, "propBean3");
      namesById.put(28, "recordsAdapter");
      namesById.put(29, "rowCellAdapter");
      namesById.put(30, "rowFirstAdapter");
      namesById.put(31, "shiChenInfo");
      namesById.put(32, "splitText");
      namesById.put(33, "text");
      namesById.put(34, "textColor");
      namesById.put(35, "vm");
      namesById.put(36, "yiAdapter");
      namesById.put(37, "zeriAdapter");
    }
  }
}
