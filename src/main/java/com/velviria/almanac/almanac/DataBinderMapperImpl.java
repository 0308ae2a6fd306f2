/*
 * Turns a layout resource id and the tagged root view inflated from it into the matching binding
 * object for the layouts listed here. Each layout gets a local number from 1 to 34:
 * INTERNAL_LAYOUT_ID_LOOKUP maps the resource id to that number, and getDataBinder switches on the
 * number, checks the root view's tag and builds the binding. getLayoutId runs the other way, from
 * a tag string back to a resource id. convertBrIdToString turns a binding-variable id into its
 * name. Layouts not in the tables give null or 0, and collectDependencies hands back seven further
 * mappers, newly built on each call.
 */
package com.velviria.almanac.almanac;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriViewpagerBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBlockHorizontalImageBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipGiftBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacBlockVipWealBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFeixingItemPictureBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFmShichenDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHomeHuangliBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHomeHuangliSlideLayoutBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacFragmentHuangliCompareBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamLabelBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardLingqianLabelBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardOmenChildBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriCategoryBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassCompassBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassHdBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemCompassInfoBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemFeixingAboutBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemShichenDetailsFolkloreBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsCardBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsDetailsBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthBindingImpl;
import com.velviria.almanac.almanac.databinding.AlmanacItemSolarTermsHealthChildBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes. Layouts from other modules are
 * resolved by the mappers returned from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * a layout not in the table; each number must be distinct and must have a case in getDataBinder.
   */
  private static final int LAYOUT_ALMANACBINDERZERIVIEWPAGER = 1;

  private static final int LAYOUT_ALMANACBLOCKHORIZONTALIMAGE = 2;

  private static final int LAYOUT_ALMANACBLOCKVIPGIFT = 3;

  private static final int LAYOUT_ALMANACBLOCKVIPWEAL = 4;

  private static final int LAYOUT_ALMANACFEIXINGITEMPICTURE = 5;

  private static final int LAYOUT_ALMANACFMSHICHENDETAILS = 6;

  private static final int LAYOUT_ALMANACFRAGMENTHOMEHUANGLI = 7;

  private static final int LAYOUT_ALMANACFRAGMENTHOMEHUANGLISLIDELAYOUT = 8;

  private static final int LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE = 9;

  private static final int LAYOUT_ALMANACITEMCARDDREAMLABEL = 10;

  private static final int LAYOUT_ALMANACITEMCARDLINGQIANLABEL = 11;

  private static final int LAYOUT_ALMANACITEMCARDOMENCHILD = 12;

  private static final int LAYOUT_ALMANACITEMCARDZERICATEGORY = 13;

  private static final int LAYOUT_ALMANACITEMCOMPASSCOMPASS = 14;

  private static final int LAYOUT_ALMANACITEMCOMPASSHD = 15;

  private static final int LAYOUT_ALMANACITEMCOMPASSINFO = 16;

  private static final int LAYOUT_ALMANACITEMFEIXINGABOUT = 17;

  private static final int LAYOUT_ALMANACITEMSHICHENDETAILSFOLKLORE = 18;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSCARD = 19;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSDETAILS = 20;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSHEALTH = 21;

  private static final int LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD = 22;

  /**
   * Numbers 23 to 34 continue from the first 22; their declaration order has no effect, only that
   * each value stays distinct and appears both in INTERNAL_LAYOUT_ID_LOOKUP and in the switch.
   */
  private static final int LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS = 23;

  private static final int LAYOUT_ALMANACFRAGMENTZERIHIGH = 24;

  private static final int LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT = 25;

  private static final int LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER = 26;

  private static final int LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER = 27;

  private static final int LAYOUT_ALMANACACTIVITYCOMPASS = 28;

  private static final int LAYOUT_ALMANACACTIVITYFEIXING = 29;

  private static final int LAYOUT_ALMANACACTIVITYCOMPASSAI = 30;

  private static final int LAYOUT_ALMANACACTIVITYCOMPASSSKIN = 31;

  private static final int LAYOUT_ALMANACITEMCARDDREAM = 32;

  private static final int LAYOUT_ALMANACITEMCARDLINGQIAN = 33;

  private static final int LAYOUT_ALMANACITEMCARDZERI = 34;

  /**
   * Maps a layout resource id to its local number. The 23 is only an initial capacity:
   * SparseIntArray grows as the 34 puts below go in, and it keeps its keys sorted for binary
   * search.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Filled once, when the class is initialized. A layout left out here counts as unknown in
    // getDataBinder even if the switch has a case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_binder_zeri_viewpager, LAYOUT_ALMANACBINDERZERIVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_block_horizontal_image, LAYOUT_ALMANACBLOCKHORIZONTALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_block_vip_gift, LAYOUT_ALMANACBLOCKVIPGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_block_vip_weal, LAYOUT_ALMANACBLOCKVIPWEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_feixing_item_picture, LAYOUT_ALMANACFEIXINGITEMPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_fm_shichen_details, LAYOUT_ALMANACFMSHICHENDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_fragment_home_huangli, LAYOUT_ALMANACFRAGMENTHOMEHUANGLI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_fragment_home_huangli_slide_layout, LAYOUT_ALMANACFRAGMENTHOMEHUANGLISLIDELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_fragment_huangli_compare, LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_card_dream_label, LAYOUT_ALMANACITEMCARDDREAMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_card_lingqian_label, LAYOUT_ALMANACITEMCARDLINGQIANLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_card_omen_child, LAYOUT_ALMANACITEMCARDOMENCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_card_zeri_category, LAYOUT_ALMANACITEMCARDZERICATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_compass_compass, LAYOUT_ALMANACITEMCOMPASSCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_compass_hd, LAYOUT_ALMANACITEMCOMPASSHD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_compass_info, LAYOUT_ALMANACITEMCOMPASSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_feixing_about, LAYOUT_ALMANACITEMFEIXINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_shichen_details_folklore, LAYOUT_ALMANACITEMSHICHENDETAILSFOLKLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_card, LAYOUT_ALMANACITEMSOLARTERMSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_details, LAYOUT_ALMANACITEMSOLARTERMSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_health, LAYOUT_ALMANACITEMSOLARTERMSHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_health_child, LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD);
    // The entries from here on map local numbers 23 to 34. A put with a resource id that is
    // already present would replace the earlier number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_activity_solar_terms_details, LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_fragment_zeri_high, LAYOUT_ALMANACFRAGMENTZERIHIGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_fragment_zeri_high_result, LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_binder_zeri_high_month_header, LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_binder_zeri_high_month_pager, LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_activity_compass, LAYOUT_ALMANACACTIVITYCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_activity_feixing, LAYOUT_ALMANACACTIVITYFEIXING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_activity_compass_ai, LAYOUT_ALMANACACTIVITYCOMPASSAI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_activity_compass_skin, LAYOUT_ALMANACACTIVITYCOMPASSSKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_card_dream, LAYOUT_ALMANACITEMCARDDREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_card_lingqian, LAYOUT_ALMANACITEMCARDLINGQIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.almanac.R.layout.almanac_item_card_zeri, LAYOUT_ALMANACITEMCARDZERI);
  }

  /**
   * Builds the binding for one root view. Example: R.layout.almanac_block_vip_weal looks up to 4,
   * and a root tagged layout/almanac_block_vip_weal_0 gets an AlmanacBlockVipWealBindingImpl built
   * on component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A looked-up value of 0 means the layout is not in this table, so the method skips to null
    // without reading the view at all.
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table; it names the layout file the root view was
      // inflated from.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding class, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch matches by value, so the cases need not follow the constants' order; the last
      // two cases handle 23 and then 22. Each case accepts exactly one tag string compared with
      // equals, so a tag that differs in case or suffix fails.
      switch(localizedLayoutId) {
        case  LAYOUT_ALMANACBINDERZERIVIEWPAGER: {
          // Only the _0 tag is accepted here; any other tag for this layout goes on to the throw
          // below.
          if ("layout/almanac_binder_zeri_viewpager_0".equals(tag)) {
            return new AlmanacBinderZeriViewpagerBindingImpl(component, view);
          }
          // The message includes the tag actually received, which shows when a view came from a
          // different layout than the id passed in.
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBLOCKHORIZONTALIMAGE: {
          if ("layout/almanac_block_horizontal_image_0".equals(tag)) {
            return new AlmanacBlockHorizontalImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_horizontal_image is invalid. Received: " + tag);
        }
        // Numbers 3 and 4 cover the two VIP block layouts; each of them still needs its own exact
        // tag.
        case  LAYOUT_ALMANACBLOCKVIPGIFT: {
          if ("layout/almanac_block_vip_gift_0".equals(tag)) {
            return new AlmanacBlockVipGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_vip_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBLOCKVIPWEAL: {
          if ("layout/almanac_block_vip_weal_0".equals(tag)) {
            return new AlmanacBlockVipWealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_block_vip_weal is invalid. Received: " + tag);
        }
        // Number 5, the feixing picture item. The feixing about item is 17 and the feixing
        // activity is 29, and each has a separate tag.
        case  LAYOUT_ALMANACFEIXINGITEMPICTURE: {
          if ("layout/almanac_feixing_item_picture_0".equals(tag)) {
            return new AlmanacFeixingItemPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_feixing_item_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFMSHICHENDETAILS: {
          if ("layout/almanac_fm_shichen_details_0".equals(tag)) {
            return new AlmanacFmShichenDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fm_shichen_details is invalid. Received: " + tag);
        }
        // Number 7, the home huangli fragment. Its slide layout, number 8, has a different tag, so
        // a view from one of them cannot be bound as the other.
        case  LAYOUT_ALMANACFRAGMENTHOMEHUANGLI: {
          if ("layout/almanac_fragment_home_huangli_0".equals(tag)) {
            return new AlmanacFragmentHomeHuangliBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_home_huangli is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTHOMEHUANGLISLIDELAYOUT: {
          if ("layout/almanac_fragment_home_huangli_slide_layout_0".equals(tag)) {
            return new AlmanacFragmentHomeHuangliSlideLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_home_huangli_slide_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTHUANGLICOMPARE: {
          if ("layout/almanac_fragment_huangli_compare_0".equals(tag)) {
            return new AlmanacFragmentHuangliCompareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_huangli_compare is invalid. Received: " + tag);
        }
        // Number 10 is the dream label item. Number 32 below is the dream card, whose tag differs
        // only by leaving out _label.
        case  LAYOUT_ALMANACITEMCARDDREAMLABEL: {
          if ("layout/almanac_item_card_dream_label_0".equals(tag)) {
            return new AlmanacItemCardDreamLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_dream_label is invalid. Received: " + tag);
        }
        // Number 11 is the lingqian label; number 33 is the lingqian card without the label
        // suffix, and it is matched in its own case.
        case  LAYOUT_ALMANACITEMCARDLINGQIANLABEL: {
          if ("layout/almanac_item_card_lingqian_label_0".equals(tag)) {
            return new AlmanacItemCardLingqianLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_lingqian_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDOMENCHILD: {
          if ("layout/almanac_item_card_omen_child_0".equals(tag)) {
            return new AlmanacItemCardOmenChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_omen_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDZERICATEGORY: {
          if ("layout/almanac_item_card_zeri_category_0".equals(tag)) {
            return new AlmanacItemCardZeriCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_zeri_category is invalid. Received: " + tag);
        }
        // Numbers 14 to 16 are the three compass items; the compass activity and its ai and skin
        // screens take 28, 30 and 31 further down.
        case  LAYOUT_ALMANACITEMCOMPASSCOMPASS: {
          if ("layout/almanac_item_compass_compass_0".equals(tag)) {
            return new AlmanacItemCompassCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCOMPASSHD: {
          if ("layout/almanac_item_compass_hd_0".equals(tag)) {
            return new AlmanacItemCompassHdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_hd is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCOMPASSINFO: {
          if ("layout/almanac_item_compass_info_0".equals(tag)) {
            return new AlmanacItemCompassInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_compass_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMFEIXINGABOUT: {
          if ("layout/almanac_item_feixing_about_0".equals(tag)) {
            return new AlmanacItemFeixingAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_feixing_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSHICHENDETAILSFOLKLORE: {
          if ("layout/almanac_item_shichen_details_folklore_0".equals(tag)) {
            return new AlmanacItemShichenDetailsFolkloreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_shichen_details_folklore is invalid. Received: " + tag);
        }
        // Numbers 19 to 21 and 22 belong to solar-term items, and 23 is the solar-term details
        // activity; their five tags must not be mixed up.
        case  LAYOUT_ALMANACITEMSOLARTERMSCARD: {
          if ("layout/almanac_item_solar_terms_card_0".equals(tag)) {
            return new AlmanacItemSolarTermsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMSOLARTERMSDETAILS: {
          if ("layout/almanac_item_solar_terms_details_0".equals(tag)) {
            return new AlmanacItemSolarTermsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_details is invalid. Received: " + tag);
        }
        // Number 21, the health item. Its child item is number 22 and is handled in the final case
        // of the switch.
        case  LAYOUT_ALMANACITEMSOLARTERMSHEALTH: {
          if ("layout/almanac_item_solar_terms_health_0".equals(tag)) {
            return new AlmanacItemSolarTermsHealthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_health is invalid. Received: " + tag);
        }
        // From here the cases run through 24 to 34 and then come back to 23 and 22; the place of a
        // case in the switch does not change which number it answers.
        case  LAYOUT_ALMANACFRAGMENTZERIHIGH: {
          if ("layout/almanac_fragment_zeri_high_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_high is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACFRAGMENTZERIHIGHRESULT: {
          if ("layout/almanac_fragment_zeri_high_result_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_fragment_zeri_high_result is invalid. Received: " + tag);
        }
        // Numbers 26 and 27 are the header and the pager of the zeri high month view; each accepts
        // only its own tag.
        case  LAYOUT_ALMANACBINDERZERIHIGHMONTHHEADER: {
          if ("layout/almanac_binder_zeri_high_month_header_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_high_month_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACBINDERZERIHIGHMONTHPAGER: {
          if ("layout/almanac_binder_zeri_high_month_pager_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_binder_zeri_high_month_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYCOMPASS: {
          if ("layout/almanac_activity_compass_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYFEIXING: {
          if ("layout/almanac_activity_feixing_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityFeixingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_feixing is invalid. Received: " + tag);
        }
        // Number 30. Like the skin screen at 31, it is a layout separate from the compass activity
        // at 28 and does not share its tag.
        case  LAYOUT_ALMANACACTIVITYCOMPASSAI: {
          if ("layout/almanac_activity_compass_ai_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityCompassAiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_ai is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACACTIVITYCOMPASSSKIN: {
          if ("layout/almanac_activity_compass_skin_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivityCompassSkinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_compass_skin is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDDREAM: {
          if ("layout/almanac_item_card_dream_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardDreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_dream is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDLINGQIAN: {
          if ("layout/almanac_item_card_lingqian_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardLingqianBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_lingqian is invalid. Received: " + tag);
        }
        case  LAYOUT_ALMANACITEMCARDZERI: {
          if ("layout/almanac_item_card_zeri_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacItemCardZeriBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_card_zeri is invalid. Received: " + tag);
        }
        // Number 23 is declared before 24 but is checked near the end; this makes no difference to
        // the result.
        case  LAYOUT_ALMANACACTIVITYSOLARTERMSDETAILS: {
          if ("layout/almanac_activity_solar_terms_details_0".equals(tag)) {
            return new com.velviria.almanac.almanac.databinding.AlmanacActivitySolarTermsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_activity_solar_terms_details is invalid. Received: " + tag);
        }
        // Number 22 is the last case. A number in the lookup table with no case here would pass
        // the null-tag check and then fall out of the switch to null.
        case  LAYOUT_ALMANACITEMSOLARTERMSHEALTHCHILD: {
          if ("layout/almanac_item_solar_terms_health_child_0".equals(tag)) {
            return new AlmanacItemSolarTermsHealthChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for almanac_item_solar_terms_health_child is invalid. Received: " + tag);
        }
      }
    }
    // Reached for any layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * The overload for a binding spread over several root views; only the tag of views[0] is ever
   * read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root view to read a tag from, so null is returned before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload; 0 again means the layout is not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws here, before the switch is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No cases are listed, so a known layout whose first view is tagged still ends at the null
      // below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the binding lookup: from a root-view tag string to a layout resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // The tag must equal a key exactly. For example layout/almanac_item_card_zeri_0 gives
    // R.layout.almanac_item_card_zeri, while any string not in the map gives 0 through the null
    // check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id to its name, for example 11 to isVip and 23 to vm. SparseArray.get
   * returns null for a missing key, so an id outside 0..24 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns seven mappers, all created anew on every call; the capacity of 7 matches the number of
   * adds, so the list never has to grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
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
   * A nested holder class: it is initialized, and sKeys is filled, on the first access to sKeys,
   * not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 25 matches the 25 ids put below, 0 through 24.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(25);

    static {
      // Id 0 is _all. The remaining ids 1 to 24 follow the alphabetical order of the names, from
      // adapter to zeriAdapter.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "blockAdapter");
      sKeys.put(3, "commonAdapter");
      sKeys.put(4, "compassAdapter");
      sKeys.put(5, "currentIndex");
      sKeys.put(6, "data");
      sKeys.put(7, "groupAdapter");
      sKeys.put(8, "hdAdapter");
      sKeys.put(9, "holidayAdapter");
      // isUnLock gets 10 and isVip gets 11 because U sorts before V in that alphabetical order.
      sKeys.put(10, "isUnLock");
      sKeys.put(11, "isVip");
      sKeys.put(12, "item");
      sKeys.put(13, "itemDecoration");
      sKeys.put(14, "itemId");
      sKeys.put(15, "itemList");
      sKeys.put(16, "moreText");
      sKeys.put(17, "provider");
      sKeys.put(18, "recordsAdapter");
      sKeys.put(19, "rowCellAdapter");
      sKeys.put(20, "rowFirstAdapter");
      sKeys.put(21, "shiChenInfo");
      sKeys.put(22, "text");
      sKeys.put(23, "vm");
      sKeys.put(24, "zeriAdapter");
    }
  }

  /**
   * Also a holder class, so this map is built only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 23 is an initial capacity; HashMap resizes as the 34 entries below are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Each key is the exact root-view tag that getDataBinder accepts for its layout: layout/,
      // then the layout name, then _0.
      sKeys.put("layout/almanac_binder_zeri_viewpager_0", com.velviria.almanac.almanac.R.layout.almanac_binder_zeri_viewpager);
      sKeys.put("layout/almanac_block_horizontal_image_0", com.velviria.almanac.almanac.R.layout.almanac_block_horizontal_image);
      sKeys.put("layout/almanac_block_vip_gift_0", com.velviria.almanac.almanac.R.layout.almanac_block_vip_gift);
      sKeys.put("layout/almanac_block_vip_weal_0", com.velviria.almanac.almanac.R.layout.almanac_block_vip_weal);
      sKeys.put("layout/almanac_feixing_item_picture_0", com.velviria.almanac.almanac.R.layout.almanac_feixing_item_picture);
      sKeys.put("layout/almanac_fm_shichen_details_0", com.velviria.almanac.almanac.R.layout.almanac_fm_shichen_details);
      sKeys.put("layout/almanac_fragment_home_huangli_0", com.velviria.almanac.almanac.R.layout.almanac_fragment_home_huangli);
      sKeys.put("layout/almanac_fragment_home_huangli_slide_layout_0", com.velviria.almanac.almanac.R.layout.almanac_fragment_home_huangli_slide_layout);
      sKeys.put("layout/almanac_fragment_huangli_compare_0", com.velviria.almanac.almanac.R.layout.almanac_fragment_huangli_compare);
      sKeys.put("layout/almanac_item_card_dream_label_0", com.velviria.almanac.almanac.R.layout.almanac_item_card_dream_label);
      sKeys.put("layout/almanac_item_card_lingqian_label_0", com.velviria.almanac.almanac.R.layout.almanac_item_card_lingqian_label);
      sKeys.put("layout/almanac_item_card_omen_child_0", com.velviria.almanac.almanac.R.layout.almanac_item_card_omen_child);
      sKeys.put("layout/almanac_item_card_zeri_category_0", com.velviria.almanac.almanac.R.layout.almanac_item_card_zeri_category);
      sKeys.put("layout/almanac_item_compass_compass_0", com.velviria.almanac.almanac.R.layout.almanac_item_compass_compass);
      sKeys.put("layout/almanac_item_compass_hd_0", com.velviria.almanac.almanac.R.layout.almanac_item_compass_hd);
      sKeys.put("layout/almanac_item_compass_info_0", com.velviria.almanac.almanac.R.layout.almanac_item_compass_info);
      sKeys.put("layout/almanac_item_feixing_about_0", com.velviria.almanac.almanac.R.layout.almanac_item_feixing_about);
      sKeys.put("layout/almanac_item_shichen_details_folklore_0", com.velviria.almanac.almanac.R.layout.almanac_item_shichen_details_folklore);
      sKeys.put("layout/almanac_item_solar_terms_card_0", com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_card);
      sKeys.put("layout/almanac_item_solar_terms_details_0", com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_details);
      sKeys.put("layout/almanac_item_solar_terms_health_0", com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_health);
      sKeys.put("layout/almanac_item_solar_terms_health_child_0", com.velviria.almanac.almanac.R.layout.almanac_item_solar_terms_health_child);
      // These last twelve entries match local numbers 23 to 34. A layout added to
      // INTERNAL_LAYOUT_ID_LOOKUP but not here could be bound from its resource id but not found
      // from its tag.
      sKeys.put("layout/almanac_activity_solar_terms_details_0", com.velviria.almanac.almanac.R.layout.almanac_activity_solar_terms_details);
      sKeys.put("layout/almanac_fragment_zeri_high_0", com.velviria.almanac.almanac.R.layout.almanac_fragment_zeri_high);
      sKeys.put("layout/almanac_fragment_zeri_high_result_0", com.velviria.almanac.almanac.R.layout.almanac_fragment_zeri_high_result);
      sKeys.put("layout/almanac_binder_zeri_high_month_header_0", com.velviria.almanac.almanac.R.layout.almanac_binder_zeri_high_month_header);
      sKeys.put("layout/almanac_binder_zeri_high_month_pager_0", com.velviria.almanac.almanac.R.layout.almanac_binder_zeri_high_month_pager);
      sKeys.put("layout/almanac_activity_compass_0", com.velviria.almanac.almanac.R.layout.almanac_activity_compass);
      sKeys.put("layout/almanac_activity_feixing_0", com.velviria.almanac.almanac.R.layout.almanac_activity_feixing);
      sKeys.put("layout/almanac_activity_compass_ai_0", com.velviria.almanac.almanac.R.layout.almanac_activity_compass_ai);
      sKeys.put("layout/almanac_activity_compass_skin_0", com.velviria.almanac.almanac.R.layout.almanac_activity_compass_skin);
      sKeys.put("layout/almanac_item_card_dream_0", com.velviria.almanac.almanac.R.layout.almanac_item_card_dream);
      sKeys.put("layout/almanac_item_card_lingqian_0", com.velviria.almanac.almanac.R.layout.almanac_item_card_lingqian);
      sKeys.put("layout/almanac_item_card_zeri_0", com.velviria.almanac.almanac.R.layout.almanac_item_card_zeri);
    }
  }
}
