package com.velviria.almanac.main;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.user.R;
import com.velviria.almanac.user.activity.OrderListActivity;
import com.velviria.almanac.user.activity.UserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import usercenter.UserCenterLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user centre as the wish page opens it (route /user/act/main): its menu tiles, the first opening the orders. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    @Test
    public void userCentreMenuOpensTheOrders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new UserCenterLauncher().openUserCenter(app, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterActivity centre = (UserCenterActivity) Screens.launch(intent);

        RecyclerView menus = centre.findViewById(R.id.rvMenus);
        menus.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menus.layout(0, 0, 480, menus.getMeasuredHeight());
        assertEquals(12, menus.getAdapter().getItemCount());
        View orders = menus.getChildAt(0);
        assertEquals(centre.getString(R.string.user_menu_order), ((TextView) orders.findViewById(R.id.tvMenu)).getText().toString());

        orders.performClick();
        OrderListActivity list = (OrderListActivity) Screens.launch(Screens.nextOf(centre, OrderListActivity.class));
        // signed out: the list loads nothing and leaves its loading state
        assertFalse(list.getViewBinding().vLoadView.isLoading());
    }
}
