package mmc.fortunetelling.pray.qifutai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import account.LoginService;
import com.velviria.almanac.base.bean.qifu.BaseRank;
import backend.Backend;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopActivity;
import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopDetailActivity;
import mmc.fortunetelling.pray.qifutai.activity.GongFengListActivity;
import mmc.fortunetelling.pray.qifutai.activity.HuanYuanAtivity;
import mmc.fortunetelling.pray.qifutai.dao.GongFengData;
import mmc.fortunetelling.pray.qifutai.dialog.GodIntroDialog;
import mmc.fortunetelling.pray.qifutai.dialog.LampGFLimitDialog;
import mmc.fortunetelling.pray.qifutai.activity.GodListActivity;
import mmc.fortunetelling.pray.qifutai.activity.MakeWishActivity;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import qifu.RankParser;
import pay.ProductPriceUtils;
import user.UserManager;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The qifutai wish job against the app's server stand-in (stubs/backend): the god list loads, wishes made are kept and listed back. */
@RunWith(RobolectricTestRunner.class)
public class QifutaiServerJobsTest {
    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    private Backend backend;
    private String apiUrl;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        apiUrl = ApiClient.INSTANCE.getApiUrl();
        ApiClient.INSTANCE.setApiUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
        ApiClient.INSTANCE.setApiUrl(apiUrl);
        GodDataManager.clear();
        GodDataManager.clearGods();
    }

    /** Writes a wish to Guanyin (god 12) on the make-wish page as the god list opens it, and confirms it. */
    private void makeWish(String title, String content) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeWishActivity.class)
                .putExtra("godId", 12).putExtra("usergodId", 0L).putExtra("wishId", 0).putExtra("wishType", 3);
        Activity make = Screens.launch(intent);
        // the page names the god as witness (it loads the gods itself when no page has yet)
        TextView witness = make.findViewById(R.id.xuyuan_daxian_content);
        Screens.idleUntil(5000, () -> witness.getText().length() > 0);
        assertEquals("請觀世音菩薩為您的心願作證", witness.getText().toString());
        ((EditText) make.findViewById(R.id.qifu_addwish_et)).setText(title);
        ((EditText) make.findViewById(R.id.xuyuan_content_edittext)).setText(content);
        make.findViewById(R.id.vBaseTopFlEndOne).performClick();
        if (content.trim().isEmpty()) return;
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.xuyuan_confirm_button).performClick();
        Screens.idleUntil(5000, make::isFinishing);
    }

    @Test
    public void twoWishesAreKeptAndListedAndAnEmptyOneIsRefused() throws Exception {
        // the god list loads the gods from the server
        Activity gods = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), GodListActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the page lays out its tabs 50 ms after it opens
        Screens.idleUntil(5000, () -> Screens.texts(gods.getWindow().getDecorView()).contains("觀世音菩薩"));
        assertTrue(Screens.texts(gods.getWindow().getDecorView()).contains("觀世音菩薩"));
        GodDataManager.clearGods(); // the make-wish page is also opened with no gods loaded

        makeWish("平安", "闔家平安");
        makeWish("學業", "學業進步");
        makeWish("空", "   ");
        assertEquals("心願內容不能為空", ShadowToast.getTextOfLatestToast());

        // the wish page's own call lists both wishes, newest first, and no empty one
        String[] page = new String[1];
        WishHttpClient.getInstance().queryWishPage("", 0, 1, 0, new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                page[0] = response;
            }
        });
        Screens.idleUntil(5000, () -> page[0] != null);
        JSONArray wishes = new JSONObject(ResponseParser.parse(page[0]).getContent()).getJSONArray("data");
        assertEquals(2, wishes.length());
        assertEquals("學業進步", wishes.getJSONObject(0).getString("content"));
        assertEquals("闔家平安", wishes.getJSONObject(1).getString("content"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A lit lamp to offer (the lamp module's consecrate step): the offering list shows the signed-in user's gods, and the god tapped gets the lamp. */
    @Test
    public void offeringListPlacesTheLampOnTheGodTapped() throws Exception {
        LoginService before = signIn("u1");
        try {
            makeWish("平安", "闔家平安");

            GongFengData lamp = new GongFengData();
            lamp.setList_id("MD1");
            lamp.setR_type("lamp");
            lamp.setR_id("3");
            lamp.setR_name("財神燈");
            lamp.setR_image("");
            Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), GongFengListActivity.class).putExtra("data", lamp));
            RecyclerView rows = list.findViewById(R.id.qifutai_gongfeng_list_rv);
            Screens.idleUntil(5000, () -> rows.getChildCount() > 0);
            assertEquals("大仙：觀世音菩薩", text(rows.getChildAt(0), R.id.gongfeng_list_item_name_tv));
            assertEquals("空缺", text(rows.getChildAt(0), R.id.gongfeng_list_lamp_name_tv));

            rows.getChildAt(0).findViewById(R.id.ly_item).performClick();
            Screens.idleUntil(5000, () -> rows.getChildAt(0) != null && "財神燈".equals(text(rows.getChildAt(0), R.id.gongfeng_list_lamp_name_tv)));
            assertEquals("財神燈", text(rows.getChildAt(0), R.id.gongfeng_list_lamp_name_tv));
        } finally {
            UserManager.getInstance().setPayProvider(before);
            UserManager.getInstance().refresh();
        }
    }

    /** Signs the user (id) in through the program's sign-in seam; answers the sign-in that was there. */
    private static LoginService signIn(String id) {
        LoginService before = UserManager.getInstance().getLoginHandler();
        UserManager.getInstance().setPayProvider(new LoginService() {
            @Override
            public boolean isLogin(Context context) {
                return true;
            }

            @Override
            public String getUserId(Context context) {
                return id;
            }

            @Override
            public void goLogin(Context context) {
            }
        });
        UserManager.getInstance().refresh();
        return before;
    }

    /** Taps the view that shows this text. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String ask(java.util.function.Consumer<EmptyCallback> call) {
        String[] reply = new String[1];
        call.accept(new EmptyCallback() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }
        });
        Screens.idleUntil(5000, () -> reply[0] != null);
        return reply[0];
    }

    /** Offerings are priced in coins: the daily gift's 10 coins (with only 5 merit) buy the flowers (10 coins). */
    @Test
    public void theDailyGiftsCoinsBuyAnOffering() throws Exception {
        LoginService before = signIn("u3");
        try {
            ask(cb -> WishHttpClient.getInstance().receiveReward("u3", "1", cb));
            UserManager.getInstance().refresh();
            Screens.idleUntil(5000, () -> UserManager.getInstance().getUserInfo().getScore() == 10);
            int[] code = {-1};
            BuddhaDataManage.buyPropWithScore(RuntimeEnvironment.getApplication(), 1, 10, null, (c, msg) -> {
                code[0] = c;
                return kotlin.Unit.INSTANCE;
            });
            Screens.idleUntil(5000, () -> code[0] != -1);
            assertEquals(1, code[0]);
        } finally {
            UserManager.getInstance().setPayProvider(before);
            UserManager.getInstance().refresh();
        }
    }

    private String get(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(backend.url() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The merit rankings (as the ranking loader reads them) tell the asking user their own place and merit as the rows list them; a user with no god is not ranked. */
    @Test
    public void rankingsTellTheUsersOwnPlace() throws Exception {
        ask(cb -> WishHttpClient.getInstance().submitContent("u4", "12", "", "0", cb));
        for (String path : new String[]{"/pray/rank/user/total?number=100&user_id=u4", "/pray/rank/god/total?god_id=12&number=100&user_id=u4"}) {
            List<BaseRank> rows = RankParser.getInstance().parseBaseRanks(ResponseParser.parse(get(path)).getContent());
            BaseRank first = rows.get(0);
            assertTrue(first.getUser_num() >= 1);
            assertEquals(rows.get(first.getUser_num() - 1).getHearts(), first.getUser_heart());
        }
        List<BaseRank> rows = RankParser.getInstance().parseBaseRanks(ResponseParser.parse(get("/pray/rank/user/total?number=100&user_id=u5")).getContent());
        assertEquals(0, rows.get(0).getUser_num());
    }

    /** Thanking for a wish (还愿) on its page, titled with the time, keeps the thanks on the wish. */
    @Test
    public void thanksForAWishAreKept() throws Exception {
        LoginService before = signIn("u7");
        try {
            makeWish("平安", "闔家平安");
            JSONObject wish = new JSONObject(ResponseParser.parse(ask(cb -> WishHttpClient.getInstance().queryWishPage("u7", 0, 1, 0, cb)))
                    .getContent()).getJSONArray("data").getJSONObject(0);
            Activity thanks = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), HuanYuanAtivity.class)
                    .putExtra("wishId", wish.getInt("id")).putExtra("godId", 12).putExtra("usergodId", wish.getLong("usergodid")));
            assertTrue(Screens.texts(thanks.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("許願時間：\\d{4}-\\d\\d-\\d\\d")));
            ((EditText) thanks.findViewById(R.id.huanyuan_content_edittext)).setText("感恩菩薩");
            click(thanks.getWindow().getDecorView(), "提交");
            Screens.idleUntil(5000, thanks::isFinishing);
            int id = wish.getInt("id");
            String info = ask(cb -> WishHttpClient.getInstance().fetchWish(id, cb));
            assertEquals("感恩菩薩", new JSONObject(ResponseParser.parse(info).getContent()).getJSONObject("data").getString("huanyuan"));
        } finally {
            UserManager.getInstance().setPayProvider(before);
            UserManager.getInstance().refresh();
        }
    }

    /** A lamp that only a god the user has not invited may hold: the offering list says so, and the dialog's button opens that god's page on the god. */
    @Test
    public void lampForAnUninvitedGodAsksToInviteIt() throws Exception {
        LoginService before = signIn("u6");
        try {
            GongFengData lamp = new GongFengData();
            lamp.setList_id("MD2");
            lamp.setR_type("lamp");
            lamp.setR_id("3");
            lamp.setIs_limit_offering(true);
            GongFengData.OfferingDataBean god = new GongFengData.OfferingDataBean();
            god.setGodid("15");
            god.setGod_image("");
            lamp.setLimit_offering_data(java.util.Collections.singletonList(god));
            Activity list = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), GongFengListActivity.class).putExtra("data", lamp));
            Screens.idleUntil(5000, () -> ShadowDialog.getLatestDialog() instanceof LampGFLimitDialog);
            TextView go = ShadowDialog.getLatestDialog().findViewById(R.id.vTvGo);
            assertEquals("前往請神", go.getText().toString());
            go.performClick();
            Intent next = shadowOf(list).getNextStartedActivity();
            assertEquals(GodListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(15, next.getIntExtra("qifu_newyear_id", 0));
            // the god page opens on that god, also when no page has loaded the gods yet
            GodDataManager.clearGods();
            Screens.launch(next);
            Screens.idleUntil(5000, () -> { // the page lays out 50 ms after the gods are in
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
                return ShadowDialog.getLatestDialog() instanceof GodIntroDialog;
            });
            TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.qifu_intro_name_tv);
            assertEquals("阿彌陀佛", name.getText().toString());
        } finally {
            UserManager.getInstance().setPayProvider(before);
            UserManager.getInstance().refresh();
        }
    }

    /** Each lamp's pay options are sold under product codes the app knows, so each shows its price from the price list. */
    @Test
    public void lampPayOptionsUseTheAppsProductCodes() throws Exception {
        String body;
        try (java.io.InputStream in = new java.net.URL(backend.url() + "/galmerio/lamps").openStream()) {
            body = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        JSONArray lamps = new JSONObject(body).getJSONArray("content");
        for (int i = 0; i < lamps.length(); i++) {
            JSONArray pays = lamps.getJSONObject(i).getJSONArray("pays");
            for (int k = 0; k < pays.length(); k++) {
                assertNotNull(pays.getJSONObject(k).toString(), ProductPriceUtils.getSkuForCode(pays.getJSONObject(k).getString("pay_point_id")));
                assertNotNull(ProductPriceUtils.getVipSkuForCode(pays.getJSONObject(k).getString("vip_pay_point_id")));
            }
        }
    }

    /** A shop row opens its offering's detail as the server serves it: its picture, and for one on sale (鮮果) the countdown over the buy bar. */
    @Test
    public void shopRowOpensItsDetailWithItsSale() throws Exception {
        Activity shop = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), BuddhaPropShopActivity.class));
        RecyclerView cards = BuddhaPropShopTest.find(shop.getWindow().getDecorView(), RecyclerView.class);
        Screens.idleUntil(5000, () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        View card = BuddhaPropShopTest.row(cards, 0);
        for (int i = 1; !"鮮果".equals(text(card, R.id.vACTVTitle)); i++) card = BuddhaPropShopTest.row(cards, i);
        card.performClick();
        Activity detail = Screens.launch(Screens.nextOf(shop, BuddhaPropShopDetailActivity.class));
        Screens.idleUntil(2000, () -> detail.findViewById(R.id.vCLPay).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.vRvDetail)).getAdapter().getItemCount());
        assertTrue(text(detail.getWindow().getDecorView(), R.id.vATvTime).startsWith("限時供奉 6天"));
    }
}
