/*
 * Robolectric tests drive the Qifutai screens for a signed-in user against a MockWebServer whose
 * dispatcher fakes the pray, offering and score endpoints. setUp points ApiClient at the server
 * and installs a stub LoginService that is signed in as "u1". tearDown puts back the previous
 * handler, stops the server and clears the GodDataManager stores that tests fill. The dispatcher
 * records each request body in `asked`, keyed by path without query, and tests read it to check
 * what was sent. Some replies depend on earlier requests: after a god removal the user gods come
 * back empty, and after an offer the merit reads 25 instead of 20.
 */
package mmc.fortunetelling.pray.qifutai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talvavan.pay.model.PayParams;
import com.google.gson.Gson;
import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.pay.GmPayActivity;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import account.LoginService;
import app.vip.VipManager;
import kotlin.Unit;
import launcher.ActivityLauncher;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaActivity;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopActivity;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopDetailActivity;
import mmc.fortunetelling.pray.qifutai.activity.MyWishActivity;
import mmc.fortunetelling.pray.qifutai.activity.UserScoreActivity;
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropThreeBinder;
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData;
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.dialog.DailyRewardDialog;
import mmc.fortunetelling.pray.qifutai.dialog.WishFinishDialog;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import module.router.ModuleRouter;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import oms.mmc.fast.multitype.RViewHolder;
import user.UserManager;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Qifutai jobs behind sign-in, run with a signed-in account handed to the program's sign-in seam. */
@RunWith(RobolectricTestRunner.class)
public class SignedInJobsTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own server and
     * its own `asked` map.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context app = RuntimeEnvironment.getApplication();
    /** The last request body of each pray path. */
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    /**
     * The login handler that was in place before the test, kept so tearDown can restore it.
     */
    private LoginService before;

    @Before
    public void setUp() throws Exception {
        // Checks run in order and the first match answers, so the user/gods check that depends on
        // a removal must come before the plain user/gods reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is recorded before the reply is chosen, and unmatched paths are
                // recorded too. The query is cut, so "/pray/god/remove?a=1" is stored as
                // "/pray/god/remove". A later request to the same path overwrites the earlier one.
                // A request without a body stores "".
                asked.put(path.replaceAll("\\?.*", ""), request.getBody().readUtf8());
                if (path.contains("/api/v4/gongping/list")) {
                    // This reply is a bare list with no status/content envelope. Sandalwood has
                    // product p6 with offering_num 3, which the pay list shows as "x3". Lotus has
                    // no score, and plum has score 5.
                    return new MockResponse().setBody("{\"list\":[{\"id\":3,\"name\":\"sandalwood\",\"type\":\"3\",\"subclassification\":3,"
                            + "\"status\":1,\"score\":10,\"nums\":1,\"products\":{\"list\":[{\"id\":\"p6\",\"amount\":\"6\",\"attribute\":{\"offering_num\":\"3\"}}]}},"
                            + "{\"id\":4,\"name\":\"lotus\",\"type\":\"3\",\"subclassification\":2,\"status\":1},{\"id\":5,\"name\":\"plum\",\"type\":\"3\",\"status\":1,\"score\":5,\"nums\":2}]}");
                }
                if (path.contains("god/list")) return ok("{\"data\":[{\"id\":15,\"name\":\"Guanyin\",\"type\":2}]}");
                if (path.contains("pray/gongping/list")) return ok("{\"data\":[{\"id\":3,\"name\":\"sandalwood\",\"type\":3}]}");
                if (path.contains("god/remove")) return ok("{}");
                // Once a removal has been asked, the user gods list is empty, so the Buddha page
                // drops from two pages to one.
                if (path.contains("user/gods") && asked.containsKey("/pray/god/remove")) return ok("{\"data\":[]}");
                // Merit is 20 until an offer has been created and 25 after, which the offering
                // test reads back on the page.
                String fude = asked.containsKey("/pray/offer/create") ? "25" : "20";
                // One user god, id 11 for god 15. Its continue_days of 3 feeds the offering finish
                // text.
                if (path.contains("user/gods")) return ok("{\"data\":[{\"id\":11,\"godid\":15,\"god_fude\":" + fude + ",\"continue_days\":3,\"wishid\":1}]}");
                // The user holds 2 of offering 3; the incense row shows this as its use count.
                if (path.contains("user/gongping")) return ok("{\"data\":[{\"offerid\":3,\"nums\":2}]}");
                if (path.contains("offer/create")) return ok("{\"add_score\":5,\"finish_add_score\":10,\"finish_prize_score\":0}");
                if (path.contains("reward/receive")) return ok("{}");
                if (path.contains("wish/repay")) return ok("{\"status\":true}");
                // The score for user u1 is answered as the bare text "120", which the coins page
                // shows.
                if (path.startsWith("/score/u1")) return new MockResponse().setBody("120");
                // Every other path gets status 0 and no content.
                return new MockResponse().setBody("{\"status\":0}");
            }
        });
        server.start();
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
        before = UserManager.getInstance().getLoginHandler();
        // The stub always reports signed in as "u1", and its goLogin does nothing, so no sign-in
        // screen ever opens.
        UserManager.getInstance().setPayProvider(new LoginService() {
            @Override
            public boolean isLogin(Context context) {
                return true;
            }

            @Override
            public String getUserId(Context context) {
                return "u1";
            }

            @Override
            public void goLogin(Context context) {
            }
        });
        // refresh is called after each swap of the handler, here and in tearDown.
        UserManager.getInstance().refresh();
    }

    @After
    public void tearDown() throws Exception {
        UserManager.getInstance().setPayProvider(before);
        UserManager.getInstance().refresh();
        server.shutdown();
        // Tests save gods, user gods and wishes through GodDataManager. Clearing the stores keeps
        // them from carrying over into the next test.
        GodDataManager.clear();
        GodDataManager.clearGods();
        GodDataManager.clearGongPings();
    }

    private static MockResponse ok(String content) {
        // Wraps content in the success envelope; for example, ok("{}") gives
        // {"status":1,"content":{}}.
        return new MockResponse().setBody("{\"status\":1,\"content\":" + content + "}");
    }

    /** A view of the topmost shown dialog (or popup) that holds one with this id. */
    private static View shown(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog to the oldest and skips dialogs no longer showing, so a
        // view in a dismissed dialog underneath is never returned.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it is measured and laid out. Width is exactly 1080
        // and height at most 1920, so a row beyond that height has no holder, and the call below
        // then throws a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Buddha page as the app opens it; waits until the user's altars are shown. */
    private BuddhaActivity buddha(Activity from) throws Exception {
        // The page is opened from what `from` started for BuddhaActivity.
        BuddhaActivity page = (BuddhaActivity) Screens.launch(Screens.nextOf(from, BuddhaActivity.class));
        ViewPager2 altars = page.findViewById(R.id.vVP2Buddha);
        // Two altar pages for the one user god the server returns. Waiting for them ensures the
        // user/gods reply has been applied before the test goes on.
        Screens.idleUntil(5000, () -> altars.getAdapter() != null && altars.getAdapter().getItemCount() == 2);
        return page;
    }

    /** My coins (the fubi route) opens the score page for a signed-in user with the coins the server holds; paying starts the chosen package, which stays unpaid. */
    @Test
    public void coinsPageShowsTheScoreAndPaysTheChosenPackage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes the "fubi" module; the callback only returns Unit.
        ModuleRouter.INSTANCE.routeModule(host, "fubi", null, false, () -> Unit.INSTANCE);
        UserScoreActivity score = (UserScoreActivity) Screens.launch(Screens.nextOf(host, UserScoreActivity.class));
        // The score arrives asynchronously, so the test waits for the label to end with the
        // server's 120 before checking the full text.
        Screens.idleUntil(5000, () -> ((TextView) score.findViewById(R.id.lingji_user_score_tv)).getText().toString().endsWith("120"));
        assertEquals(score.getString(R.string.lingji_user_score) + 120,
                ((TextView) score.findViewById(R.id.lingji_user_score_tv)).getText().toString());

        // The third charge item matches index 2 of the VipManager product arrays checked below.
        score.findViewById(R.id.lingji_score_charge_item3).performClick();
        score.findViewById(R.id.lingji_go_pay_btn).performClick();
        Intent pay = Screens.nextOf(score, GmPayActivity.class);
        PayParams params = (PayParams) pay.getSerializableExtra("com_velviria_pay_intent_params");
        assertEquals(VipManager.productCodes[2], params.getPriceProductId());
        assertEquals("u1", params.getUserId());
        assertTrue(params.getProductString().contains(VipManager.productIds[2]));

        // Answers the pay screen with a cancel, as if the user backed out without paying.
        shadowOf(score).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // The condition never holds, so this only lets 300 ms of queued work run.
        Screens.idleUntil(300, () -> false);
        // The score GET sends an empty body, so only a request to a score path that has a body
        // would count as a booking.
        assertEquals(0, asked.entrySet().stream().filter(e -> e.getKey().contains("/score/") && !e.getValue().isEmpty()).count());
    }

    /** The daily practice page gives a signed-in user the day's offering gift; claiming it asks the pray service. */
    @Test
    public void buddhaPageOffersTheDailyGift() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRouter.INSTANCE.openDailyWish(host);
        BuddhaActivity page = buddha(host);
        // The label plus the 20 merit of god_fude, since no offer has been made yet.
        assertEquals(page.getString(R.string.lj_service_fudezhi) + 20,
                ((TextView) page.findViewById(R.id.vATVFuNum)).getText().toString());

        // The daily gift dialog shows by itself when the page opens.
        Dialog gift = ShadowDialog.getLatestDialog();
        assertTrue(gift instanceof DailyRewardDialog && gift.isShowing());
        TextView claim = gift.findViewById(R.id.qifu_get_rewardbtn);
        assertEquals(page.getString(R.string.qifu_get_reward_login), claim.getText().toString());
        claim.performClick();
        Screens.idleUntil(5000, () -> !gift.isShowing());
        assertFalse(gift.isShowing());
        // The claim request carries the stub's user id as its token.
        assertTrue(asked.get("/pray/reward/receive").contains("token=u1"));

        // with no icons of the server's, the altar's top corners are the gift and the offering shop
        page.findViewById(R.id.vCLResTopLeft).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DailyRewardDialog && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the next top-corner tap is not answered by this dialog.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.vCLResTopRight).performClick();
        // Checks only that the offering shop was started from the page.
        Screens.nextOf(page, BuddhaPropShopActivity.class);
    }

    /** Tapping the god on its altar opens its detail; sending it off (asked again in the farewell) leaves only the empty altar. */
    @Test
    public void sendingTheGodOffClearsItsAltar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRouter.INSTANCE.openDailyWish(host);
        BuddhaActivity page = buddha(host);
        // Tapping the center god opens its detail dialog, which holds the send-off button.
        page.findViewById(R.id.vACIVCenterBuddha).performClick();
        Screens.idleUntil(2000, () -> shown(R.id.vTvSend) != null);
        shown(R.id.vTvSend).performClick();
        Screens.idleUntil(2000, () -> shown(R.id.vBtnSend) != null);
        // The farewell text names the god as "Guanyin", the name god/list gives for god 15.
        assertEquals(page.getString(R.string.qifu_back_text1, "Guanyin"), ((TextView) shown(R.id.vTvContent)).getText().toString());

        shown(R.id.vBtnSend).performClick();
        ViewPager2 altars = page.findViewById(R.id.vVP2Buddha);
        // After the removal, user/gods answers an empty list, so one page is left.
        Screens.idleUntil(5000, () -> altars.getAdapter().getItemCount() == 1);
        assertEquals(1, altars.getAdapter().getItemCount());
        // The removal names user god 11, the only user god the server listed.
        assertTrue(asked.get("/pray/god/remove").contains("user_god_id=11"));
    }

    /** A god invited from the li-fo ranking opens its offering guide; offering held incense shows the day's finish and the merit read again. */
    @Test
    public void offeringIncenseFromTheGuideAddsMerit() throws Exception {
        Bundle god = new Bundle();
        god.putInt("godid", 15);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Launcher code 8 with godid 15, the god the server lists.
        ActivityLauncher.launch(host, 8, god);
        BuddhaActivity page = buddha(host);

        // The guide dialog shows first, and its button opens the offering list.
        Screens.idleUntil(2000, () -> shown(R.id.qifu_gongfeng_dailog_btn) != null);
        shown(R.id.qifu_gongfeng_dailog_btn).performClick();
        Screens.idleUntil(5000, () -> shown(R.id.vRvSupport) != null);
        // Row 0 is sandalwood, offering 3. Its use count of 2 comes from the user/gongping nums
        // for offerid 3.
        View incense = row((RecyclerView) shown(R.id.vRvSupport), 0);
        TextView lotus = BuddhaPropShopTest.find(row((RecyclerView) shown(R.id.vRvSupport), 1), TextView.class);
        TextView plum = BuddhaPropShopTest.find(row((RecyclerView) shown(R.id.vRvSupport), 2), TextView.class);
        // The plum text is filled after binding, so the test waits for it before comparing.
        Screens.idleUntil(1000, () -> plum.getText().length() > 0);
        assertEquals("lotus " + page.getString(R.string.lj_service_free) + "|plum (0)", lotus.getText() + "|" + plum.getText());
        assertEquals(page.getString(R.string.lj_service_has_use_count_format, "2"),
                ((TextView) incense.findViewById(R.id.vACTVUse)).getText().toString());
        // Uses one of the 2 held sandalwood offerings, which sends offer/create.
        incense.findViewById(R.id.vACTVUse).performClick();
        Screens.idleUntil(5000, () -> shown(R.id.vTvContent) != null);

        // The offer names user god 11 and offering 3.
        String offer = asked.get("/pray/offer/create");
        assertTrue(offer.contains("user_god_id=11") && offer.contains("offer_id=3"));
        // three days in a row: four more to the week, with the day's 10 merit
        assertEquals(page.getString(R.string.qifu_gongfeng_dialog_text2, "Guanyin", "", 3, page.getString(R.string.qifu_gongfeng_dialog_text2_1),
                4, 10, page.getString(R.string.qifu_gongfeng_dialog_text2_2)), ((TextView) shown(R.id.vTvContent)).getText().toString());
        // Merit is read again after the offer. user/gods now answers 25 because offer/create has
        // been recorded.
        Screens.idleUntil(2000, () -> ((TextView) page.findViewById(R.id.vATVFuNum)).getText().toString().endsWith("25"));
        assertEquals(page.getString(R.string.lj_service_fudezhi) + 25,
                ((TextView) page.findViewById(R.id.vATVFuNum)).getText().toString());
    }

    /** A row of the offering list that showed three offerings, bound again to a row of one, shows and taps only that one. */
    @Test
    public void aRecycledOfferingRowKeepsNoEarlierOfferings() {
        List<BuddhaPropNormalBean> beans = new ArrayList<>();
        for (String name : new String[]{"plum", "peach", "pear"}) {
            // Each bean is parsed from JSON with only a name and a score of 5.
            beans.add(new BuddhaPropNormalBean(new Gson().fromJson("{\"name\":\"" + name + "\",\"score\":5}", BuddhaPropData.class)));
        }
        List<BuddhaPropNormalBean> tapped = new ArrayList<>();
        BuddhaPropThreeBinder binder = new BuddhaPropThreeBinder(bean -> {
            tapped.add(bean);
            return Unit.INSTANCE;
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RViewHolder holder = binder.onCreateViewHolder(host, new FrameLayout(host));
        // The first bind fills all three slots; the second bind reuses the same holder for a
        // single offering.
        binder.onBindViewHolder(holder, new BuddhaPropThreeBinder.Item(beans));
        // The one-item list is a copy of the sublist, so the item shares no backing list with
        // `beans`.
        binder.onBindViewHolder(holder, new BuddhaPropThreeBinder.Item(new ArrayList<>(beans.subList(0, 1))));
        ViewGroup second = (ViewGroup) ((ViewGroup) holder.itemView).getChildAt(1);
        // The second slot's text is cleared rather than still showing "peach".
        assertEquals("", ((TextView) second.getChildAt(1)).getText().toString());
        second.performClick();
        // A tap on an emptied slot must not call the callback with an earlier bean.
        assertTrue(tapped.isEmpty());
    }

    /** Buying incense from the offering list opens its shop page; the chosen product's pay answers unpaid. */
    @Test
    public void buyingIncenseStaysUnpaid() throws Exception {
        Bundle god = new Bundle();
        god.putInt("godid", 15);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.launch(host, 8, god);
        BuddhaActivity page = buddha(host);
        Screens.idleUntil(2000, () -> shown(R.id.qifu_gongfeng_dailog_btn) != null);
        shown(R.id.qifu_gongfeng_dailog_btn).performClick();
        Screens.idleUntil(5000, () -> shown(R.id.vRvSupport) != null);
        // The pay button of row 0, sandalwood, opens that offering's shop detail page.
        row((RecyclerView) shown(R.id.vRvSupport), 0).findViewById(R.id.vACTVPay).performClick();

        BuddhaPropShopDetailActivity shop = (BuddhaPropShopDetailActivity) Screens.launch(
                Screens.nextOf(page, BuddhaPropShopDetailActivity.class));
        shop.findViewById(R.id.vACTVPay).performClick();
        Screens.idleUntil(1000, () -> shown(R.id.vACTVConfirm) != null);
        TextView count = BuddhaPropShopTest.find(row((RecyclerView) shown(R.id.vRvPay), 0), TextView.class);
        // "x3" is the offering_num of product p6 in the offering list reply.
        assertEquals("x3", count.getText().toString());
        shown(R.id.vACTVConfirm).performClick();
        Screens.idleUntil(1000, () -> false);
        // Under Robolectric the charge fails, the shop shows the charge-fail toast and stays open.
        assertEquals(shop.getString(com.talvavan.pay.R.string.pay_gm_charge_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(shop.isFinishing());
    }

    /** My wishes of a god no longer enshrined here: a kept wish is still listed, and tapping it opens no thanks. */
    @Test
    public void tappingAWishOfAGodNotEnshrinedOpensNoThanks() throws Exception {
        // User god 12 is not among the user gods the server lists; only 11 is.
        MyWishActivity myWish = openMyWishesWith(43, 12);
        // Waits until the page has asked for the wish list, so the list reflects the reply.
        Screens.idleUntil(2000, () -> asked.containsKey("/pray/wish/list"));
        ListView wishes = myWish.findViewById(R.id.qifu_mywish_list);
        // Footer rows are subtracted so that only wish rows are counted.
        assertEquals(1, wishes.getAdapter().getCount() - wishes.getFooterViewsCount());
        // Item click with no view, position 0 and the wish's id 43.
        wishes.performItemClick(null, 0, 43);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** My wishes (by its Intent: nothing in the app opens that screen): thanks above the coins held open the coins page; the free thanks is booked and the wish shows finished. */
    @Test
    public void thankingForAWishShowsItFinished() throws Exception {
        God guanyin = new God();
        guanyin.setId(15);
        guanyin.setName("Guanyin");
        guanyin.setType(2);
        // God 15 is saved locally because the page works from GodDataManager.
        GodDataManager.saveGods(Collections.singletonList(guanyin));
        GodDataManager.saveUserGod(new UserGod(11, 15, 15, 0, 1, 1700000000L, 0,
                3, 5, 0, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, -1, 0L, 0, -1, 0L, "", -1, 0L, -1, 0L));
        // Wish 42 is kept under user god 11, which matches the saved user god.
        MyWishActivity myWish = openMyWishesWith(42, 11);
        // the 進行中 / 已還願 tab labels read on the page's white
        com.flyco.tablayout.SlidingTabLayout tabs = myWish.findViewById(R.id.qifu_wish_tab);
        for (int i = 0; i < 2; i++) assertNotEquals(android.graphics.Color.WHITE, tabs.getTitleView(i).getCurrentTextColor());
        Screens.idleUntil(2000, () -> asked.containsKey("/pray/wish/list"));
        ListView wishes = myWish.findViewById(R.id.qifu_mywish_list);
        // Opens the thanks dialog for wish 42.
        wishes.performItemClick(null, 0, 42);
        Dialog repay = ShadowDialog.getLatestDialog();
        // With the dialog's default choice, confirming shows the no-fubi toast and starts the
        // score page.
        repay.findViewById(R.id.qifu_xisui_sure_btn).performClick();
        assertEquals(myWish.getString(R.string.qifu_backwish_nofubi), ShadowToast.getTextOfLatestToast());
        Screens.nextOf(myWish, UserScoreActivity.class);

        // Switches to the free option, which books the thanks with a score of 0.
        repay.findViewById(R.id.qifu_xisui_freefubi_rbtn).performClick();
        repay.findViewById(R.id.qifu_xisui_sure_btn).performClick();
        // The finish dialog appears only after the wish/repay reply of status true.
        Screens.idleUntil(5000, () -> ShadowDialog.getLatestDialog() instanceof WishFinishDialog);
        Dialog finished = ShadowDialog.getLatestDialog();
        assertTrue(finished instanceof WishFinishDialog && finished.isShowing());
        assertEquals(myWish.getString(R.string.qifu_endwish_freefude_tip),
                ((TextView) finished.findViewById(R.id.xinde_content_edittext)).getText().toString());
        String thanks = asked.get("/pray/wish/repay");
        // The thanks request carries score 0 and the wish's id 42.
        assertTrue(thanks.contains("score=0") && thanks.contains("wish_id=42"));
    }

    /** Saves a wish for mother's health under the given user god and opens My wishes of that god. */
    private MyWishActivity openMyWishesWith(int wishId, int userGodId) throws Exception {
        Wish wish = new Wish();
        wish.setId(wishId);
        wish.setUsergodid(userGodId);
        wish.setUserName("Health");
        wish.setContent("health for mother");
        // The wish is saved locally under the given user god id before the page opens.
        GodDataManager.saveWish(wish);
        // The user god id is put as a long. An int extra would be stored in the Bundle as a
        // different type.
        MyWishActivity myWish = (MyWishActivity) Screens.launch(new Intent(app, MyWishActivity.class).putExtra("userGodId", (long) userGodId));
        // Runs 100 ms of the main looper's queued work so the page has started loading before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return myWish;
    }
}
