/*
 * Maps Android layout resource ids and layout tag strings to the binding classes for this module's
 * data-bound layouts, and maps binding variable ids to their names. The static block fills
 * INTERNAL_LAYOUT_ID_LOOKUP once, turning each R.layout id into a dense local id from 1 to 73.
 * getDataBinder reads that local id and the root view's tag, then hands off to one of the two
 * internalGetViewDataBinding methods, which check the tag and build the matching *BindingImpl.
 * getLayoutId and convertBrIdToString answer the reverse lookups from two lazily loaded holder
 * classes. collectDependencies lists the mappers of other modules so their layouts and variables
 * can be resolved alongside these.
 */
package com.velviria.almanac.feature;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.databinding.AlmanacActivityDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.AlmanacBinderDetailsTextBindingImpl;
import com.velviria.almanac.feature.databinding.AlmanacBinderYijiBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesActivityPickerBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesBinderUserBindingImpl;
import com.velviria.almanac.feature.databinding.ArchivesUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterContentBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityBookChapterListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityBookListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityCourseDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.CourseActivityMainBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockBooksBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockBooksChildBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCategoryChildBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBlockCoursesChildBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterAuthorBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBookChapterBindingImpl;
import com.velviria.almanac.feature.databinding.CourseBinderBookListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderBannerBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderClassesBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderIntroBindingImpl;
import com.velviria.almanac.feature.databinding.CourseDetailsBinderNodeBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentBookListBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.CourseFragmentIntroBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemHotBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemSearchBindingImpl;
import com.velviria.almanac.feature.databinding.DreamItemTypeBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.DreamUiSearchBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreDialogDecodeBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreItemOmenBindingImpl;
import com.velviria.almanac.feature.databinding.FolkloreUiMainBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianFmMainNewBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianFmMainOldBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemDecodeGodBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemDecodeVipIntroBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemGodBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemMainNewBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemMainNewBodyBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemMainNewTitleBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemMainOldBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianItemMySaveBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianUiGodDetailsBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianUiMySaveBindingImpl;
import com.velviria.almanac.feature.databinding.LingqianUiResultBindingImpl;
import com.velviria.almanac.feature.databinding.ToolsActivityCesuanListBindingImpl;
import com.velviria.almanac.feature.databinding.ToolsActivityToolsListBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockCourseChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2BindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockImageColumns2ChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockToolsChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWallpaperChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWealBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderBlockWealChildBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderSaleProductBindingImpl;
import com.velviria.almanac.feature.databinding.VipBinderSaleWealBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmMainTabBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmVipContentBindingImpl;
import com.velviria.almanac.feature.databinding.VipFmVipSaleBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperActivityPreviewBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperBinderPreviewBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperDialogDownloadBindingImpl;
import com.velviria.almanac.feature.databinding.WallpaperDialogIntroBindingImpl;
import com.velviria.almanac.feature.databinding.XingzuoFmMainBindingImpl;
import com.velviria.almanac.feature.databinding.XingzuoFmYunshiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据绑定出入口（Layout入口）
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads 0 as "not one of this module's layouts". The ids must stay consecutive
   * with no gaps. Dispatch divides (id - 1) by 50 to choose the internal method, so each id's case
   * has to sit in the method its number selects.
   */
  private static final int LAYOUT_ALMANACACTIVITYDETAILS = 1;

  /**
   * Each constant below is the next integer in the sequence. The same name is used as a value in
   * the static lookup and as a case label in exactly one of the two dispatch switches, which keeps
   * the two in step.
   */
  private static final int LAYOUT_ALMANACBINDERDETAILS = 2;

  private static final int LAYOUT_ALMANACBINDERDETAILSTEXT = 3;

  private static final int LAYOUT_ALMANACBINDERYIJI = 4;

  private static final int LAYOUT_ARCHIVESACTIVITYPICKER = 5;

  private static final int LAYOUT_ARCHIVESBINDERUSER = 6;

  private static final int LAYOUT_ARCHIVESUIMAIN = 7;

  /**
   * The course layouts run from 8 to 28. All of them fall in the first dispatch group, because (id
   * - 1) / 50 is 0 for every id from 1 to 50.
   */
  private static final int LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT = 8;

  private static final int LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST = 9;

  private static final int LAYOUT_COURSEACTIVITYBOOKLIST = 10;

  private static final int LAYOUT_COURSEACTIVITYCOURSEDETAILS = 11;

  private static final int LAYOUT_COURSEACTIVITYMAIN = 12;

  private static final int LAYOUT_COURSEBINDERBLOCKBOOKS = 13;

  private static final int LAYOUT_COURSEBINDERBLOCKBOOKSCHILD = 14;

  private static final int LAYOUT_COURSEBINDERBLOCKCATEGORY = 15;

  private static final int LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD = 16;

  private static final int LAYOUT_COURSEBINDERBLOCKCOURSES = 17;

  private static final int LAYOUT_COURSEBINDERBLOCKCOURSESCHILD = 18;

  private static final int LAYOUT_COURSEBINDERBOOKCHAPTER = 19;

  private static final int LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR = 20;

  private static final int LAYOUT_COURSEBINDERBOOKLIST = 21;

  private static final int LAYOUT_COURSEDETAILSBINDERBANNER = 22;

  private static final int LAYOUT_COURSEDETAILSBINDERCLASSES = 23;

  private static final int LAYOUT_COURSEDETAILSBINDERINTRO = 24;

  private static final int LAYOUT_COURSEDETAILSBINDERNODE = 25;

  private static final int LAYOUT_COURSEFRAGMENTBOOKLIST = 26;

  private static final int LAYOUT_COURSEFRAGMENTDETAILS = 27;

  private static final int LAYOUT_COURSEFRAGMENTINTRO = 28;

  private static final int LAYOUT_DREAMITEMHOT = 29;

  private static final int LAYOUT_DREAMITEMSEARCH = 30;

  private static final int LAYOUT_DREAMITEMTYPE = 31;

  private static final int LAYOUT_DREAMUIDETAILS = 32;

  private static final int LAYOUT_DREAMUIMAIN = 33;

  private static final int LAYOUT_DREAMUISEARCH = 34;

  private static final int LAYOUT_FOLKLOREDIALOGDECODE = 35;

  private static final int LAYOUT_FOLKLOREITEMOMEN = 36;

  private static final int LAYOUT_FOLKLOREUIMAIN = 37;

  /**
   * The new and old lingqian fragment layouts have separate ids, cases and tags. Neither falls
   * through to the other, so a view inflated from one layout cannot be bound with the other's
   * class.
   */
  private static final int LAYOUT_LINGQIANFMMAINNEW = 38;

  private static final int LAYOUT_LINGQIANFMMAINOLD = 39;

  private static final int LAYOUT_LINGQIANITEMDECODEGOD = 40;

  private static final int LAYOUT_LINGQIANITEMDECODEVIPINTRO = 41;

  private static final int LAYOUT_LINGQIANITEMGOD = 42;

  private static final int LAYOUT_LINGQIANITEMMAINNEW = 43;

  private static final int LAYOUT_LINGQIANITEMMAINNEWBODY = 44;

  private static final int LAYOUT_LINGQIANITEMMAINNEWTITLE = 45;

  private static final int LAYOUT_LINGQIANITEMMAINOLD = 46;

  private static final int LAYOUT_LINGQIANITEMMYSAVE = 47;

  private static final int LAYOUT_LINGQIANUIGODDETAILS = 48;

  private static final int LAYOUT_LINGQIANUIMYSAVE = 49;

  /**
   * Id 50 is the last one served by internalGetViewDataBinding0: (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_LINGQIANUIRESULT = 50;

  /**
   * Id 51 is the first one served by internalGetViewDataBinding1: (51 - 1) / 50 = 1. Its case
   * therefore lives in the second switch, not the first.
   */
  private static final int LAYOUT_TOOLSACTIVITYCESUANLIST = 51;

  private static final int LAYOUT_TOOLSACTIVITYTOOLSLIST = 52;

  private static final int LAYOUT_VIPBINDERBLOCKCOURSE = 53;

  private static final int LAYOUT_VIPBINDERBLOCKCOURSECHILD = 54;

  private static final int LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2 = 55;

  private static final int LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD = 56;

  private static final int LAYOUT_VIPBINDERBLOCKTOOLS = 57;

  private static final int LAYOUT_VIPBINDERBLOCKTOOLSCHILD = 58;

  private static final int LAYOUT_VIPBINDERBLOCKWALLPAPER = 59;

  private static final int LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD = 60;

  private static final int LAYOUT_VIPBINDERBLOCKWEAL = 61;

  private static final int LAYOUT_VIPBINDERBLOCKWEALCHILD = 62;

  private static final int LAYOUT_VIPBINDERSALEPRODUCT = 63;

  private static final int LAYOUT_VIPBINDERSALEWEAL = 64;

  private static final int LAYOUT_VIPFMMAINTAB = 65;

  private static final int LAYOUT_VIPFMVIPCONTENT = 66;

  private static final int LAYOUT_VIPFMVIPSALE = 67;

  private static final int LAYOUT_WALLPAPERACTIVITYPREVIEW = 68;

  private static final int LAYOUT_WALLPAPERBINDERPREVIEW = 69;

  private static final int LAYOUT_WALLPAPERDIALOGDOWNLOAD = 70;

  private static final int LAYOUT_WALLPAPERDIALOGINTRO = 71;

  private static final int LAYOUT_XINGZUOFMMAIN = 72;

  /**
   * Id 73 is the highest local id, and it matches the initial capacity of 73 given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A new layout takes id 74. It still
   * lands in the second group, since 73 / 50 = 1, until the ids pass 100.
   */
  private static final int LAYOUT_XINGZUOFMYUNSHI = 73;

  /**
   * Keys are the platform-assigned R.layout resource ids and values are the local ids above. The
   * capacity of 73 is one slot per layout in this module, so filling the table does not force a
   * resize.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // This runs once, when the class is initialised, so the table is full before any getDataBinder
    // call can read it. A layout that has a constant and a case but no put here gets 0 from the
    // lookup, and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_activity_details, LAYOUT_ALMANACACTIVITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_details, LAYOUT_ALMANACBINDERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_details_text, LAYOUT_ALMANACBINDERDETAILSTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.almanac_binder_yiji, LAYOUT_ALMANACBINDERYIJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archives_activity_picker, LAYOUT_ARCHIVESACTIVITYPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archives_binder_user, LAYOUT_ARCHIVESBINDERUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.archives_ui_main, LAYOUT_ARCHIVESUIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_book_chapter_content, LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_book_chapter_list, LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_book_list, LAYOUT_COURSEACTIVITYBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_course_details, LAYOUT_COURSEACTIVITYCOURSEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_activity_main, LAYOUT_COURSEACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_books, LAYOUT_COURSEBINDERBLOCKBOOKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_books_child, LAYOUT_COURSEBINDERBLOCKBOOKSCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_category, LAYOUT_COURSEBINDERBLOCKCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_category_child, LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_courses, LAYOUT_COURSEBINDERBLOCKCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_block_courses_child, LAYOUT_COURSEBINDERBLOCKCOURSESCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_book_chapter, LAYOUT_COURSEBINDERBOOKCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_book_chapter_author, LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_binder_book_list, LAYOUT_COURSEBINDERBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_banner, LAYOUT_COURSEDETAILSBINDERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_classes, LAYOUT_COURSEDETAILSBINDERCLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_intro, LAYOUT_COURSEDETAILSBINDERINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_details_binder_node, LAYOUT_COURSEDETAILSBINDERNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_book_list, LAYOUT_COURSEFRAGMENTBOOKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_details, LAYOUT_COURSEFRAGMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.course_fragment_intro, LAYOUT_COURSEFRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_item_hot, LAYOUT_DREAMITEMHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_item_search, LAYOUT_DREAMITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_item_type, LAYOUT_DREAMITEMTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_ui_details, LAYOUT_DREAMUIDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_ui_main, LAYOUT_DREAMUIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dream_ui_search, LAYOUT_DREAMUISEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folklore_dialog_decode, LAYOUT_FOLKLOREDIALOGDECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folklore_item_omen, LAYOUT_FOLKLOREITEMOMEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folklore_ui_main, LAYOUT_FOLKLOREUIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_fm_main_new, LAYOUT_LINGQIANFMMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_fm_main_old, LAYOUT_LINGQIANFMMAINOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_decode_god, LAYOUT_LINGQIANITEMDECODEGOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_decode_vip_intro, LAYOUT_LINGQIANITEMDECODEVIPINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_god, LAYOUT_LINGQIANITEMGOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_main_new, LAYOUT_LINGQIANITEMMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_main_new_body, LAYOUT_LINGQIANITEMMAINNEWBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_main_new_title, LAYOUT_LINGQIANITEMMAINNEWTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_main_old, LAYOUT_LINGQIANITEMMAINOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_item_my_save, LAYOUT_LINGQIANITEMMYSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_ui_god_details, LAYOUT_LINGQIANUIGODDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_ui_my_save, LAYOUT_LINGQIANUIMYSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lingqian_ui_result, LAYOUT_LINGQIANUIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_cesuan_list, LAYOUT_TOOLSACTIVITYCESUANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tools_activity_tools_list, LAYOUT_TOOLSACTIVITYTOOLSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_course, LAYOUT_VIPBINDERBLOCKCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_course_child, LAYOUT_VIPBINDERBLOCKCOURSECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_image_columns2, LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_image_columns2_child, LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_tools, LAYOUT_VIPBINDERBLOCKTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_tools_child, LAYOUT_VIPBINDERBLOCKTOOLSCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_wallpaper, LAYOUT_VIPBINDERBLOCKWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_wallpaper_child, LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_weal, LAYOUT_VIPBINDERBLOCKWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_block_weal_child, LAYOUT_VIPBINDERBLOCKWEALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_sale_product, LAYOUT_VIPBINDERSALEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_binder_sale_weal, LAYOUT_VIPBINDERSALEWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_main_tab, LAYOUT_VIPFMMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_vip_content, LAYOUT_VIPFMVIPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_fm_vip_sale, LAYOUT_VIPFMVIPSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_activity_preview, LAYOUT_WALLPAPERACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_binder_preview, LAYOUT_WALLPAPERBINDERPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_dialog_download, LAYOUT_WALLPAPERDIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_dialog_intro, LAYOUT_WALLPAPERDIALOGINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xingzuo_fm_main, LAYOUT_XINGZUOFMMAIN);
    // This is the last of 73 puts, one for each constant. Every constant from 1 to 73 appears here
    // exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xingzuo_fm_yunshi, LAYOUT_XINGZUOFMYUNSHI);
  }

  /**
   * Builds the binding for local ids 1 to 50. Each case compares the view's tag with the one
   * literal tag expected for that layout. On a match it constructs the binding from the component
   * and the root view; on a mismatch it throws. getDataBinder has already rejected a null tag, so
   * a null tag never reaches these equals calls.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Each case either returns or throws, so no case falls through into the next one.
    switch(localizedLayoutId) {
      // Local id 1. This case follows the same pattern as every case in both switches: match the
      // exact tag string, build the binding, or fail with the received tag in the message.
      case  LAYOUT_ALMANACACTIVITYDETAILS: {
        // The call is on the literal, so a tag that is not a String, or is a String for a
        // different layout, simply fails the comparison rather than throwing a ClassCastException.
        // The literal must equal the key stored for this layout in InnerLayoutIdLookup.
        if("layout/almanac_activity_details_0".equals(tag)) {
          return new AlmanacActivityDetailsBindingImpl(component, view);
        }
        // This throw is reached when the view was found under this layout's resource id but
        // carries some other tag. An IllegalArgumentException naming both the layout and the
        // received tag is raised instead of returning a binding of the wrong class.
        throw new IllegalArgumentException("The tag for almanac_activity_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ALMANACBINDERDETAILS: {
        if("layout/almanac_binder_details_0".equals(tag)) {
          return new AlmanacBinderDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for almanac_binder_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ALMANACBINDERDETAILSTEXT: {
        if("layout/almanac_binder_details_text_0".equals(tag)) {
          return new AlmanacBinderDetailsTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for almanac_binder_details_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ALMANACBINDERYIJI: {
        if("layout/almanac_binder_yiji_0".equals(tag)) {
          return new AlmanacBinderYijiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for almanac_binder_yiji is invalid. Received: " + tag);
      }
      case  LAYOUT_ARCHIVESACTIVITYPICKER: {
        if("layout/archives_activity_picker_0".equals(tag)) {
          return new ArchivesActivityPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for archives_activity_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_ARCHIVESBINDERUSER: {
        if("layout/archives_binder_user_0".equals(tag)) {
          return new ArchivesBinderUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for archives_binder_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ARCHIVESUIMAIN: {
        if("layout/archives_ui_main_0".equals(tag)) {
          return new ArchivesUiMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for archives_ui_main is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEACTIVITYBOOKCHAPTERCONTENT: {
        if("layout/course_activity_book_chapter_content_0".equals(tag)) {
          return new CourseActivityBookChapterContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_activity_book_chapter_content is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEACTIVITYBOOKCHAPTERLIST: {
        if("layout/course_activity_book_chapter_list_0".equals(tag)) {
          return new CourseActivityBookChapterListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_activity_book_chapter_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEACTIVITYBOOKLIST: {
        if("layout/course_activity_book_list_0".equals(tag)) {
          return new CourseActivityBookListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_activity_book_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEACTIVITYCOURSEDETAILS: {
        if("layout/course_activity_course_details_0".equals(tag)) {
          return new CourseActivityCourseDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_activity_course_details is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEACTIVITYMAIN: {
        if("layout/course_activity_main_0".equals(tag)) {
          return new CourseActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBLOCKBOOKS: {
        if("layout/course_binder_block_books_0".equals(tag)) {
          return new CourseBinderBlockBooksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_block_books is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBLOCKBOOKSCHILD: {
        if("layout/course_binder_block_books_child_0".equals(tag)) {
          return new CourseBinderBlockBooksChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_block_books_child is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBLOCKCATEGORY: {
        if("layout/course_binder_block_category_0".equals(tag)) {
          return new CourseBinderBlockCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_block_category is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBLOCKCATEGORYCHILD: {
        if("layout/course_binder_block_category_child_0".equals(tag)) {
          return new CourseBinderBlockCategoryChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_block_category_child is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBLOCKCOURSES: {
        if("layout/course_binder_block_courses_0".equals(tag)) {
          return new CourseBinderBlockCoursesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_block_courses is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBLOCKCOURSESCHILD: {
        if("layout/course_binder_block_courses_child_0".equals(tag)) {
          return new CourseBinderBlockCoursesChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_block_courses_child is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBOOKCHAPTER: {
        if("layout/course_binder_book_chapter_0".equals(tag)) {
          return new CourseBinderBookChapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_book_chapter is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBOOKCHAPTERAUTHOR: {
        if("layout/course_binder_book_chapter_author_0".equals(tag)) {
          return new CourseBinderBookChapterAuthorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_book_chapter_author is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEBINDERBOOKLIST: {
        if("layout/course_binder_book_list_0".equals(tag)) {
          return new CourseBinderBookListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_binder_book_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEDETAILSBINDERBANNER: {
        if("layout/course_details_binder_banner_0".equals(tag)) {
          return new CourseDetailsBinderBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_details_binder_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEDETAILSBINDERCLASSES: {
        if("layout/course_details_binder_classes_0".equals(tag)) {
          return new CourseDetailsBinderClassesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_details_binder_classes is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEDETAILSBINDERINTRO: {
        if("layout/course_details_binder_intro_0".equals(tag)) {
          return new CourseDetailsBinderIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_details_binder_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEDETAILSBINDERNODE: {
        if("layout/course_details_binder_node_0".equals(tag)) {
          return new CourseDetailsBinderNodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_details_binder_node is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEFRAGMENTBOOKLIST: {
        if("layout/course_fragment_book_list_0".equals(tag)) {
          return new CourseFragmentBookListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_fragment_book_list is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEFRAGMENTDETAILS: {
        if("layout/course_fragment_details_0".equals(tag)) {
          return new CourseFragmentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_fragment_details is invalid. Received: " + tag);
      }
      case  LAYOUT_COURSEFRAGMENTINTRO: {
        if("layout/course_fragment_intro_0".equals(tag)) {
          return new CourseFragmentIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for course_fragment_intro is invalid. Received: " + tag);
      }
      // The dream item layouts, ids 29 to 31, each get their own binding class. A list that holds
      // several of them is bound row by row with the class matching each row's tag.
      case  LAYOUT_DREAMITEMHOT: {
        if("layout/dream_item_hot_0".equals(tag)) {
          return new DreamItemHotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dream_item_hot is invalid. Received: " + tag);
      }
      case  LAYOUT_DREAMITEMSEARCH: {
        if("layout/dream_item_search_0".equals(tag)) {
          return new DreamItemSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dream_item_search is invalid. Received: " + tag);
      }
      case  LAYOUT_DREAMITEMTYPE: {
        if("layout/dream_item_type_0".equals(tag)) {
          return new DreamItemTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dream_item_type is invalid. Received: " + tag);
      }
      case  LAYOUT_DREAMUIDETAILS: {
        if("layout/dream_ui_details_0".equals(tag)) {
          return new DreamUiDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dream_ui_details is invalid. Received: " + tag);
      }
      case  LAYOUT_DREAMUIMAIN: {
        if("layout/dream_ui_main_0".equals(tag)) {
          return new DreamUiMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dream_ui_main is invalid. Received: " + tag);
      }
      case  LAYOUT_DREAMUISEARCH: {
        if("layout/dream_ui_search_0".equals(tag)) {
          return new DreamUiSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dream_ui_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLKLOREDIALOGDECODE: {
        if("layout/folklore_dialog_decode_0".equals(tag)) {
          return new FolkloreDialogDecodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for folklore_dialog_decode is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLKLOREITEMOMEN: {
        if("layout/folklore_item_omen_0".equals(tag)) {
          return new FolkloreItemOmenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for folklore_item_omen is invalid. Received: " + tag);
      }
      case  LAYOUT_FOLKLOREUIMAIN: {
        if("layout/folklore_ui_main_0".equals(tag)) {
          return new FolkloreUiMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for folklore_ui_main is invalid. Received: " + tag);
      }
      // Local id 38. Only the tag ending for the new fragment layout is accepted here.
      case  LAYOUT_LINGQIANFMMAINNEW: {
        if("layout/lingqian_fm_main_new_0".equals(tag)) {
          return new LingqianFmMainNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_fm_main_new is invalid. Received: " + tag);
      }
      // Local id 39. The tag differs from the one in the case above only in the new/old segment,
      // and each case accepts only its own.
      case  LAYOUT_LINGQIANFMMAINOLD: {
        if("layout/lingqian_fm_main_old_0".equals(tag)) {
          return new LingqianFmMainOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_fm_main_old is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMDECODEGOD: {
        if("layout/lingqian_item_decode_god_0".equals(tag)) {
          return new LingqianItemDecodeGodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_decode_god is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMDECODEVIPINTRO: {
        if("layout/lingqian_item_decode_vip_intro_0".equals(tag)) {
          return new LingqianItemDecodeVipIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_decode_vip_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMGOD: {
        if("layout/lingqian_item_god_0".equals(tag)) {
          return new LingqianItemGodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_god is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMMAINNEW: {
        if("layout/lingqian_item_main_new_0".equals(tag)) {
          return new LingqianItemMainNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_main_new is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMMAINNEWBODY: {
        if("layout/lingqian_item_main_new_body_0".equals(tag)) {
          return new LingqianItemMainNewBodyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_main_new_body is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMMAINNEWTITLE: {
        if("layout/lingqian_item_main_new_title_0".equals(tag)) {
          return new LingqianItemMainNewTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_main_new_title is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMMAINOLD: {
        if("layout/lingqian_item_main_old_0".equals(tag)) {
          return new LingqianItemMainOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_main_old is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANITEMMYSAVE: {
        if("layout/lingqian_item_my_save_0".equals(tag)) {
          return new LingqianItemMySaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_item_my_save is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANUIGODDETAILS: {
        if("layout/lingqian_ui_god_details_0".equals(tag)) {
          return new LingqianUiGodDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_ui_god_details is invalid. Received: " + tag);
      }
      case  LAYOUT_LINGQIANUIMYSAVE: {
        if("layout/lingqian_ui_my_save_0".equals(tag)) {
          return new LingqianUiMySaveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_ui_my_save is invalid. Received: " + tag);
      }
      // Local id 50, the last case in this method. An id of 51 or higher finds no case in this
      // switch.
      case  LAYOUT_LINGQIANUIRESULT: {
        if("layout/lingqian_ui_result_0".equals(tag)) {
          return new LingqianUiResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lingqian_ui_result is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 1 to 50, which getDataBinder never passes here. Java still
    // requires a return after a switch that has no default branch.
    return null;
  }

  /**
   * Builds the binding for local ids 51 to 73. It uses the same tag check and exception as the
   * first method, and getDataBinder routes an id here only when (id - 1) / 50 equals 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Ids 1 to 50 have no case here, so a wrong group index would end with the null return below
    // rather than an exception.
    switch(localizedLayoutId) {
      // Local id 51, the first case of the second group. For example, (51 - 1) / 50 = 1, so
      // getDataBinder sends this id here.
      case  LAYOUT_TOOLSACTIVITYCESUANLIST: {
        if("layout/tools_activity_cesuan_list_0".equals(tag)) {
          return new ToolsActivityCesuanListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_activity_cesuan_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLSACTIVITYTOOLSLIST: {
        if("layout/tools_activity_tools_list_0".equals(tag)) {
          return new ToolsActivityToolsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tools_activity_tools_list is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKCOURSE: {
        if("layout/vip_binder_block_course_0".equals(tag)) {
          return new VipBinderBlockCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_course is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKCOURSECHILD: {
        if("layout/vip_binder_block_course_child_0".equals(tag)) {
          return new VipBinderBlockCourseChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_course_child is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2: {
        if("layout/vip_binder_block_image_columns2_0".equals(tag)) {
          return new VipBinderBlockImageColumns2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_image_columns2 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKIMAGECOLUMNS2CHILD: {
        if("layout/vip_binder_block_image_columns2_child_0".equals(tag)) {
          return new VipBinderBlockImageColumns2ChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_image_columns2_child is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKTOOLS: {
        if("layout/vip_binder_block_tools_0".equals(tag)) {
          return new VipBinderBlockToolsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_tools is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKTOOLSCHILD: {
        if("layout/vip_binder_block_tools_child_0".equals(tag)) {
          return new VipBinderBlockToolsChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_tools_child is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKWALLPAPER: {
        if("layout/vip_binder_block_wallpaper_0".equals(tag)) {
          return new VipBinderBlockWallpaperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_wallpaper is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKWALLPAPERCHILD: {
        if("layout/vip_binder_block_wallpaper_child_0".equals(tag)) {
          return new VipBinderBlockWallpaperChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_wallpaper_child is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKWEAL: {
        if("layout/vip_binder_block_weal_0".equals(tag)) {
          return new VipBinderBlockWealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_weal is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERBLOCKWEALCHILD: {
        if("layout/vip_binder_block_weal_child_0".equals(tag)) {
          return new VipBinderBlockWealChildBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_block_weal_child is invalid. Received: " + tag);
      }
      // The VIP sale layouts, ids 63 and 64, follow the block layouts. They are bound here like
      // any other entry: one fixed tag each.
      case  LAYOUT_VIPBINDERSALEPRODUCT: {
        if("layout/vip_binder_sale_product_0".equals(tag)) {
          return new VipBinderSaleProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_sale_product is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPBINDERSALEWEAL: {
        if("layout/vip_binder_sale_weal_0".equals(tag)) {
          return new VipBinderSaleWealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_binder_sale_weal is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPFMMAINTAB: {
        if("layout/vip_fm_main_tab_0".equals(tag)) {
          return new VipFmMainTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_fm_main_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_VIPFMVIPCONTENT: {
        if("layout/vip_fm_vip_content_0".equals(tag)) {
          return new VipFmVipContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_fm_vip_content is invalid. Received: " + tag);
      }
      // Local id 67. Tracing R.layout.vip_fm_vip_sale: the lookup gives 67, (67 - 1) / 50 = 1,
      // this switch matches it, and the tag must equal the literal below.
      case  LAYOUT_VIPFMVIPSALE: {
        if("layout/vip_fm_vip_sale_0".equals(tag)) {
          return new VipFmVipSaleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_fm_vip_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLPAPERACTIVITYPREVIEW: {
        if("layout/wallpaper_activity_preview_0".equals(tag)) {
          return new WallpaperActivityPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallpaper_activity_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLPAPERBINDERPREVIEW: {
        if("layout/wallpaper_binder_preview_0".equals(tag)) {
          return new WallpaperBinderPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallpaper_binder_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLPAPERDIALOGDOWNLOAD: {
        if("layout/wallpaper_dialog_download_0".equals(tag)) {
          return new WallpaperDialogDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallpaper_dialog_download is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLPAPERDIALOGINTRO: {
        if("layout/wallpaper_dialog_intro_0".equals(tag)) {
          return new WallpaperDialogIntroBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallpaper_dialog_intro is invalid. Received: " + tag);
      }
      case  LAYOUT_XINGZUOFMMAIN: {
        if("layout/xingzuo_fm_main_0".equals(tag)) {
          return new XingzuoFmMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for xingzuo_fm_main is invalid. Received: " + tag);
      }
      // Local id 73, the highest. Every id from 51 to 73 has exactly one case in this switch.
      case  LAYOUT_XINGZUOFMYUNSHI: {
        if("layout/xingzuo_fm_yunshi_0".equals(tag)) {
          return new XingzuoFmYunshiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for xingzuo_fm_yunshi is invalid. Received: " + tag);
      }
    }
    // Reached only for an id this switch has no case for, which getDataBinder does not produce for
    // group 1.
    return null;
  }

  /**
   * Binds a single root view that was inflated from layoutId. It returns null when the layout is
   * not one of the 73 registered here, which leaves other mappers free to handle it. It throws
   * when the layout is registered but the view has no tag, or has the wrong one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put into the table yields 0. That covers every layout owned by
    // the modules listed in collectDependencies.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are local ids, since the constants run from 1 to 73. The value 0 means
    // "unknown" and skips straight to the null return.
    if(localizedLayoutId > 0) {
      // The tag is the only evidence of which layout variant the view came from, and each case
      // compares it against a fixed string.
      final Object tag = view.getTag();
      // This check fails early, before any switch, with a plain RuntimeException. So a missing tag
      // and a wrong tag fail with different exception types.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split across the internal methods in groups of 50
      int methodIndex = (localizedLayoutId - 1) / 50;
      // For example, R.layout.dream_ui_main maps to 33, and (33 - 1) / 50 = 0, so the first method
      // builds DreamUiMainBindingImpl once the tag equals "layout/dream_ui_main_0".
      if(methodIndex == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Ids 51 to 73 give index 1. An id above 100 would give index 2, which has no branch here,
      // so getDataBinder would return null for it.
      if(methodIndex == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for unknown layouts, and for any group index other than 0 or 1.
    return null;
  }

  /**
   * The variant that takes several root views for one layout. It returns null for a null or empty
   * array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Both cases are handled before any indexing, so views[0] below cannot throw for a missing
    // element.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in the single-view method: 0 means the layout is not registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      // For a registered layout, a first view with no tag throws the same RuntimeException as the
      // single-view path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw returns null, whether or not the layout is registered here.
    // No binding is built from an array of views.
    return null;
  }

  /**
   * Turns a tag string back into the R.layout resource id it was registered under. It returns 0
   * for a null tag and for a tag that is not a key of InnerLayoutIdLookup.sKeys.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched, so reading it does not force
    // InnerLayoutIdLookup to be initialised.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initialises the nested class, which fills the map. Until then the 73
    // entries are not built.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 rather than unboxed. This avoids a
    // NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding variable id: 0 gives "_all" and 28 gives "vm". An id
   * not stored in InnerBrLookup gives null, because SparseArray.get returns null for an absent
   * key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds a new list on each call with one mapper per dependent module, starting with the
   * library's base adapters. That lets layouts and variable ids declared in those modules be
   * resolved next to this module's own.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // This mapper covers the base adapter variables shipped with the data binding library itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The two mappers below come from this application's own base and interface modules, each with
    // its own layout table.
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    // The remaining four mappers belong to external library packages whose layouts are bound
    // through their own mapper classes.
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    // The caller receives a fresh, mutable ArrayList. Changing it does not affect later calls.
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables in a nested class. The table is built only
   * when convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 31 matches the 31 ids put below, 0 through 30.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      // Id 0 is the "_all" entry, which stands for every variable at once. The names after it are
      // sorted alphabetically, and each gets the next integer.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "barTitle");
      sKeys.put(3, "bodyAdapter");
      sKeys.put(4, "bodyList");
      sKeys.put(5, "content");
      sKeys.put(6, "data");
      sKeys.put(7, "godsAdapter");
      sKeys.put(8, "hotAdapter");
      sKeys.put(9, "isSelect");
      // "item" and "vm" are names shared by many layouts. One id per name serves every layout that
      // declares a variable with that name.
      sKeys.put(10, "item");
      sKeys.put(11, "itemDecoration");
      sKeys.put(12, "jiAdapter");
      sKeys.put(13, "layoutManager");
      sKeys.put(14, "levelAdapter");
      sKeys.put(15, "name");
      sKeys.put(16, "newAdapter");
      sKeys.put(17, "oldAdapter");
      sKeys.put(18, "pageAdapter");
      sKeys.put(19, "productAdapter");
      sKeys.put(20, "searchAdapter");
      sKeys.put(21, "subTitle");
      sKeys.put(22, "tabIndex");
      sKeys.put(23, "textColor");
      sKeys.put(24, "titleAdapter");
      sKeys.put(25, "titleList");
      sKeys.put(26, "typeAdapter");
      sKeys.put(27, "vipIntroAdapter");
      sKeys.put(28, "vm");
      sKeys.put(29, "wealAdapter");
      // The last entry, id 30. Any id above it has no name in this table.
      sKeys.put(30, "yiAdapter");
    }
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId, the reverse of the tag checks in the
   * two dispatch methods. It is built on the first read of sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 73 matches one entry per registered layout, the same count as
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(73);

    static {
      // Each key must be the exact string the matching switch case compares against. Each value is
      // the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so a tag can be followed
      // to a resource id and then to a local id.
      sKeys.put("layout/almanac_activity_details_0", R.layout.almanac_activity_details);
      sKeys.put("layout/almanac_binder_details_0", R.layout.almanac_binder_details);
      sKeys.put("layout/almanac_binder_details_text_0", R.layout.almanac_binder_details_text);
      sKeys.put("layout/almanac_binder_yiji_0", R.layout.almanac_binder_yiji);
      sKeys.put("layout/archives_activity_picker_0", R.layout.archives_activity_picker);
      sKeys.put("layout/archives_binder_user_0", R.layout.archives_binder_user);
      sKeys.put("layout/archives_ui_main_0", R.layout.archives_ui_main);
      sKeys.put("layout/course_activity_book_chapter_content_0", R.layout.course_activity_book_chapter_content);
      sKeys.put("layout/course_activity_book_chapter_list_0", R.layout.course_activity_book_chapter_list);
      sKeys.put("layout/course_activity_book_list_0", R.layout.course_activity_book_list);
      sKeys.put("layout/course_activity_course_details_0", R.layout.course_activity_course_details);
      sKeys.put("layout/course_activity_main_0", R.layout.course_activity_main);
      sKeys.put("layout/course_binder_block_books_0", R.layout.course_binder_block_books);
      sKeys.put("layout/course_binder_block_books_child_0", R.layout.course_binder_block_books_child);
      sKeys.put("layout/course_binder_block_category_0", R.layout.course_binder_block_category);
      sKeys.put("layout/course_binder_block_category_child_0", R.layout.course_binder_block_category_child);
      sKeys.put("layout/course_binder_block_courses_0", R.layout.course_binder_block_courses);
      sKeys.put("layout/course_binder_block_courses_child_0", R.layout.course_binder_block_courses_child);
      sKeys.put("layout/course_binder_book_chapter_0", R.layout.course_binder_book_chapter);
      sKeys.put("layout/course_binder_book_chapter_author_0", R.layout.course_binder_book_chapter_author);
      sKeys.put("layout/course_binder_book_list_0", R.layout.course_binder_book_list);
      sKeys.put("layout/course_details_binder_banner_0", R.layout.course_details_binder_banner);
      sKeys.put("layout/course_details_binder_classes_0", R.layout.course_details_binder_classes);
      sKeys.put("layout/course_details_binder_intro_0", R.layout.course_details_binder_intro);
      sKeys.put("layout/course_details_binder_node_0", R.layout.course_details_binder_node);
      sKeys.put("layout/course_fragment_book_list_0", R.layout.course_fragment_book_list);
      sKeys.put("layout/course_fragment_details_0", R.layout.course_fragment_details);
      sKeys.put("layout/course_fragment_intro_0", R.layout.course_fragment_intro);
      sKeys.put("layout/dream_item_hot_0", R.layout.dream_item_hot);
      sKeys.put("layout/dream_item_search_0", R.layout.dream_item_search);
      sKeys.put("layout/dream_item_type_0", R.layout.dream_item_type);
      sKeys.put("layout/dream_ui_details_0", R.layout.dream_ui_details);
      sKeys.put("layout/dream_ui_main_0", R.layout.dream_ui_main);
      sKeys.put("layout/dream_ui_search_0", R.layout.dream_ui_search);
      sKeys.put("layout/folklore_dialog_decode_0", R.layout.folklore_dialog_decode);
      sKeys.put("layout/folklore_item_omen_0", R.layout.folklore_item_omen);
      sKeys.put("layout/folklore_ui_main_0", R.layout.folklore_ui_main);
      // The new and old lingqian fragment tags map to two different resource ids, keeping the two
      // variants apart in both directions.
      sKeys.put("layout/lingqian_fm_main_new_0", R.layout.lingqian_fm_main_new);
      sKeys.put("layout/lingqian_fm_main_old_0", R.layout.lingqian_fm_main_old);
      sKeys.put("layout/lingqian_item_decode_god_0", R.layout.lingqian_item_decode_god);
      sKeys.put("layout/lingqian_item_decode_vip_intro_0", R.layout.lingqian_item_decode_vip_intro);
      sKeys.put("layout/lingqian_item_god_0", R.layout.lingqian_item_god);
      sKeys.put("layout/lingqian_item_main_new_0", R.layout.lingqian_item_main_new);
      sKeys.put("layout/lingqian_item_main_new_body_0", R.layout.lingqian_item_main_new_body);
      sKeys.put("layout/lingqian_item_main_new_title_0", R.layout.lingqian_item_main_new_title);
      sKeys.put("layout/lingqian_item_main_old_0", R.layout.lingqian_item_main_old);
      sKeys.put("layout/lingqian_item_my_save_0", R.layout.lingqian_item_my_save);
      sKeys.put("layout/lingqian_ui_god_details_0", R.layout.lingqian_ui_god_details);
      sKeys.put("layout/lingqian_ui_my_save_0", R.layout.lingqian_ui_my_save);
      sKeys.put("layout/lingqian_ui_result_0", R.layout.lingqian_ui_result);
      // The tools and VIP entries from here on belong to the second dispatch group. Their ids are
      // irrelevant to this map, which stores resource ids, not local ids.
      sKeys.put("layout/tools_activity_cesuan_list_0", R.layout.tools_activity_cesuan_list);
      sKeys.put("layout/tools_activity_tools_list_0", R.layout.tools_activity_tools_list);
      sKeys.put("layout/vip_binder_block_course_0", R.layout.vip_binder_block_course);
      sKeys.put("layout/vip_binder_block_course_child_0", R.layout.vip_binder_block_course_child);
      sKeys.put("layout/vip_binder_block_image_columns2_0", R.layout.vip_binder_block_image_columns2);
      sKeys.put("layout/vip_binder_block_image_columns2_child_0", R.layout.vip_binder_block_image_columns2_child);
      sKeys.put("layout/vip_binder_block_tools_0", R.layout.vip_binder_block_tools);
      sKeys.put("layout/vip_binder_block_tools_child_0", R.layout.vip_binder_block_tools_child);
      sKeys.put("layout/vip_binder_block_wallpaper_0", R.layout.vip_binder_block_wallpaper);
      sKeys.put("layout/vip_binder_block_wallpaper_child_0", R.layout.vip_binder_block_wallpaper_child);
      sKeys.put("layout/vip_binder_block_weal_0", R.layout.vip_binder_block_weal);
      sKeys.put("layout/vip_binder_block_weal_child_0", R.layout.vip_binder_block_weal_child);
      sKeys.put("layout/vip_binder_sale_product_0", R.layout.vip_binder_sale_product);
      sKeys.put("layout/vip_binder_sale_weal_0", R.layout.vip_binder_sale_weal);
      sKeys.put("layout/vip_fm_main_tab_0", R.layout.vip_fm_main_tab);
      sKeys.put("layout/vip_fm_vip_content_0", R.layout.vip_fm_vip_content);
      sKeys.put("layout/vip_fm_vip_sale_0", R.layout.vip_fm_vip_sale);
      sKeys.put("layout/wallpaper_activity_preview_0", R.layout.wallpaper_activity_preview);
      sKeys.put("layout/wallpaper_binder_preview_0", R.layout.wallpaper_binder_preview);
      sKeys.put("layout/wallpaper_dialog_download_0", R.layout.wallpaper_dialog_download);
      sKeys.put("layout/wallpaper_dialog_intro_0", R.layout.wallpaper_dialog_intro);
      sKeys.put("layout/xingzuo_fm_main_0", R.layout.xingzuo_fm_main);
      // This is the 73rd and last entry. Its key matches the tag checked for local id 73 in
      // internalGetViewDataBinding1.
      sKeys.put("layout/xingzuo_fm_yunshi_0", R.layout.xingzuo_fm_yunshi);
    }
  }
}
