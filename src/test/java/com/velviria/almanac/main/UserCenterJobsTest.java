/*
 * Tests the user screens reached through ARouter routes and UserCenterLauncher. Each screen is
 * opened by running the route or launcher, idling the main looper and launching the intent that
 * was recorded as started. The first test moves from the home activity's me tab through the coupon
 * page to sign-in. Sign-in is held in UserManager, and the header is checked against it. The
 * second test opens the user centre's menu, the orders list and its load state.
 */
package com.velviria.almanac.main;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.user.R;
import com.velviria.almanac.user.activity.CouponListActivity;
import com.velviria.almanac.user.activity.OrderListActivity;
import com.velviria.almanac.user.activity.UserCenterActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mellivora.widget.multiple.MultipleStatusView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import user.UserManager;
import usercenter.UserCenterLauncher;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab: its menu tiles (coupons say to sign in while signed out), the avatar signing the user in and the
 * header naming them; the user centre as the wish page opens it (route /user/act/main), the first tile opening
 * the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void meTabLeavesItsLoadingStateAndShowsTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // action_tab_type picks the tab, and the same key is the fragment's tag below. Idling lets
        // ARouter's navigation record the started activity.
        ARouter.getInstance().build("/home/act/main").withString("action_tab_type", "key_me_fragment").navigation(app);
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = (HomeActivity) Screens.launch(shadowOf(app).getNextStartedActivity());
        // requireView throws if the me fragment exists but its view was never created.
        View me = home.getSupportFragmentManager().findFragmentByTag("key_me_fragment").requireView();
        MultipleStatusView status = me.findViewById(R.id.statusView);
        // Waits up to 2000 for loading to end. The assertFalse after it fails the test if the wait
        // ran out.
        Screens.idleUntil(2000, () -> !status.isLoading());
        assertFalse(status.isLoading());
        RecyclerView menus = me.findViewById(R.id.rvMenus);
        assertTrue(menus.isShown());
        // getChildAt counts laid-out children, so with an unscrolled list child 0 is the first
        // tile.
        assertEquals("我的訂單", ((TextView) menus.getChildAt(0).findViewById(R.id.tvMenu)).getText().toString());

        // signed out, the coupons page says so instead of an empty page
        menus.getChildAt(1).performClick();
        CouponListActivity coupons = (CouponListActivity) Screens.launch(Screens.nextOf(home, CouponListActivity.class));
        // Searches the text of the whole window, wherever the tip is placed.
        assertTrue(Screens.texts(coupons.getWindow().getDecorView()).contains(coupons.getString(R.string.user_coupon_login_tip)));

        // the avatar signs the user in, and the header names them
        TextView name = me.findViewById(R.id.tvUserName);
        assertEquals(home.getString(R.string.user_login_tip), name.getText().toString());
        me.findViewById(R.id.ivAvatar).performClick();
        // Waits until UserManager reports a login and the header no longer shows the sign-in tip.
        // contentEquals compares the CharSequence as text.
        Screens.idleUntil(2000, () -> UserManager.getInstance().isLogin() && !home.getString(R.string.user_login_tip).contentEquals(name.getText()));
        assertEquals(UserManager.getInstance().getUserInfo().getNickName(), name.getText().toString());
    }

    @Test
    public void userCentreMenuOpensTheOrders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty Bundle passes no options, so the launcher's default route is what gets checked.
        new UserCenterLauncher().openUserCenter(app, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterActivity centre = (UserCenterActivity) Screens.launch(intent);

        RecyclerView menus = centre.findViewById(R.id.rvMenus);
        // The exact width is 480 and the height is UNSPECIFIED, so the list measures as tall as
        // its rows need. The layout call then creates the children that getChildAt reads.
        menus.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menus.layout(0, 0, 480, menus.getMeasuredHeight());
        // Twelve tiles in all; the orders tile is the first of them.
        assertEquals(12, menus.getAdapter().getItemCount());
        View orders = menus.getChildAt(0);
        assertEquals(centre.getString(R.string.user_menu_order), ((TextView) orders.findViewById(R.id.tvMenu)).getText().toString());

        // Signed out, the orders list still has to open and then end its loading state.
        orders.performClick();
        OrderListActivity list = (OrderListActivity) Screens.launch(Screens.nextOf(centre, OrderListActivity.class));
        // signed out: the list loads nothing and leaves its loading state
        assertFalse(list.getViewBinding().vLoadView.isLoading());
    }
}
