package com.velviria.almanac.user;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.user.databinding.UserActivityCouponBindingImpl;
import com.velviria.almanac.user.databinding.UserActivityOrderListBindingImpl;
import com.velviria.almanac.user.databinding.UserBinderCardsBindingImpl;
import com.velviria.almanac.user.databinding.UserBinderCardsMenuBindingImpl;
import com.velviria.almanac.user.databinding.UserFragmentUserCenterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layouts to their binding classes by way of small local ids 1 to 5 (0 means "not a layout of this module").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_USERACTIVITYCOUPON = 1;

  private static final int LAYOUT_USERACTIVITYORDERLIST = 2;

  private static final int LAYOUT_USERBINDERCARDS = 3;

  private static final int LAYOUT_USERBINDERCARDSMENU = 4;

  private static final int LAYOUT_USERFRAGMENTUSERCENTER = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.user.R.layout.user_activity_coupon, LAYOUT_USERACTIVITYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.user.R.layout.user_activity_order_list, LAYOUT_USERACTIVITYORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.user.R.layout.user_binder_cards, LAYOUT_USERBINDERCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.user.R.layout.user_binder_cards_menu, LAYOUT_USERBINDERCARDSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velviria.almanac.user.R.layout.user_fragment_user_center, LAYOUT_USERFRAGMENTUSERCENTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USERACTIVITYCOUPON: {
          if ("layout/user_activity_coupon_0".equals(tag)) {
            return new UserActivityCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYORDERLIST: {
          if ("layout/user_activity_order_list_0".equals(tag)) {
            return new UserActivityOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_USERBINDERCARDS: {
          if ("layout/user_binder_cards_0".equals(tag)) {
            return new UserBinderCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_binder_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_USERBINDERCARDSMENU: {
          if ("layout/user_binder_cards_menu_0".equals(tag)) {
            return new UserBinderCardsMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_binder_cards_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTUSERCENTER: {
          if ("layout/user_fragment_user_center_0".equals(tag)) {
            return new UserFragmentUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_user_center is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/user_activity_coupon_0", com.velviria.almanac.user.R.layout.user_activity_coupon);
      sKeys.put("layout/user_activity_order_list_0", com.velviria.almanac.user.R.layout.user_activity_order_list);
      sKeys.put("layout/user_binder_cards_0", com.velviria.almanac.user.R.layout.user_binder_cards);
      sKeys.put("layout/user_binder_cards_menu_0", com.velviria.almanac.user.R.layout.user_binder_cards_menu);
      sKeys.put("layout/user_fragment_user_center_0", com.velviria.almanac.user.R.layout.user_fragment_user_center);
    }
  }
}
