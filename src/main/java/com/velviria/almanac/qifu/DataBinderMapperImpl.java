/*
 * Maps this module's layout resources to their data-binding classes, so a binding can be built for
 * an inflated view, and maps binding tag strings and variable ids back to layout ids and names.
 * Each layout resource id is first turned into a small internal number through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that number and checks the root view's
 * tag before building the matching binding. getLayoutId and convertBrIdToString use two nested
 * lookup tables that are built on first use. collectDependencies lists the mappers of other
 * modules that this one relies on.
 */
package com.velviria.almanac.qifu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.databinding.LjCoreActivityUserScoreRecordBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPluActivityGodIntroduceBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropOneBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropThreeBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaNumRecordBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaUseExplainBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaPropPayBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugWishFragmentBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuActivityMainBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuFragmentGongfengBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuFragmentMainBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuFragmentShangxiangBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuFragmentXuyuanBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuGongfengOverdueDialogBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuGongfengSucDialog2BindingImpl;
import com.velviria.almanac.qifu.databinding.QifuGongfengSucDialog3BindingImpl;
import com.velviria.almanac.qifu.databinding.QifuGongfengSucDialogBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuHuanyuanSucDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stateless apart from static lookup tables that are filled once at class load. Every method reads
 * those tables and writes nothing, so one instance gives the same answers as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal ids run from 1 to 21 with no gaps, one per layout. Zero is left unused on
   * purpose: SparseIntArray.get returns 0 for a missing key, so 0 is the "not this module's
   * layout" signal tested in both getDataBinder overloads.
   */
  private static final int LAYOUT_LJCOREACTIVITYUSERSCORERECORD = 1;

  private static final int LAYOUT_LJPLUACTIVITYGODINTRODUCE = 2;

  private static final int LAYOUT_LJPLUGBINDERBUDDHAPROPONE = 3;

  private static final int LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE = 4;

  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHA = 5;

  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD = 6;

  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHAUSEEXPLAIN = 7;

  private static final int LAYOUT_LJPLUGQFACTIVITYPROPSHOP = 8;

  private static final int LAYOUT_LJPLUGQFADAPTERBUDDHA = 9;

  private static final int LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY = 10;

  private static final int LAYOUT_LJPLUGWISHFRAGMENT = 11;

  private static final int LAYOUT_QIFUACTIVITYMAIN = 12;

  private static final int LAYOUT_QIFUFRAGMENTGONGFENG = 13;

  private static final int LAYOUT_QIFUFRAGMENTMAIN = 14;

  private static final int LAYOUT_QIFUFRAGMENTSHANGXIANG = 15;

  private static final int LAYOUT_QIFUFRAGMENTXUYUAN = 16;

  private static final int LAYOUT_QIFUGONGFENGOVERDUEDIALOG = 17;

  private static final int LAYOUT_QIFUGONGFENGSUCDIALOG = 18;

  private static final int LAYOUT_QIFUGONGFENGSUCDIALOG2 = 19;

  private static final int LAYOUT_QIFUGONGFENGSUCDIALOG3 = 20;

  private static final int LAYOUT_QIFUHUANYUANSUCDIALOG = 21;

  /**
   * Maps R.layout resource ids to the 1..21 constants above; the initial capacity of 21 equals the
   * number of entries put below. Keys are whatever ints the resource system assigns, so they are
   * looked up here rather than used directly as switch labels.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Insertion order does not matter for a SparseIntArray, but every layout added here needs a
    // case in the getDataBinder switch. If it lacks one, the lookup succeeds and the tag check
    // runs, yet the switch falls through and null is returned.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_core_activity_user_score_record, LAYOUT_LJCOREACTIVITYUSERSCORERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plu_activity_god_introduce, LAYOUT_LJPLUACTIVITYGODINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_binder_buddha_prop_one, LAYOUT_LJPLUGBINDERBUDDHAPROPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_binder_buddha_prop_three, LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha, LAYOUT_LJPLUGQFACTIVITYBUDDHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha_num_record, LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha_use_explain, LAYOUT_LJPLUGQFACTIVITYBUDDHAUSEEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_prop_shop, LAYOUT_LJPLUGQFACTIVITYPROPSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_adapter_buddha, LAYOUT_LJPLUGQFADAPTERBUDDHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_adapter_buddha_prop_pay, LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_wish_fragment, LAYOUT_LJPLUGWISHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_activity_main, LAYOUT_QIFUACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_fragment_gongfeng, LAYOUT_QIFUFRAGMENTGONGFENG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_fragment_main, LAYOUT_QIFUFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_fragment_shangxiang, LAYOUT_QIFUFRAGMENTSHANGXIANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_fragment_xuyuan, LAYOUT_QIFUFRAGMENTXUYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_gongfeng_overdue_dialog, LAYOUT_QIFUGONGFENGOVERDUEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_gongfeng_suc_dialog, LAYOUT_QIFUGONGFENGSUCDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_gongfeng_suc_dialog2, LAYOUT_QIFUGONGFENGSUCDIALOG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_gongfeng_suc_dialog3, LAYOUT_QIFUGONGFENGSUCDIALOG3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_huanyuan_suc_dialog, LAYOUT_QIFUHUANYUANSUCDIALOG);
  }

  /**
   * Builds the binding for a single-root layout from its inflated root view. It returns null when
   * layoutId is not one of this module's 21 layouts, and throws when the view's tag is missing or
   * does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId the SparseIntArray default of 0 comes back. For example, an id from
    // another module yields 0, skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of unrelated
      // layouts with no tag fall through to null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, formed as "layout/" plus the layout name plus
      // "_0". Any other tag value, including a non-String object, fails the equals test and leads
      // to the IllegalArgumentException in that case.
      switch(localizedLayoutId) {
        case  LAYOUT_LJCOREACTIVITYUSERSCORERECORD: {
          // Worked trace: R.layout.lj_core_activity_user_score_record maps to 1, so this case
          // runs. A tag of "layout/lj_core_activity_user_score_record_0" builds the binding, while
          // any other tag reaches the throw below with the received value in the message.
          if ("layout/lj_core_activity_user_score_record_0".equals(tag)) {
            return new LjCoreActivityUserScoreRecordBindingImpl(component, view);
          }
          // Every case ends in a throw, so no case falls through to the next label; a matched
          // layout either returns its binding or raises an error.
          throw new IllegalArgumentException("The tag for lj_core_activity_user_score_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUACTIVITYGODINTRODUCE: {
          if ("layout/lj_plu_activity_god_introduce_0".equals(tag)) {
            return new LjPluActivityGodIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plu_activity_god_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGBINDERBUDDHAPROPONE: {
          if ("layout/lj_plug_binder_buddha_prop_one_0".equals(tag)) {
            return new LjPlugBinderBuddhaPropOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_binder_buddha_prop_one is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE: {
          if ("layout/lj_plug_binder_buddha_prop_three_0".equals(tag)) {
            return new LjPlugBinderBuddhaPropThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_binder_buddha_prop_three is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHA: {
          if ("layout/lj_plug_qf_activity_buddha_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD: {
          if ("layout/lj_plug_qf_activity_buddha_num_record_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaNumRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha_num_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHAUSEEXPLAIN: {
          if ("layout/lj_plug_qf_activity_buddha_use_explain_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaUseExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha_use_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYPROPSHOP: {
          if ("layout/lj_plug_qf_activity_prop_shop_0".equals(tag)) {
            return new LjPlugQfActivityPropShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_prop_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFADAPTERBUDDHA: {
          if ("layout/lj_plug_qf_adapter_buddha_0".equals(tag)) {
            return new LjPlugQfAdapterBuddhaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_adapter_buddha is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY: {
          if ("layout/lj_plug_qf_adapter_buddha_prop_pay_0".equals(tag)) {
            return new LjPlugQfAdapterBuddhaPropPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_adapter_buddha_prop_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGWISHFRAGMENT: {
          if ("layout/lj_plug_wish_fragment_0".equals(tag)) {
            return new LjPlugWishFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_wish_fragment is invalid. Received: " + tag);
        }
        // Same pattern as the cases above: internal id 12, tag "layout/qifu_activity_main_0".
        case  LAYOUT_QIFUACTIVITYMAIN: {
          if ("layout/qifu_activity_main_0".equals(tag)) {
            return new QifuActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUFRAGMENTGONGFENG: {
          if ("layout/qifu_fragment_gongfeng_0".equals(tag)) {
            return new QifuFragmentGongfengBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_fragment_gongfeng is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUFRAGMENTMAIN: {
          if ("layout/qifu_fragment_main_0".equals(tag)) {
            return new QifuFragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUFRAGMENTSHANGXIANG: {
          if ("layout/qifu_fragment_shangxiang_0".equals(tag)) {
            return new QifuFragmentShangxiangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_fragment_shangxiang is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUFRAGMENTXUYUAN: {
          if ("layout/qifu_fragment_xuyuan_0".equals(tag)) {
            return new QifuFragmentXuyuanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_fragment_xuyuan is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUGONGFENGOVERDUEDIALOG: {
          if ("layout/qifu_gongfeng_overdue_dialog_0".equals(tag)) {
            return new QifuGongfengOverdueDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_gongfeng_overdue_dialog is invalid. Received: " + tag);
        }
        // The three gongfeng success dialog layouts are separate resources with separate tags and
        // binding classes; each case accepts only its own "_0" tag, so they cannot stand in for
        // one another.
        case  LAYOUT_QIFUGONGFENGSUCDIALOG: {
          if ("layout/qifu_gongfeng_suc_dialog_0".equals(tag)) {
            return new QifuGongfengSucDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_gongfeng_suc_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUGONGFENGSUCDIALOG2: {
          if ("layout/qifu_gongfeng_suc_dialog2_0".equals(tag)) {
            return new QifuGongfengSucDialog2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_gongfeng_suc_dialog2 is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUGONGFENGSUCDIALOG3: {
          if ("layout/qifu_gongfeng_suc_dialog3_0".equals(tag)) {
            return new QifuGongfengSucDialog3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_gongfeng_suc_dialog3 is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUHUANYUANSUCDIALOG: {
          if ("layout/qifu_huanyuan_suc_dialog_0".equals(tag)) {
            return new QifuHuanyuanSucDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_huanyuan_suc_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when it is there but has
    // no switch case. Null means this mapper has no binding to offer for the id.
    return null;
  }

  /**
   * The multi-root overload validates but never builds a binding: it returns null or throws. None
   * of this module's layouts get a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is read only when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; tags on the other root views are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether or not the layout id is known.
    return null;
  }

  /**
   * The reverse of the tag check in getDataBinder: it turns a tag such as
   * "layout/qifu_fragment_main_0" into R.layout.qifu_fragment_main. Null tags and tags not in the
   * table both give 0, which matches the "not found" value used for internal ids.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Using the nested class here loads and fills its HashMap on the first call, not when
    // DataBinderMapperImpl itself is loaded. The map holds Integer values, hence the null check
    // before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name; ids outside 0..37 yield null, the SparseArray
   * default for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding the mappers of the base adapter library and of other
   * modules whose layouts this module may use. The capacity of 8 equals the number of add calls
   * below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.almanac.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding variable names indexed by id, with 38 entries covering 0 through 37 and no
   * gaps. Like InnerLayoutIdLookup, it is filled on its first use through convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      // Id 0 is "_all" rather than a real variable name; every other id maps to a named variable
      // used in bindings.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "blockAdapter");
      sKeys.put(3, "buddhaNumRecordAdapter");
      sKeys.put(4, "commonAdapter");
      sKeys.put(5, "compassAdapter");
      sKeys.put(6, "content");
      sKeys.put(7, "currentIndex");
      sKeys.put(8, "data");
      sKeys.put(9, "groupAdapter");
      sKeys.put(10, "hdAdapter");
      sKeys.put(11, "holidayAdapter");
      sKeys.put(12, "imgUrl");
      sKeys.put(13, "isSelect");
      sKeys.put(14, "isUnLock");
      sKeys.put(15, "isVip");
      sKeys.put(16, "item");
      sKeys.put(17, "itemDecoration");
      sKeys.put(18, "itemList");
      sKeys.put(19, "jiAdapter");
      sKeys.put(20, "mAdapter");
      sKeys.put(21, "moreText");
      sKeys.put(22, "pageAdapter");
      sKeys.put(23, "pagerAdapter");
      sKeys.put(24, "propBean");
      sKeys.put(25, "propBean1");
      sKeys.put(26, "propBean2");
      sKeys.put(27, "propBean3");
      sKeys.put(28, "recordsAdapter");
      sKeys.put(29, "rowCellAdapter");
      sKeys.put(30, "rowFirstAdapter");
      sKeys.put(31, "shiChenInfo");
      sKeys.put(32, "splitText");
      sKeys.put(33, "text");
      sKeys.put(34, "textColor");
      sKeys.put(35, "vm");
      sKeys.put(36, "yiAdapter");
      sKeys.put(37, "zeriAdapter");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId. It holds the same 21 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // These key strings must match the tag literals in the getDataBinder switch character for
      // character. If one side changes without the other, getLayoutId and getDataBinder stop
      // agreeing on the same tag.
      sKeys.put("layout/lj_core_activity_user_score_record_0", com.velviria.almanac.qifu.R.layout.lj_core_activity_user_score_record);
      sKeys.put("layout/lj_plu_activity_god_introduce_0", com.velviria.almanac.qifu.R.layout.lj_plu_activity_god_introduce);
      sKeys.put("layout/lj_plug_binder_buddha_prop_one_0", com.velviria.almanac.qifu.R.layout.lj_plug_binder_buddha_prop_one);
      sKeys.put("layout/lj_plug_binder_buddha_prop_three_0", com.velviria.almanac.qifu.R.layout.lj_plug_binder_buddha_prop_three);
      sKeys.put("layout/lj_plug_qf_activity_buddha_0", com.velviria.almanac.qifu.R.layout.lj_plug_qf_activity_buddha);
      sKeys.put("layout/lj_plug_qf_activity_buddha_num_record_0", com.velviria.almanac.qifu.R.layout.lj_plug_qf_activity_buddha_num_record);
      sKeys.put("layout/lj_plug_qf_activity_buddha_use_explain_0", com.velviria.almanac.qifu.R.layout.lj_plug_qf_activity_buddha_use_explain);
      sKeys.put("layout/lj_plug_qf_activity_prop_shop_0", com.velviria.almanac.qifu.R.layout.lj_plug_qf_activity_prop_shop);
      sKeys.put("layout/lj_plug_qf_adapter_buddha_0", com.velviria.almanac.qifu.R.layout.lj_plug_qf_adapter_buddha);
      sKeys.put("layout/lj_plug_qf_adapter_buddha_prop_pay_0", com.velviria.almanac.qifu.R.layout.lj_plug_qf_adapter_buddha_prop_pay);
      sKeys.put("layout/lj_plug_wish_fragment_0", com.velviria.almanac.qifu.R.layout.lj_plug_wish_fragment);
      sKeys.put("layout/qifu_activity_main_0", com.velviria.almanac.qifu.R.layout.qifu_activity_main);
      sKeys.put("layout/qifu_fragment_gongfeng_0", com.velviria.almanac.qifu.R.layout.qifu_fragment_gongfeng);
      sKeys.put("layout/qifu_fragment_main_0", com.velviria.almanac.qifu.R.layout.qifu_fragment_main);
      sKeys.put("layout/qifu_fragment_shangxiang_0", com.velviria.almanac.qifu.R.layout.qifu_fragment_shangxiang);
      sKeys.put("layout/qifu_fragment_xuyuan_0", com.velviria.almanac.qifu.R.layout.qifu_fragment_xuyuan);
      sKeys.put("layout/qifu_gongfeng_overdue_dialog_0", com.velviria.almanac.qifu.R.layout.qifu_gongfeng_overdue_dialog);
      sKeys.put("layout/qifu_gongfeng_suc_dialog_0", com.velviria.almanac.qifu.R.layout.qifu_gongfeng_suc_dialog);
      sKeys.put("layout/qifu_gongfeng_suc_dialog2_0", com.velviria.almanac.qifu.R.layout.qifu_gongfeng_suc_dialog2);
      sKeys.put("layout/qifu_gongfeng_suc_dialog3_0", com.velviria.almanac.qifu.R.layout.qifu_gongfeng_suc_dialog3);
      sKeys.put("layout/qifu_huanyuan_suc_dialog_0", com.velviria.almanac.qifu.R.layout.qifu_huanyuan_suc_dialog);
    }
  }
}
