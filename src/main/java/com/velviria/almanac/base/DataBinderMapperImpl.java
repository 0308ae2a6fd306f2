/*
 * Resolves data-binding classes for this module's six layouts. getDataBinder turns a layout
 * resource id into an internal code from 1 to 6, checks that the view tag equals the expected
 * "layout/<name>_0" string, and constructs the matching binding. getLayoutId does the reverse
 * lookup from tag to resource id, and convertBrIdToString maps binding variable indexes to names.
 * collectDependencies lists other modules' mappers, which handle the layouts this one returns null
 * for.
 */
package com.velviria.almanac.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.databinding.BaseBinderBlockColumns1BindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockColumns2BindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockContentSizeImgBindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockTeacherBindingImpl;
import com.velviria.almanac.base.databinding.BaseBinderBlockTextLinkBindingImpl;
import com.velviria.almanac.base.databinding.YunshiDialogTodayLuckBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_BASEBINDERBLOCKCOLUMNS1 = 1;

  private static final int LAYOUT_BASEBINDERBLOCKCOLUMNS2 = 2;

  private static final int LAYOUT_BASEBINDERBLOCKCONTENTSIZEIMG = 3;

  private static final int LAYOUT_BASEBINDERBLOCKTEACHER = 4;

  private static final int LAYOUT_BASEBINDERBLOCKTEXTLINK = 5;

  private static final int LAYOUT_YUNSHIDIALOGTODAYLUCK = 6;

  /**
   * Filled once in the static block below; keys are layout resource ids and values are the codes
   * above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_columns1, LAYOUT_BASEBINDERBLOCKCOLUMNS1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_columns2, LAYOUT_BASEBINDERBLOCKCOLUMNS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_content_size_img, LAYOUT_BASEBINDERBLOCKCONTENTSIZEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_teacher, LAYOUT_BASEBINDERBLOCKTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_binder_block_text_link, LAYOUT_BASEBINDERBLOCKTEXTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_dialog_today_luck, LAYOUT_YUNSHIDIALOGTODAYLUCK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module misses the lookup, gives 0 and falls through to the null return,
    // so another mapper can try it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error rather than a miss, so it
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEBINDERBLOCKCOLUMNS1: {
          // Only the _0 tag is accepted, so each layout maps to exactly one binding class; any
          // other tag throws IllegalArgumentException quoting the received value.
          if("layout/base_binder_block_columns1_0".equals(tag)) {
            return new BaseBinderBlockColumns1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_columns1 is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKCOLUMNS2: {
          if("layout/base_binder_block_columns2_0".equals(tag)) {
            return new BaseBinderBlockColumns2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_columns2 is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKCONTENTSIZEIMG: {
          if("layout/base_binder_block_content_size_img_0".equals(tag)) {
            return new BaseBinderBlockContentSizeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_content_size_img is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKTEACHER: {
          if("layout/base_binder_block_teacher_0".equals(tag)) {
            return new BaseBinderBlockTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEBINDERBLOCKTEXTLINK: {
          if("layout/base_binder_block_text_link_0".equals(tag)) {
            return new BaseBinderBlockTextLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_binder_block_text_link is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHIDIALOGTODAYLUCK: {
          if("layout/yunshi_dialog_today_luck_0".equals(tag)) {
            return new YunshiDialogTodayLuckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_dialog_today_luck is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-view roots are never bound here. The method returns null in every case, and it throws
    // only when a known layout's first view has no tag.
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

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0; e.g. "layout/base_binder_block_teacher_0" gives
    // R.layout.base_binder_block_teacher, while any tag missing from the map gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown indexes come back as null: 4 gives "vm" and 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added, and the list keeps them in the order they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is "_all"; the others run in alphabetical order, from 1 for adapter to 4 for vm.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "data");
      sKeys.put(3, "itemDecoration");
      sKeys.put(4, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These keys must stay identical to the tag strings checked in getDataBinder, or getLayoutId
     * and getDataBinder will disagree about which tags are valid.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/base_binder_block_columns1_0", R.layout.base_binder_block_columns1);
      sKeys.put("layout/base_binder_block_columns2_0", R.layout.base_binder_block_columns2);
      sKeys.put("layout/base_binder_block_content_size_img_0", R.layout.base_binder_block_content_size_img);
      sKeys.put("layout/base_binder_block_teacher_0", R.layout.base_binder_block_teacher);
      sKeys.put("layout/base_binder_block_text_link_0", R.layout.base_binder_block_text_link);
      sKeys.put("layout/yunshi_dialog_today_luck_0", R.layout.yunshi_dialog_today_luck);
    }
  }
}
