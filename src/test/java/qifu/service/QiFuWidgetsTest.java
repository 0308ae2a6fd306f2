/*
 * Robolectric tests that save widget records in WidgetStore and then drive the widget screens as a
 * user would. For the charm and lamp kinds, a placed 2x2 holder's picker must queue exactly one
 * request for the matching qifu worker, and My widgets must open the kind's config activity
 * carrying the saved record's id. The lamp and qifutai tests also point ApiClient at a local HTTP
 * server (Backend or MockWebServer) and check that the config screens show what that server
 * answers. The last test runs QiFuWidgetWorker directly and waits for the widget's god image to
 * turn into the served bitmap. tearDown resets the static WorkManager delegate, the mock server
 * and GodDataManager between tests.
 */
package qifu.service;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.velviria.almanac.base.api.ApiClient;
import com.velviria.almanac.base.bean.WidgetBean;
import com.velviria.almanac.main.Screens;
import com.velviria.almanac.qifu.activity.FuWidget2ConfigActivity;
import com.velviria.almanac.qifu.service.FuWidgetWorker;
import com.velviria.almanac.qifu.service.LampWidgetWorker;
import com.velviria.almanac.qifu.service.QiFuWidgetWorker;
import com.velviria.almanac.widget.AlcWidgetHolder2x2;
import com.velviria.almanac.widget.R;
import com.velviria.almanac.widget.activity.MyWidgetsActivity;
import com.velviria.almanac.widget.activity.WidgetActivity;
import com.velviria.almanac.widget.activity.WidgetListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import almanac.db.WidgetStore;
import backend.Backend;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import galmerio.activity.Lamp2ConfigActivity;
import mmc.fortunetelling.pray.qifutai.activity.QiFuWidgetConfigActivity;
import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import service.ServiceLocator;
import user.UserManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The charm, lamp and qifutai widgets as the home-screen widgets reach the qifu service: a placed holder's picker and My widgets. */
@RunWith(RobolectricTestRunner.class)
public class QiFuWidgetsTest {
    /**
     * The Robolectric application shared by WidgetStore, the AppWidgetManager shadow and the
     * started-activity queue that launchNext reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * JUnit builds a fresh instance per test, so each test gets its own server; only the two
     * qifutai tests start it.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // setDelegate installs a process-wide WorkManager, so it is cleared here before the next
        // test installs its own.
        WorkManagerImpl.setDelegate(null);
        server.shutdown();
        // The qifutai tests fill GodDataManager through saveGods; both clear calls empty it so no
        // god leaks into a later test.
        GodDataManager.clear();
        GodDataManager.clearGods();
    }

    /**
     * Stores a record of size 1 and returns the id that saveWidget gives it; the tests later
     * compare that id with the "ID" extra of the config intent, and the type string is the only
     * thing that differs between widget kinds.
     */
    private int save(String name, String type) {
        WidgetBean bean = new WidgetBean();
        bean.setName(name);
        bean.setType(type);
        bean.setSize(1);
        return WidgetStore.getInstance(app).saveWidget(bean);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly and which isShown (itself and all its ancestors visible), so hidden copies of a
     * label are skipped; null when none matches.
     */
    private static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the row showing [text] (the lists load on a background executor) and answers its row view. */
    private static View row(Activity activity, String text) {
        // The list fills in later, so this waits with 2000 as the limit and then searches again,
        // because idleUntil's own answer is not used.
        Screens.idleUntil(2000, () -> find(activity.getWindow().getDecorView(), text) != null);
        View v = find(activity.getWindow().getDecorView(), text);
        // From the matching TextView it climbs to the direct child of the RecyclerView, which is
        // the whole row, so clicks and findViewById act on that row; a text outside any
        // RecyclerView would climb past the root and fail the View cast.
        if (v == null) throw new AssertionError("no row shows " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Each call takes the next intent off the shadow application's started-activity queue, so
     * calls must follow the order in which activities were started; the intent's target must be
     * type, and setup then runs the activity through create, start, resume and visible with that
     * same intent.
     */
    private <T extends Activity> T launchNext(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A placed holder widget's picker binds the chosen qifu widget, and the qifu service redraws it. */
    private void pickForPlacedHolder(String name, Class<?> worker) throws Exception {
        // The executor drops every runnable, so enqueued work is recorded but never runs, while
        // the task executor runs inline, so the getWorkInfosByTag future below is already done
        // when get is called.
        Configuration config = new Configuration.Builder().setExecutor(r -> { }).setTaskExecutor(Runnable::run).build();
        // The true flag asks WorkManagerImpl for its in-memory test database.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // Makes a shadow instance of the holder provider with its 2x2 layout; clicking its
        // container is what starts the picker.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AlcWidgetHolder2x2.class, R.layout.alc_wdt_holder_2x2);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.container).performClick();
        WidgetListActivity picker = launchNext(WidgetListActivity.class);
        // Clicks the select control inside the row that shows name, so the picker binds that
        // record to the placed holder.
        row(picker, name).findViewById(R.id.tvSelect).performClick();
        // WorkManager tags each request with its worker class name, so this counts the requests
        // queued for worker; exactly one must exist.
        List<WorkInfo> queued = WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get();
        assertEquals(1, queued.size());
    }

    /** My widgets (widget gallery, My widgets) opens a saved widget's config screen. */
    private Intent openFromMyWidgets(String name) throws Exception {
        // The widget provider from ServiceLocator starts the gallery activity, which launchNext
        // then builds.
        ServiceLocator.getInstance().getWidgetProvider().openPage(app, 1);
        WidgetActivity gallery = launchNext(WidgetActivity.class);
        // The gallery's posted work is run on the main looper before its My widgets control is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        gallery.findViewById(R.id.tvMyWidget).performClick();
        MyWidgetsActivity mine = launchNext(MyWidgetsActivity.class);
        row(mine, name).performClick();
        // The intent started by the row click is returned without launching it, so the caller can
        // check its target and extras.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void charmWidgetsAreDrawnAndConfiguredByTheQifuService() throws Exception {
        // Two records of one kind: the holder's picker takes the first, and My widgets opens the
        // second, whose id must come back in the "ID" extra (-1 there would mean no extra).
        save("灵符A", "qfky_ddfy_mv");
        int twin = save("灵符B", "qfky_ddfy_s");
        pickForPlacedHolder("灵符A", FuWidgetWorker.class);
        Intent config = openFromMyWidgets("灵符B");
        assertEquals(FuWidget2ConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(twin, config.getIntExtra("ID", -1));
    }

    @Test
    public void lampWidgetsAreDrawnAndConfiguredByTheQifuService() throws Exception {
        save("明灯A", "qfky_qfmd_mv");
        int twin = save("明灯B", "qfky_qfmd_s");
        pickForPlacedHolder("明灯A", LampWidgetWorker.class);
        Intent config = openFromMyWidgets("明灯B");
        assertEquals(Lamp2ConfigActivity.class.getName(), config.getComponent().getClassName());
        assertEquals(twin, config.getIntExtra("ID", -1));

        // signed in, with a 365-day lamp lit at the server stand-in: the config shows it lit, 364 days left
        Backend backend = Backend.start(0);
        // The API URL is process-wide, so the current one is kept and put back in the finally
        // block.
        String apiUrl = ApiClient.INSTANCE.getApiUrl();
        ApiClient.INSTANCE.setApiUrl(backend.url());
        try {
            UserManager.getInstance().getLoginHandler().goLogin(app);
            // An empty POST to the backend's verify_order with lamp_id 5 and validity 365 for the
            // signed-in user's id; the response is only closed, never read.
            new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().post(okhttp3.RequestBody.create(null, new byte[0]))
                    .url(backend.url() + "/galmerio/verify_order?lamp_id=5&validity=365&user_id=" + UserManager.getInstance().getUserId()).build()).execute().close();
            Lamp2ConfigActivity lamp = Robolectric.buildActivity(Lamp2ConfigActivity.class, config).setup().get();
            Screens.idleUntil(5000, () -> "「姻緣燈」".equals(lamp.getViewBinding().tvLampName.getText().toString()));
            assertEquals(app.getString(com.velviria.almanac.qifu.R.string.qfmd_my_lamp_item_tip2, 364L), lamp.getViewBinding().tvLeftTime.getText().toString());
            assertEquals(View.GONE, lamp.getViewBinding().tvInvalidate.getVisibility());
        } finally {
            backend.stop();
            ApiClient.INSTANCE.setApiUrl(apiUrl);
        }
    }

    /** A qifutai widget opens its config from My widgets: the enshrined gods load, and switching lists them in the god picker. */
    @Test
    public void qifutaiWidgetConfigPicksAmongTheEnshrinedGods() throws Exception {
        // Only the path ending in /pray/user/gods answers: two records, ids 11 and 12, both with
        // godid 5; any other path gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/pray/user/gods") ? new MockResponse().setBody("{\"status\":1,\"content\":{\"data\":["
                        + "{\"id\":11,\"godid\":5,\"hearts\":15},{\"id\":12,\"godid\":5,\"hearts\":3}]}}") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // server.url("") ends with a slash, which is removed so the base URL has the same form as
        // the one the lamp test saves and restores.
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
        God god = new God();
        god.setId(5);
        god.setName("Guanyin");
        // God 5 is saved locally, so the config can turn the records' godid 5 into the name
        // "Guanyin", which it shows wrapped in 「」.
        GodDataManager.saveGods(Collections.singletonList(god));
        Configuration config = new Configuration.Builder().setExecutor(r -> { }).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        save("神台", "qfky_qft_s");
        Intent intent = openFromMyWidgets("神台");
        assertEquals(QiFuWidgetConfigActivity.class.getName(), intent.getComponent().getClassName());

        QiFuWidgetConfigActivity page = Robolectric.buildActivity(QiFuWidgetConfigActivity.class, intent).setup().get();
        TextView name = page.findViewById(com.velviria.almanac.qifu.R.id.tvGodName);
        Screens.idleUntil(5000, () -> name.getText().length() > 0);
        assertEquals("「Guanyin」", name.getText().toString());
        page.findViewById(com.velviria.almanac.qifu.R.id.btnSwitch).performClick();
        // The god picker is looked up by a fragment tag equal to the config activity's class name.
        DialogFragment picker = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(QiFuWidgetConfigActivity.class.getName());
        RecyclerView gods = picker.getDialog().findViewById(com.velviria.almanac.qifu.R.id.rvList);
        // Two items although both records name god 5: the picker lists each enshrined record, not
        // each distinct god.
        assertEquals(2, gods.getAdapter().getItemCount());
    }

    /** A qifutai widget shows its god's picture when that comes after the widget was last drawn (here after the bundled wallpaper). */
    @Test
    public void qifutaiWidgetShowsTheGodPictureThatComesLast() throws Exception {
        // A 7x5 bitmap, so a width of 7 in the widget proves that this served picture is the one
        // shown.
        Bitmap picture = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The picture's body is held back one second, so it arrives after the widget was
                // first drawn and has to replace what was drawn then.
                if (request.getPath().endsWith("/god.png")) return new MockResponse().setBody(new Buffer().write(png.toByteArray())).setBodyDelay(1, TimeUnit.SECONDS);
                return request.getPath().endsWith("/pray/user/gods") ? new MockResponse().setBody("{\"status\":1,\"content\":{\"data\":["
                        + "{\"id\":11,\"godid\":5,\"offering\":[]}]}}") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        ApiClient.INSTANCE.setApiUrl(server.url("").toString().replaceAll("/$", ""));
        God god = new God();
        god.setId(5);
        god.setUrl(server.url("/god.png").toString());
        GodDataManager.saveGods(Collections.singletonList(god));
        Configuration config = new Configuration.Builder().setExecutor(r -> { }).setTaskExecutor(Runnable::run).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        WidgetBean bean = new WidgetBean();
        bean.setType("qfky_qft_s");
        // The record's config ties the widget to user record 11 and god 5, the record the gods
        // path serves.
        bean.setConfig("{\"id\":11,\"godid\":5}");
        int id = WidgetStore.getInstance(app).saveWidget(bean);
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(AlcWidgetHolder2x2.class, R.layout.alc_wdt_holder_2x2);

        Executor direct = Runnable::run;
        // Parameters built by hand: the input carries the store id as "ID" and the app widget id
        // as "WIDGET_ID"; run attempt 0, a direct executor, the default worker factory, and
        // progress and foreground updaters that answer futures which never complete.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), new Data.Builder().putInt("ID", id).putInt("WIDGET_ID", widgetId).build(),
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, direct, new WorkManagerTaskExecutor(direct),
                WorkerFactory.getDefaultWorkerFactory(), (c, u, d) -> SettableFuture.create(), (c, u, f) -> SettableFuture.create());
        QiFuWidgetWorker worker = new QiFuWidgetWorker(app, params);
        // runBlocking calls the suspending doWork with done as its continuation and blocks until
        // it returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> worker.doWork(done));
        // The picture is loaded after doWork returns, so the test polls until the widget's image
        // is 7 pixels wide.
        Screens.idleUntil(5000, () -> godPictureWidth(widgetId) == 7);
        assertEquals(7, godPictureWidth(widgetId));
    }

    /** The width of the picture the widget shows as its god, or -1 while it shows none loaded. */
    private int godPictureWidth(int widgetId) {
        ImageView god = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(com.velviria.almanac.qifu.R.id.qifu_god);
        // -1 when the layout has no god view or its drawable is not a BitmapDrawable, meaning no
        // picture is loaded yet.
        return god != null && god.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) god.getDrawable()).getBitmap().getWidth() : -1;
    }
}
