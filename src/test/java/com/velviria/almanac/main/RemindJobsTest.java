/*
 * Robolectric tests that reach the reminder code the way the app does and check the notifications,
 * started screens and queued work that follow. NotificationHelper.INSTANCE holds the reminder
 * switches, times and float choice that the tests set and read back. huangliDueSinceMidnight puts
 * it in a state where only the huangli reminder is due. Most tests take the intent the application
 * last started from its shadow, launch it with Screens and read the screen's view binding.
 * tearDown hides the floating window, withdraws the overlay permission and drops the WorkManager
 * delegate, so no test leaves these behind.
 */
package com.velviria.almanac.main;

import android.app.Application;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.velviria.almanac.base.algorithmic.AlmanacCalculator;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.velviria.almanac.base.enum_.Module;
import com.velviria.almanac.base.push.AlcFirebaseMessagingService;
import com.velviria.almanac.main.fragment.RemindFragment;
import com.velviria.almanac.main.ui.ChuYiRemindActivity;
import com.velviria.almanac.main.ui.FestivalRemindActivity;
import com.velviria.almanac.main.ui.GongFengRemindActivity;
import com.velviria.almanac.main.ui.HuangLiRemindActivity;
import com.velviria.almanac.main.ui.JieQiRemindActivity;
import com.velviria.almanac.main.ui.NotifySettingActivity;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import com.velviria.almanac.receiver.NotificationClickReceiver;
import com.velviria.almanac.service.RemindService;
import com.velviria.almanac.service.RemindWork;
import com.velviria.almanac.util.NotificationHelper;
import com.velviria.almanac.util.res.AlmanacTextHelper;

import garrinix.FloatWindowManager;
import kotlin.Unit;
import module.router.ModuleRouter;
import service.ServiceLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reminders as the app reaches them: the "remind_setting" module opens the reminder settings,
 * whose previews open the huangli, festival and offering screens; the festival notification's tap
 * opens the lunar 1st/15th and solar-term screens; RemindService posts the due reminder, rings its
 * alarm and runs again on the minute tick; boot restarts it; a refused background start queues
 * RemindWork; a broadcast notification's tap goes through NotificationClickReceiver; the float
 * switch asks for the overlay permission and then shows the floating window; a push message handed
 * in as Google Play services hands it starts the app's messaging service, whose handler takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the helper object the app code itself reads, so reminder state set through it
     * reaches the service, worker and screens.
     */
    private final NotificationHelper notify = NotificationHelper.INSTANCE;

    @After
    public void tearDown() {
        FloatWindowManager.getInstance().hide();
        ShadowSettings.setCanDrawOverlays(false);
        // setDelegate(null) drops the WorkManagerImpl that the work test installs.
        WorkManagerImpl.setDelegate(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the date at 12:00:00. set does not touch MILLISECOND, so the current millisecond is
     * kept; day(2024, Calendar.APRIL, 4) is 4 April 2024 at noon.
     */
    private static Calendar day(int year, int month, int date) {
        Calendar day = Calendar.getInstance();
        day.set(year, month, date, 12, 0, 0);
        return day;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The huangli reminder (type 0) on, with its notification and alarm due from 00:00. */
    private void huangliDueSinceMidnight() {
        // Only hour and minute are cleared, so the time is today at 00:00 plus the current seconds
        // and milliseconds. That is never later than now, so the reminder is already due whenever
        // the test runs.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        notify.setRemindTime(0, midnight.getTimeInMillis());
        notify.setNotifyEnabled(0, true);
        notify.setAlarmEnabled(0, true);
        // the morning, yunshi and lamp reminders keep to their own hours: off or done for today
        for (int id : new int[]{8, 10, 11}) notify.setNotifyEnabled(id, false);
        for (int id : new int[]{13, 14, 15}) notify.setFestivalReminded(id, true);
    }

    private RemindFragment tab(NotifySettingActivity settings, int position) {
        // false switches the page without a smooth scroll. Idling lets the pager create the page
        // fragment, which is found under the "f" + position tag that ViewPager2's
        // FragmentStateAdapter gives it by default.
        settings.getViewBinding().viewPager.setCurrentItem(position, false);
        idle();
        return (RemindFragment) settings.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void reminderSettingPreviewsOpenTheReminderScreens() throws Exception {
        // The module is routed with a JSON payload whose data is "1", and the settings screen's
        // TYPE extra must come out as the int 1. The last argument is a callback that returns
        // Unit.
        ModuleRouter.INSTANCE.routeModule(app, Module.RemindSetting.getModuleName(), "{\"data\":\"1\"}", false, () -> Unit.INSTANCE);
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifySettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("TYPE", -1));
        NotifySettingActivity settings = (NotifySettingActivity) Screens.launch(intent);
        // one tab per reminder page, each listing the three voices; the repeat row opens its two modes
        com.google.android.material.tabs.TabLayout tabs = settings.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("黃曆提醒", tabs.getTabAt(0).getText().toString());
        assertEquals(3, tab(settings, 0).getViewBinding().rvSound.getChildCount());
        tab(settings, 0).getViewBinding().tvRepeatMode.performClick();
        idle();
        // The repeat choices are read from the newest dialog's window, and the dialog is dismissed
        // before the previews are tapped.
        java.util.List<String> repeat = Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(repeat.toString(), repeat.contains("每天") && repeat.contains("自定義"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // huangli: today's almanac
        tab(settings, 0).getViewBinding().tvPreview.performClick();
        HuangLiRemindActivity huangli = (HuangLiRemindActivity) Screens.launch(Screens.nextOf(settings, HuangLiRemindActivity.class));
        AlmanacData today = AlmanacCalculator.getAlmanacData(app, Calendar.getInstance());
        assertEquals(String.valueOf(today.solarDay), huangli.getViewBinding().tvDay.getText().toString());
        // solarMonth counts from 0, so February is written 2, giving 2024/2/ with a trailing
        // slash.
        assertEquals(today.solarYear + "/" + (today.solarMonth + 1) + "/", huangli.getViewBinding().tvYearMonth.getText().toString());
        // The # separators in the yi list become spaces before the comparison.
        assertEquals(AlmanacTextHelper.replaceHashWithSpace(today.yidata.toString()), huangli.getViewBinding().tvYi.getText().toString());

        // festival: the preview day 2024-02-10 is the lunar new year
        tab(settings, 1).getViewBinding().tvPreview.performClick();
        FestivalRemindActivity festival = (FestivalRemindActivity) Screens.launch(Screens.nextOf(settings, FestivalRemindActivity.class));
        assertEquals("初一", festival.getViewBinding().tvLunarDay.getText().toString());
        assertEquals("春节", festival.getViewBinding().tvFestival.getText().toString());

        // offering: no deity is offered to yet
        tab(settings, 2).getViewBinding().tvPreview.performClick();
        GongFengRemindActivity gongfeng = (GongFengRemindActivity) Screens.launch(Screens.nextOf(settings, GongFengRemindActivity.class));
        assertEquals("暫無供奉的神明，馬上去請神吧！", gongfeng.getViewBinding().tvGods.getText().toString());
    }

    @Test
    public void lunarDayNotificationAndSolarTermAlarmOpenTheirScreens() throws Exception {
        // 2024-02-24 is lunar 1-15: the lunar-day screen
        notify.showFestivalNotification(app, AlmanacCalculator.getAlmanacData(app, day(2024, Calendar.FEBRUARY, 24)));
        Notification lunar = notifications().getNotification(1002);
        assertTrue(lunar.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith("今日十五"));
        // send() fires the notification's tap, and idling delivers it, so the next started
        // activity is the lunar-day screen.
        lunar.contentIntent.send();
        idle();
        ChuYiRemindActivity chuyi = (ChuYiRemindActivity) Screens.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("十五", chuyi.getViewBinding().tvLunarDay.getText().toString());

        // on a solar term's day (2024-04-04, qingming) the reminder alarm opens the solar-term screen
        ServiceLocator.getInstance().getMainService().openJieQiRemind(app, AlmanacCalculator.getAlmanacData(app, day(2024, Calendar.APRIL, 4)));
        JieQiRemindActivity jieqi = (JieQiRemindActivity) Screens.launch(shadowOf(app).getNextStartedActivity());
        assertEquals("清明", jieqi.getViewBinding().tvFestival.getText().toString());
        // The month line has no zero padding: April 2024 reads 2024.4.
        assertEquals("2024.4", jieqi.getViewBinding().tvMonth.getText().toString());
    }

    @Test
    public void remindServicePostsTheDueReminderRingsItsAlarmAndRunsOnTheMinuteTick() {
        huangliDueSinceMidnight();
        // startCommand(0, 1) passes no flags and start id 1. Everything checked below happens
        // during that start.
        ServiceController<RemindService> service = Robolectric.buildService(RemindService.class, new Intent()).create().startCommand(0, 1);
        AlmanacData today = AlmanacCalculator.getAlmanacData(app, Calendar.getInstance());

        // Two notifications result: id 9999 carries only the lunar date, and id 1001 the lunar
        // date and weekday joined by a space. The alarm starts the huangli reminder screen.
        assertEquals(today.lunarDateStr, notifications().getNotification(9999).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification huangli = notifications().getNotification(1001);
        assertEquals(today.lunarDateStr + " " + today.weekCNStr, huangli.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HuangLiRemindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // each minute the service's receiver starts the checks again
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The tick is sent by hand. After idling, the service's receiver must have started
        // RemindService again.
        idle();
        assertEquals(RemindService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // destroy ends the service's lifecycle before the next test.
        service.destroy();
    }

    @Test
    public void bootRestartsTheServiceOnlyWithAReminderOn() {
        // With no reminder enabled, a boot starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedService());

        // Turning on reminder 1 is enough for the next boot to start RemindService.
        notify.setNotifyEnabled(1, true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(RemindService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refusedBackgroundStartQueuesTheReminderWork() throws Exception {
        // Runs each task at once on the calling thread.
        Executor direct = Runnable::run;
        // The work executor discards every command, so queued RemindWork never runs by itself. The
        // task executor is direct, so the enqueue is recorded before getWorkInfosByTag is read.
        Configuration config = new Configuration.Builder().setExecutor(command -> { }).setTaskExecutor(direct).build();
        // true asks WorkManagerImpl for its test database. Installed as the delegate, this
        // instance is what WorkManager.getInstance returns.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startForegroundService(Intent service) {
                // Every foreground start through this context is refused with the platform's
                // exception for starts from the background.
                throw new ForegroundServiceStartNotAllowedException("started from the background");
            }
        };
        // The refused start must end in exactly one work request tagged REMIND_WORKER_TAG rather
        // than an error.
        RemindService.startRemind(background, false);
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("REMIND_WORKER_TAG").get().size());

        huangliDueSinceMidnight();
        // The worker parameters are built by hand: a random id, empty input, no tags, run attempt
        // 0, direct executors, and updaters that return futures never completed. That is enough
        // for doWork to run synchronously here.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, new ArrayList<>(), new WorkerParameters.RuntimeExtras(), 0,
                direct, new WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
                (c, id, data) -> SettableFuture.create(), (c, id, info) -> SettableFuture.create());
        // The worker must succeed, post id 999 with the lunar date plus id 1001, and start the
        // huangli reminder screen.
        assertTrue(new RemindWork(app, params).doWork() instanceof ListenableWorker.Result.Success);
        AlmanacData today = AlmanacCalculator.getAlmanacData(app, Calendar.getInstance());
        assertEquals(today.lunarDateStr, notifications().getNotification(999).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notifications().getNotification(1001));
        assertEquals(HuangLiRemindActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void broadcastNotificationTapOpensItsPageThroughTheClickReceiver() {
        notify.showJubaopengNotification(app);
        // getSavedIntent gives the intent inside the PendingIntent, which targets the click
        // receiver rather than a screen.
        Intent tap = shadowOf(notifications().getNotification(1010).contentIntent).getSavedIntent();
        assertEquals(NotificationClickReceiver.class.getName(), tap.getComponent().getClassName());

        // The receiver is called directly with that intent.
        new NotificationClickReceiver().onReceive(app, tap);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceLocator.getInstance().getQiFuProvider().getCbgChoiceClass().getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("ext_data_8", 0));
        // Only the NEW_TASK bit is compared, so other flags may be set as well; an activity
        // started from an application context needs this bit.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Counts the windows in the window manager that are TextViews showing the app's label, which
     * is how the floating window is recognised here.
     */
    private int floatWindows() {
        String label = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) count++;
        }
        return count;
    }

    @Test
    public void floatSwitchAsksForOverlayPermissionThenShowsTheWindow() throws Exception {
        ServiceLocator.getInstance().getMainService().openHuangLiRemind(app);
        HuangLiRemindActivity remind = (HuangLiRemindActivity) Screens.launch(shadowOf(app).getNextStartedActivity());
        assertFalse(remind.getViewBinding().swFloat.isChecked());

        // without the permission: the system page, with the guide over it
        remind.getViewBinding().swFloat.performClick();
        List<Intent> started = new ArrayList<>();
        // All started intents are drained into a list, so the overlay page and the guide are found
        // whatever order they were started in.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next);
        Intent overlay = null;
        Intent guide = null;
        for (Intent next : started) {
            if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) overlay = next;
            if (next.getComponent() != null && FloatGuideActivity.class.getName().equals(next.getComponent().getClassName())) guide = next;
        }
        assertNotNull(started.toString(), overlay);
        assertNotNull(started.toString(), guide);
        // The first child of the guide's content view must be the TextView showing the float tip.
        TextView tip = (TextView) ((ViewGroup) Screens.launch(guide).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(remind.getString(R.string.app_window_float_tip), tip.getText().toString());
        // No window is shown while the permission is missing.
        assertEquals(0, floatWindows());

        // with it: the switch shows and hides the floating window
        ShadowSettings.setCanDrawOverlays(true);
        // Each click toggles the switch. After this pair one floating window is shown; the third
        // click hides it again and clears the stored choice.
        remind.getViewBinding().swFloat.performClick();
        remind.getViewBinding().swFloat.performClick();
        assertEquals(1, floatWindows());
        remind.getViewBinding().swFloat.performClick();
        assertEquals(0, floatWindows());
        assertFalse(notify.isFloatNotifyEnabled());
    }

    @Test
    public void floatChoiceOutlivesAPermissionWithdrawnWhileAway() {
        // Both the permission and the stored choice start on, so the switch is checked when the
        // screen is set up.
        ShadowSettings.setCanDrawOverlays(true);
        notify.setFloatNotify(true);
        ServiceLocator.getInstance().getMainService().openHuangLiRemind(app);
        ActivityController<HuangLiRemindActivity> remind =
                Robolectric.buildActivity(HuangLiRemindActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(remind.get().getViewBinding().swFloat.isChecked());

        remind.pause().stop();
        // The permission is withdrawn between stop and restart, so resume has to read it afresh.
        ShadowSettings.setCanDrawOverlays(false);
        remind.restart().start().resume();
        assertFalse(remind.get().getViewBinding().swFloat.isChecked());
        // the switch shows the missing permission; the user's choice stays stored
        assertTrue(notify.isFloatNotifyEnabled());
    }

    @Test
    public void pushMessageStartsTheMessagingServiceAndReachesItsHandler() {
        // Clearing the log first means only output from this test can satisfy pushReceived.
        ShadowLog.clear();
        // The action and actionContent extras are what the handler reaches. actionContent huangli
        // is the value pushReceived looks for.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("google.message_id", "m-1").putExtra("from", "sender")
                .putExtra("action", "open_module").putExtra("actionContent", "huangli");
        new FcmBroadcastProcessor(app).process(message);
        // A one-element array lets the lambda store the started service, since Java lambdas may
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        Screens.idleUntil(3000, () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertNotNull(started[0]);
        assertEquals(AlcFirebaseMessagingService.class.getName(), started[0].getComponent().getClassName());

        // The service is started with the exact intent the processor produced, so it handles the
        // same message.
        Robolectric.buildService(AlcFirebaseMessagingService.class, started[0]).create().startCommand(0, 1);
        Screens.idleUntil(3000, () -> pushReceived());
        assertTrue(pushReceived());
    }

    /** The handler got through to the message's action and its content (its last step before the statistics event). */
    private static boolean pushReceived() {
        // Scans the entries logged under the FireBaseToken tag for the exact line
        // actionContent:huangli.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FireBaseToken")) if ("actionContent:huangli".equals(item.msg)) return true;
        return false;
    }
}
