/*
 * Maps data binding layouts and binding-variable ids for this app module, and gives the library a
 * list of other modules' mappers. Nothing in the class fills its two layout tables. As a result,
 * getLayoutId always yields 0 and both getDataBinder overloads always return null, so layouts are
 * resolved only through the mappers that collectDependencies returns. convertBrIdToString answers
 * from a fixed table of 109 variable names indexed 0 to 108.
 */
package oms.mmc.app.almanac.copy.gm.nl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a global layout resource id to a local index. SparseIntArray.get returns 0 for an absent
   * key, and this table is never written, so every lookup gives 0. The callers treat 0 as a layout
   * this mapper does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  /**
   * The holder class delays building the tag-to-id map until getLayoutId first touches it. The map
   * starts empty and nothing adds to it.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  /**
   * The holder is initialised on the first convertBrIdToString call. The key is the binding
   * variable id and the value is its name; capacity 109 matches the 109 entries put below.
   */
  private static class BrIdNameLookup {
    static final SparseArray<String> names = new SparseArray<String>(109);

    static {
      names.put(0, "_all");
      names.put(1, "adapter");
      names.put(2, "all");
      names.put(3, "almanacAdapter");
      names.put(4, "barTitle");
      names.put(5, "bean");
      names.put(6, "blockAdapter");
      names.put(7, "bodyAdapter");
      names.put(8, "bodyList");
      names.put(9, "buQuanFangAnAdapter");
      names.put(10, "buddhaNumRecordAdapter");
      names.put(11, "bzShiYiAdapter");
      names.put(12, "calendarAdapter");
      names.put(13, "commonAdapter");
      names.put(14, "compassAdapter");
      names.put(15, "content");
      names.put(16, "currentIndex");
      names.put(17, "currentTab");
      names.put(18, "daYunAdapter");
      names.put(19, "daYunData");
      names.put(20, "data");
      names.put(21, "end");
      names.put(22, "festivalAdapter");
      names.put(23, "figure");
      names.put(24, "godsAdapter");
      names.put(25, "groupAdapter");
      names.put(26, "guiRenImgAdapter");
      names.put(27, "hdAdapter");
      names.put(28, "holidayAdapter");
      names.put(29, "hotAdapter");
      names.put(30, "houTianShiShenAdapter");
      names.put(31, "icons");
      names.put(32, "imgUrl");
      names.put(33, "isExpand");
      names.put(34, "isSelect");
      names.put(35, "isSelected");
      names.put(36, "isUnLock");
      names.put(37, "isVip");
      names.put(38, "item");
      names.put(39, "itemDecoration");
      names.put(40, "itemList");
      names.put(41, "jiAdapter");
      names.put(42, "labelColor");
      names.put(43, "labelText");
      names.put(44, "lanTaoShiYiAdapter");
      names.put(45, "layoutManager");
      names.put(46, "levelAdapter");
      names.put(47, "liuNainAdapter");
      names.put(48, "liuNainData");
      names.put(49, "liuYueAdapter");
      names.put(50, "liuYueData");
      names.put(51, "mAdapter");
      names.put(52, "menuAdapter");
      names.put(53, "modeAdapter");
      names.put(54, "moreText");
      names.put(55, "name");
      names.put(56, "needNaYin");
      names.put(57, "needNaYinTitle");
      names.put(58, "needShiShenTitle");
      names.put(59, "needZangGangTitle");
      names.put(60, "newAdapter");
      names.put(61, "notRecommendedAdapter");
      names.put(62, "oldAdapter");
      names.put(63, "pageAdapter");
      names.put(64, "pagerAdapter");
      names.put(65, "productAdapter");
      names.put(66, "propBean");
      names.put(67, "propBean1");
      names.put(68, "propBean2");
      names.put(69, "propBean3");
      names.put(70, "pyramidAdapter");
      names.put(71, "qiDaYunAdapter");
      names.put(72, "qingGanShiYiAdapter");
      names.put(73, "recordsAdapter");
      names.put(74, "reportAdapter");
      names.put(75, "row");
      names.put(76, "rowCellAdapter");
      names.put(77, "rowFirstAdapter");
      names.put(78, "searchAdapter");
      names.put(79, "settingAdapter");
      names.put(80, "shiChen");
      names.put(81, "shiChenInfo");
      names.put(82, "shiShenAdapter");
      names.put(83, "shiYiAdapter");
      names.put(84, "shiYiContent");
      names.put(85, "splitText");
      names.put(86, "start");
      names.put(87, "subTitle");
      names.put(88, "suggestionAdapter");
      names.put(89, "tabIndex");
      names.put(90, "tabText");
      names.put(91, "text");
      names.put(92, "textColor");
      names.put(93, "tgdz");
      names.put(94, "title");
      names.put(95, "titleAdapter");
      names.put(96, "titleList");
      names.put(97, "type");
      names.put(98, "typeAdapter");
      names.put(99, "view");
      names.put(100, "vipIntroAdapter");
      names.put(101, "vm");
      names.put(102, "wealAdapter");
      names.put(103, "week");
      names.put(104, "xianTianShiYiAdapter");
      names.put(105, "xiaoRenImgAdapter");
      names.put(106, "yiAdapter");
      names.put(107, "zeriAdapter");
      names.put(108, "zhengTaoShiYiAdapter");
    }
  }

  /**
   * Builds a new list on each call, with capacity 23 matching the 23 mappers added: the library's
   * base-adapter mapper first, then one per dependent module. The data binding runtime merges
   * these, so a layout or variable id this class does not know can be resolved by one of them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.almanac.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.fate.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.feature.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.main.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.note.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.perpetualcalendar.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.qifu.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.settings.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.shengxiao.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.torranix.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.user.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.weather.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.widget.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.fate.elrevan2014.library.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.fate.ziweicore.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.independent.base.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, so the tag check is skipped and null is returned. Null tells
    // the caller that this mapper cannot bind the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A positive local id would require a tag on the root view; an untagged root throws instead
      // of being bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For multi-root layouts, only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown one, so callers need test only for 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    // An absent key gives 0 instead of a null that would fail to unbox.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0..108. For example, 101 gives "vm" and 109
    // gives null.
    return BrIdNameLookup.names.get(localId);
  }
}
