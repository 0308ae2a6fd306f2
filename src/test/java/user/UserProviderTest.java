package user;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velviria.almanac.base.enum_.Module;
import com.velviria.almanac.user.activity.CouponListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import module.router.ModuleRouter;
import com.velviria.almanac.main.Screens;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The server's "my coupons" module goes through the user service route (/user/service/main) to the coupon list, which opens. */
@RunWith(RobolectricTestRunner.class)
public class UserProviderTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void myCouponsModuleOpensTheCouponList() {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] unmatched = {false};
        ModuleRouter.INSTANCE.routeModule(app, Module.MyCoupons.getModuleName(), null, false,
                () -> { unmatched[0] = true; return Unit.INSTANCE; });
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), intent.getComponent().getClassName());
        // Started from the application context, so it needs a task of its own.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(unmatched[0]);

        // Signed out, the list loads nothing and leaves its loading state.
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(coupons.getViewBinding().stateView.isLoading());
    }
}
