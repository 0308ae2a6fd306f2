/*
 * Maps this module's layout resources to their data binding classes, and binding variable ids to
 * their names. In getDataBinder, a layout resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a
 * local code from 1 to 18. The switch then checks the root view's tag against the expected
 * "layout/<name>_0" string and builds the matching binding. getLayoutId goes the other way, from a
 * tag string to a resource id, through InnerLayoutIdLookup. convertBrIdToString turns a variable
 * id into its name through InnerBrLookup. collectDependencies lists the mappers of other modules
 * and libraries, so layouts not known here can be resolved by them.
 */
package com.velviria.almanac.perpetualcalendar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.perpetualcalendar.databinding.AlcCardTodayFateBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockHorizontalImageBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockImageColumns2BindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockImageColumns2ChildBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockLunarLabelBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockModeBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingDirectionBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingFeiXingBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingHourItemBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingJinFuJingBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingPengZuBaiJiBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingRiLuBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingTaiShenBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockSettingXingYaoBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipGiftBindingImpl;
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockVipWealBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key. getDataBinder
   * treats any code not above 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ALCCARDTODAYFATE = 1;

  private static final int LAYOUT_CALENDARBLOCKHORIZONTALIMAGE = 2;

  private static final int LAYOUT_CALENDARBLOCKIMAGECOLUMNS2 = 3;

  private static final int LAYOUT_CALENDARBLOCKIMAGECOLUMNS2CHILD = 4;

  private static final int LAYOUT_CALENDARBLOCKLUNARLABEL = 5;

  private static final int LAYOUT_CALENDARBLOCKMODE = 6;

  private static final int LAYOUT_CALENDARBLOCKSETTINGDIRECTION = 7;

  private static final int LAYOUT_CALENDARBLOCKSETTINGFEIXING = 8;

  private static final int LAYOUT_CALENDARBLOCKSETTINGHOUR = 9;

  private static final int LAYOUT_CALENDARBLOCKSETTINGHOURITEM = 10;

  private static final int LAYOUT_CALENDARBLOCKSETTINGJINFUJING = 11;

  private static final int LAYOUT_CALENDARBLOCKSETTINGPENGZUBAIJI = 12;

  private static final int LAYOUT_CALENDARBLOCKSETTINGRILU = 13;

  private static final int LAYOUT_CALENDARBLOCKSETTINGTAISHEN = 14;

  private static final int LAYOUT_CALENDARBLOCKSETTINGXINGYAO = 15;

  private static final int LAYOUT_CALENDARBLOCKVIPGIFT = 16;

  private static final int LAYOUT_CALENDARBLOCKVIPWEAL = 17;

  /**
   * 18 is the highest code and equals the number of layouts. The codes run from 1 to 18 with no
   * gaps.
   */
  private static final int LAYOUT_CALENDARFMMAIN = 18;

  /**
   * Capacity 18 is one slot per layout below. A new layout has to be added here, to
   * InnerLayoutIdLookup and to the switch in getDataBinder, or it will never get its binding.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each key is an R.layout resource id and each value is that layout's local code. Each of the
    // 18 layouts is put once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.alc_card_today_fate, LAYOUT_ALCCARDTODAYFATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_horizontal_image, LAYOUT_CALENDARBLOCKHORIZONTALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_image_columns2, LAYOUT_CALENDARBLOCKIMAGECOLUMNS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_image_columns2_child, LAYOUT_CALENDARBLOCKIMAGECOLUMNS2CHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_lunar_label, LAYOUT_CALENDARBLOCKLUNARLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_mode, LAYOUT_CALENDARBLOCKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_direction, LAYOUT_CALENDARBLOCKSETTINGDIRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_fei_xing, LAYOUT_CALENDARBLOCKSETTINGFEIXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_hour, LAYOUT_CALENDARBLOCKSETTINGHOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_hour_item, LAYOUT_CALENDARBLOCKSETTINGHOURITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_jin_fu_jing, LAYOUT_CALENDARBLOCKSETTINGJINFUJING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_peng_zu_bai_ji, LAYOUT_CALENDARBLOCKSETTINGPENGZUBAIJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_ri_lu, LAYOUT_CALENDARBLOCKSETTINGRILU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_tai_shen, LAYOUT_CALENDARBLOCKSETTINGTAISHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_xing_yao, LAYOUT_CALENDARBLOCKSETTINGXINGYAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_vip_gift, LAYOUT_CALENDARBLOCKVIPGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_vip_weal, LAYOUT_CALENDARBLOCKVIPWEAL);
    // This is the last of the 18 puts, filling the capacity given above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.perpetualcalendar.R.layout.calendar_fm_main, LAYOUT_CALENDARFMMAIN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 7 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // Each dependency is a new mapper instance. Together they cover layouts and variables defined
    // outside this module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module is not in the table, so it gives 0. The method then skips the
    // switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout that is known here but whose root has no tag is treated as an error, unlike an
      // unknown layout, which just returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: an exact tag match builds the binding, and any other tag
      // throws. The message carries the tag actually received.
      switch(localizedLayoutId) {
        case  LAYOUT_ALCCARDTODAYFATE: {
          // For example, calendar_block_mode has code 6 and reaches its case below. A root tagged
          // "layout/calendar_block_mode_0" gets a CalendarBlockModeBindingImpl, while a tag like
          // "layout/calendar_block_mode_1" throws IllegalArgumentException.
          if ("layout/alc_card_today_fate_0".equals(tag)) {
            return new AlcCardTodayFateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_card_today_fate is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKHORIZONTALIMAGE: {
          if ("layout/calendar_block_horizontal_image_0".equals(tag)) {
            return new CalendarBlockHorizontalImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_horizontal_image is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKIMAGECOLUMNS2: {
          if ("layout/calendar_block_image_columns2_0".equals(tag)) {
            return new CalendarBlockImageColumns2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_image_columns2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKIMAGECOLUMNS2CHILD: {
          if ("layout/calendar_block_image_columns2_child_0".equals(tag)) {
            return new CalendarBlockImageColumns2ChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_image_columns2_child is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKLUNARLABEL: {
          if ("layout/calendar_block_lunar_label_0".equals(tag)) {
            return new CalendarBlockLunarLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_lunar_label is invalid. Received: " + tag);
        }
        // Code 6 in INTERNAL_LAYOUT_ID_LOOKUP leads here.
        case  LAYOUT_CALENDARBLOCKMODE: {
          if ("layout/calendar_block_mode_0".equals(tag)) {
            return new CalendarBlockModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGDIRECTION: {
          if ("layout/calendar_block_setting_direction_0".equals(tag)) {
            return new CalendarBlockSettingDirectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_direction is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGFEIXING: {
          if ("layout/calendar_block_setting_fei_xing_0".equals(tag)) {
            return new CalendarBlockSettingFeiXingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_fei_xing is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGHOUR: {
          if ("layout/calendar_block_setting_hour_0".equals(tag)) {
            return new CalendarBlockSettingHourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_hour is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGHOURITEM: {
          if ("layout/calendar_block_setting_hour_item_0".equals(tag)) {
            return new CalendarBlockSettingHourItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_hour_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGJINFUJING: {
          if ("layout/calendar_block_setting_jin_fu_jing_0".equals(tag)) {
            return new CalendarBlockSettingJinFuJingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_jin_fu_jing is invalid. Received: " + tag);
        }
        // The tag check uses equals against a string literal, so a tag of any non-String type also
        // fails and throws.
        case  LAYOUT_CALENDARBLOCKSETTINGPENGZUBAIJI: {
          if ("layout/calendar_block_setting_peng_zu_bai_ji_0".equals(tag)) {
            return new CalendarBlockSettingPengZuBaiJiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_peng_zu_bai_ji is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGRILU: {
          if ("layout/calendar_block_setting_ri_lu_0".equals(tag)) {
            return new CalendarBlockSettingRiLuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_ri_lu is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGTAISHEN: {
          if ("layout/calendar_block_setting_tai_shen_0".equals(tag)) {
            return new CalendarBlockSettingTaiShenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_tai_shen is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKSETTINGXINGYAO: {
          if ("layout/calendar_block_setting_xing_yao_0".equals(tag)) {
            return new CalendarBlockSettingXingYaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_setting_xing_yao is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKVIPGIFT: {
          if ("layout/calendar_block_vip_gift_0".equals(tag)) {
            return new CalendarBlockVipGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_vip_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARBLOCKVIPWEAL: {
          if ("layout/calendar_block_vip_weal_0".equals(tag)) {
            return new CalendarBlockVipWealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_block_vip_weal is invalid. Received: " + tag);
        }
        // Code 18 is the last case. Its binding class is named in full because it is not among the
        // imports.
        case  LAYOUT_CALENDARFMMAIN: {
          if ("layout/calendar_fm_main_0".equals(tag)) {
            return new com.velviria.almanac.perpetualcalendar.databinding.CalendarFmMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for calendar_fm_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no local code, because every case either returns or
    // throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag; 0 stands for no layout.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/calendar_fm_main_0" gives R.layout.calendar_fm_main. A tag not in the
    // map gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty views array returns null before any lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. Even a known layout whose first view has a tag falls through to
      // the null return; only an untagged first view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 9 give their names, for example 9 gives "vm". Any other id gives null from
    // SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the binding variable id to name table that convertBrIdToString reads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity 10 equals the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 maps to "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "bean");
      sKeys.put(3, "data");
      sKeys.put(4, "itemDecoration");
      sKeys.put(5, "labelColor");
      sKeys.put(6, "labelText");
      sKeys.put(7, "moreText");
      sKeys.put(8, "text");
      sKeys.put(9, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * This is the reverse of the tag checks in getDataBinder: a tag string maps to a resource id.
     * It has the same 18 layouts as INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // Each key is the exact tag that the matching getDataBinder case accepts, so getLayoutId and
      // getDataBinder agree on every layout. A layout added to one must be added to the other.
      sKeys.put("layout/alc_card_today_fate_0", com.velviria.almanac.perpetualcalendar.R.layout.alc_card_today_fate);
      sKeys.put("layout/calendar_block_horizontal_image_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_horizontal_image);
      sKeys.put("layout/calendar_block_image_columns2_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_image_columns2);
      sKeys.put("layout/calendar_block_image_columns2_child_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_image_columns2_child);
      sKeys.put("layout/calendar_block_lunar_label_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_lunar_label);
      sKeys.put("layout/calendar_block_mode_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_mode);
      sKeys.put("layout/calendar_block_setting_direction_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_direction);
      sKeys.put("layout/calendar_block_setting_fei_xing_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_fei_xing);
      sKeys.put("layout/calendar_block_setting_hour_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_hour);
      sKeys.put("layout/calendar_block_setting_hour_item_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_hour_item);
      sKeys.put("layout/calendar_block_setting_jin_fu_jing_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_jin_fu_jing);
      sKeys.put("layout/calendar_block_setting_peng_zu_bai_ji_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_peng_zu_bai_ji);
      sKeys.put("layout/calendar_block_setting_ri_lu_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_ri_lu);
      sKeys.put("layout/calendar_block_setting_tai_shen_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_tai_shen);
      sKeys.put("layout/calendar_block_setting_xing_yao_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_setting_xing_yao);
      sKeys.put("layout/calendar_block_vip_gift_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_vip_gift);
      sKeys.put("layout/calendar_block_vip_weal_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_block_vip_weal);
      sKeys.put("layout/calendar_fm_main_0", com.velviria.almanac.perpetualcalendar.R.layout.calendar_fm_main);
    }
  }
}
