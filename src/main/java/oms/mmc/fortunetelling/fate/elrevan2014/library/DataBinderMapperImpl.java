/*
 * Resolves this module's twelve data-binding layouts to their binding classes and names the other
 * mappers whose layouts it also relies on. getDataBinder maps a layout resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 12. It then checks that the view's tag is
 * the matching "layout/<name>_0" string before it builds that layout's binding. getLayoutId goes
 * the other way, from a tag string to a resource id through InnerLayoutIdLookup.
 * convertBrIdToString turns a numeric variable id into its name through InnerBrLookup. The two
 * layout tables must list the same layouts to stay consistent.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentMingpanPayBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLingqianCardItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTodayCardItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTopBannerItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTopMessageItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeGoogleAdItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeLiuyueItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanLayoutItemContactBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanTopUserYunshiItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanYunshiActivityMainBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean that the layout is not one of these.
   */
  private static final int LAYOUT_FRAGMENTMINGPANPAY = 1;

  private static final int LAYOUT_YUNSHILINGQIANCARDITEM = 2;

  private static final int LAYOUT_YUNSHILIUNIANLIUYUEBINDER = 3;

  private static final int LAYOUT_YUNSHILIUNIANLIUYUEBINDERITEM = 4;

  private static final int LAYOUT_YUNSHITODAYCARDITEM = 5;

  private static final int LAYOUT_YUNSHITOPBANNERITEM = 6;

  private static final int LAYOUT_YUNSHITOPMESSAGEITEM = 7;

  private static final int LAYOUT_ZIWEIHOMEGOOGLEADITEM = 8;

  private static final int LAYOUT_ZIWEIHOMELIUYUEITEM = 9;

  private static final int LAYOUT_ZIWEILAYOUTITEMCONTACT = 10;

  private static final int LAYOUT_ZIWEITOPUSERYUNSHIITEM = 11;

  private static final int LAYOUT_ZIWEIYUNSHIACTIVITYMAIN = 12;

  /**
   * Capacity 12 matches the twelve entries below, keyed by layout resource id and valued by local
   * code.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mingpan_pay, LAYOUT_FRAGMENTMINGPANPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_lingqian_card_item, LAYOUT_YUNSHILINGQIANCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_liunian_liuyue_binder, LAYOUT_YUNSHILIUNIANLIUYUEBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_liunian_liuyue_binder_item, LAYOUT_YUNSHILIUNIANLIUYUEBINDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_today_card_item, LAYOUT_YUNSHITODAYCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_top_banner_item, LAYOUT_YUNSHITOPBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_top_message_item, LAYOUT_YUNSHITOPMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_home_google_ad_item, LAYOUT_ZIWEIHOMEGOOGLEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_home_liuyue_item, LAYOUT_ZIWEIHOMELIUYUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_layout_item_contact, LAYOUT_ZIWEILAYOUTITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_top_user_yunshi_item, LAYOUT_ZIWEITOPUSERYUNSHIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_yunshi_activity_main, LAYOUT_ZIWEIYUNSHIACTIVITYMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, which skips the whole block and returns null instead of
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout must come with a tagged root view, so a null tag throws rather than falling
      // through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every code from 1 to 12 has a case, and each case either returns a binding or throws, so
      // after a positive lookup control never reaches the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMINGPANPAY: {
          // Calling equals on the literal means a tag of another type, such as an Integer,
          // compares false instead of throwing; the mismatch then raises IllegalArgumentException
          // quoting the received tag.
          if ("layout/fragment_mingpan_pay_0".equals(tag)) {
            return new FragmentMingpanPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mingpan_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHILINGQIANCARDITEM: {
          if ("layout/yunshi_lingqian_card_item_0".equals(tag)) {
            return new YunshiLingqianCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_lingqian_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHILIUNIANLIUYUEBINDER: {
          if ("layout/yunshi_liunian_liuyue_binder_0".equals(tag)) {
            return new YunshiLiunianLiuyueBinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_liunian_liuyue_binder is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHILIUNIANLIUYUEBINDERITEM: {
          if ("layout/yunshi_liunian_liuyue_binder_item_0".equals(tag)) {
            return new YunshiLiunianLiuyueBinderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_liunian_liuyue_binder_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHITODAYCARDITEM: {
          if ("layout/yunshi_today_card_item_0".equals(tag)) {
            return new YunshiTodayCardItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_today_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHITOPBANNERITEM: {
          if ("layout/yunshi_top_banner_item_0".equals(tag)) {
            return new YunshiTopBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_top_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHITOPMESSAGEITEM: {
          if ("layout/yunshi_top_message_item_0".equals(tag)) {
            return new YunshiTopMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_top_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEIHOMEGOOGLEADITEM: {
          if ("layout/elrevan_home_google_ad_item_0".equals(tag)) {
            return new ElrevanHomeGoogleAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elrevan_home_google_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEIHOMELIUYUEITEM: {
          if ("layout/elrevan_home_liuyue_item_0".equals(tag)) {
            return new ElrevanHomeLiuyueItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elrevan_home_liuyue_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEILAYOUTITEMCONTACT: {
          if ("layout/elrevan_layout_item_contact_0".equals(tag)) {
            return new ElrevanLayoutItemContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elrevan_layout_item_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEITOPUSERYUNSHIITEM: {
          if ("layout/elrevan_top_user_yunshi_item_0".equals(tag)) {
            return new ElrevanTopUserYunshiItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elrevan_top_user_yunshi_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEIYUNSHIACTIVITYMAIN: {
          if ("layout/elrevan_yunshi_activity_main_0".equals(tag)) {
            return new ElrevanYunshiActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elrevan_yunshi_activity_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0. For example, "layout/yunshi_today_card_item_0"
    // yields R.layout.yunshi_today_card_item.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed because unboxing a null Integer would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 5, so unknown ids come back as null
    // rather than an error.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 9 equals the nine mappers added below, and each call builds a new list with new
    // mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.fate.ziweicore.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.independent.base.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Check for a null input.
    if (views == null || views.length == 0) {
      // A null or empty array returns null before views[0] is read, which would otherwise throw.
      return null;
    }
    // For a known layout only the first view's tag is checked, and there is no case that builds a
    // binding. Every input that does not throw therefore returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerBrLookup {
    /**
     * Variable ids 0 to 5, with "_all" at 0 and the remaining names assigned in alphabetical
     * order. BR.adapter, BR.itemDecoration and BR.vm, which the binding classes test, are expected
     * to carry these same numbers.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "data");
      sKeys.put(3, "item");
      sKeys.put(4, "itemDecoration");
      sKeys.put(5, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * These must be the same twelve layouts as INTERNAL_LAYOUT_ID_LOOKUP. A layout added to only
     * one table would resolve by resource id but not by tag, or the other way round.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Each key is the layout name with a "layout/" prefix and a "_0" suffix, the same strings
      // that getDataBinder compares against the view's tag.
      sKeys.put("layout/fragment_mingpan_pay_0", R.layout.fragment_mingpan_pay);
      sKeys.put("layout/yunshi_lingqian_card_item_0", R.layout.yunshi_lingqian_card_item);
      sKeys.put("layout/yunshi_liunian_liuyue_binder_0", R.layout.yunshi_liunian_liuyue_binder);
      sKeys.put("layout/yunshi_liunian_liuyue_binder_item_0", R.layout.yunshi_liunian_liuyue_binder_item);
      sKeys.put("layout/yunshi_today_card_item_0", R.layout.yunshi_today_card_item);
      sKeys.put("layout/yunshi_top_banner_item_0", R.layout.yunshi_top_banner_item);
      sKeys.put("layout/yunshi_top_message_item_0", R.layout.yunshi_top_message_item);
      sKeys.put("layout/elrevan_home_google_ad_item_0", R.layout.elrevan_home_google_ad_item);
      sKeys.put("layout/elrevan_home_liuyue_item_0", R.layout.elrevan_home_liuyue_item);
      sKeys.put("layout/elrevan_layout_item_contact_0", R.layout.elrevan_layout_item_contact);
      sKeys.put("layout/elrevan_top_user_yunshi_item_0", R.layout.elrevan_top_user_yunshi_item);
      sKeys.put("layout/elrevan_yunshi_activity_main_0", R.layout.elrevan_yunshi_activity_main);
    }
  }
}
