package mmc.fortunetelling.pray.qifutai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend;
import mmc.fortunetelling.pray.qifutai.activity.GodListActivity;
import mmc.fortunetelling.pray.qifutai.activity.MakeWishActivity;
import mmc.fortunetelling.pray.qifutai.http.EmptyCallback;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.http.WishHttpClient;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

import static org.junit.Assert.assertEquals;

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
        Screens.idleUntil(5000, () -> Screens.texts(gods.getWindow().getDecorView()).contains("觀世音菩薩"));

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
}
