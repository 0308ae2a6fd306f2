/*
 * Seeds KeyValueStore with JSON for treasures (ids and expiry in cbg_shengpin_list, names in
 * cbg_shengpin_info), lamps (key_my_lamp) and charms (fy_payed_dalroza). It then drives the
 * treasure route through ModuleRouter and the expiry notices through the QiFuProvider that
 * ServiceLocator returns. Route checks read the started intent and the lists on the built pages,
 * while notice checks read Robolectric's NotificationManager shadow. Treasure and lamp times are
 * epoch seconds, and the charm's buy time is epoch milliseconds.
 */
package qifu.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velviria.almanac.main.Screens;
import com.velviria.cangbaoge.activity.CbgChoiceActivity;
import com.velviria.cangbaoge.activity.CbgMyGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.QiFuProvider;
import module.router.ModuleRouter;
import service.ServiceLocator;
import storage.KeyValueStore;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qifu service as the program reaches it: ARouter's /qifu/service/main behind ServiceLocator,
 * the server-driven treasure-house route, and the expiry notices for treasures and lamps.
 */
@RunWith(RobolectricTestRunner.class)
public class QiFuServiceImplTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @Test
    public void treasureRouteOpensTheTreasureHouse() {
        Application app = RuntimeEnvironment.getApplication();
        // Goods ids come from the list, and their names come from the info entries with the
        // matching goods_id.
        KeyValueStore.INSTANCE.putString("cbg_shengpin_list", "[{\"goods_id\":3},{\"goods_id\":7}]");
        KeyValueStore.INSTANCE.putString("cbg_shengpin_info",
                "[{\"goods_id\":3,\"goods_name\":\"聚宝盆\"},{\"goods_id\":7,\"goods_name\":\"玉如意\"}]");

        // The route turns data "7" into the int extra ext_data_8.
        ModuleRouter.INSTANCE.routeModule(app, "cangbaoge", "{\"data\":\"7\"}", false, () -> kotlin.Unit.INSTANCE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CbgChoiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("ext_data_8", 0));

        Activity page = Robolectric.buildActivity(CbgChoiceActivity.class, intent).setup().get();
        // Lets work posted during page creation run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView goods = Screens.firstOf(page.findViewById(android.R.id.content), ListView.class);
        assertTrue(Screens.texts(page.findViewById(android.R.id.content)).contains("藏寶閣"));
        // The asked-for treasure comes first.
        assertEquals("玉如意", goods.getAdapter().getItem(0));
        // The other treasures keep their stored order behind the asked-for one.
        assertEquals("聚宝盆", goods.getAdapter().getItem(1));

        // A treasure opens the user's treasures.
        goods.performItemClick(goods, 0, 0);
        // The user's treasures keep the stored order, so goods 3 comes first there even though
        // goods 7 was tapped.
        Activity mine = Robolectric.buildActivity(CbgMyGoodsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView myGoods = Screens.firstOf(mine.findViewById(android.R.id.content), ListView.class);
        assertEquals("聚宝盆", myGoods.getAdapter().getItem(0));
        assertEquals(2, myGoods.getAdapter().getCount());
    }

    @Test
    public void expiringTreasuresAndLampsAreNoticed() {
        Context app = RuntimeEnvironment.getApplication();
        // The expiry fields hold seconds, hence the division.
        long now = System.currentTimeMillis() / 1000L;
        // 3 days left is noticed, 4 days is not.
        KeyValueStore.INSTANCE.putString("cbg_shengpin_list",
                "[{\"goods_id\":7,\"expire_time\":" + (now + 3 * 86400) + "},{\"goods_id\":3,\"expire_time\":" + (now + 4 * 86400) + "}]");
        // Only goods 7 has a name entry, and goods 3 lies outside the window anyway.
        KeyValueStore.INSTANCE.putString("cbg_shengpin_info", "[{\"goods_id\":7,\"goods_name\":\"玉如意\"}]");
        // Lamp end times are strings. The two-notice count below shows that 7 days left is noticed
        // and 8 days is not.
        KeyValueStore.INSTANCE.putString("key_my_lamp",
                "[{\"lamp_name\":\"财神灯\",\"end_time\":\"" + (now + 7 * 86400) + "\"},{\"lamp_name\":\"姻缘灯\",\"end_time\":\"" + (now + 8 * 86400) + "\"}]");

        QiFuProvider provider = ServiceLocator.getInstance().getQiFuProvider();
        provider.notifyGoodsExpiring(app);
        provider.notifyLampExpiring(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The two notices are one for a treasure and one for a lamp.
        assertEquals(2, shadowOf(manager).size());
        // Each kind of notice is read back by the id it was posted under.
        assertTitle("玉如意", shadowOf(manager).getNotification(1010));
        assertTitle("财神灯", shadowOf(manager).getNotification(1012));
    }

    @Test
    public void expiringCharmIsNoticed() {
        Context app = RuntimeEnvironment.getApplication();
        // Asked for 12 days ago and never opened: the 15-day window leaves 3 days, which is noticed.
        long bought = System.currentTimeMillis() - 12 * 86400000L;
        KeyValueStore.INSTANCE.putString("fy_payed_dalroza",
                "[{\"type\":2,\"id\":1,\"fuId\":\"f2\",\"fuName\":\"平安符\",\"firstBuyTime\":" + bought + "}]");

        ServiceLocator.getInstance().getQiFuProvider().notifyFuExpiring(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // The notice is read by position, since only one is posted.
        assertTitle("平安符", shadowOf(manager).getAllNotifications().get(0));
    }

    private static void assertTitle(String name, Notification notification) {
        // String.valueOf turns a missing title into "null", so the check fails with a message
        // rather than a NullPointerException. Using contains lets the title carry more words than
        // the name.
        String title = String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
        if (!title.contains(name)) throw new AssertionError(title + " does not name " + name);
    }
}
