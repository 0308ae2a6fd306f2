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

import org.json.JSONArray;
import org.json.JSONObject;

import account.LoginService;
import backend.Backend;
import mmc.fortunetelling.pray.qifutai.activity.GongFengListActivity;
import mmc.fortunetelling.pray.qifutai.dao.GongFengData;
import mmc.fortunetelling.pray.qifutai.activity.GodListActivity;
import mmc.fortunetelling.pray.qifutai.activity.MakeWishActivity;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The qifutai wish job against the app's server stand-in (stubs/backend): the god list loads, wishes made are kept and listed back. */
@RunWith(RobolectricTestRunner.class)
public class QifutaiServerJobsTest {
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
        LoginService before = UserManager.getInstance().getLoginHandler();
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
        UserManager.getInstance().refresh();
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
}
