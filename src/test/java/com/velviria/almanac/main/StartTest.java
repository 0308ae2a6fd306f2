/*
 * Drives the app's start under Robolectric and records what ends up on screen. Before the single
 * test runs, the class points ApiClient at the URL that Backend.startForApp returns. start() then
 * either walks the launcher path twice or, when the start property names an activity, launches
 * that activity alone. Whichever activity is finally shown is printed depth-first by dump, and its
 * decor view is drawn into a bitmap that is saved as a PNG. The second launch is expected to skip
 * the guide, so it relies on what the first run left behind within the same test.
 */
package com.velviria.almanac.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import backend.Backend;
import com.velviria.almanac.base.api.ApiClient;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Starts" the app with its real Application: the manifest's launcher activity hands over to the
 * first-run guide, the guide to the home screen, and a second launch goes straight home. Prints
 * the home screen's view tree and texts and writes target/screens/start.png. The app's server is
 * the backend stand-in (stubs/backend), started on a free port before the Application starts.
 *   mvn -q test -Dtest=StartTest                                          # the launcher
 *   mvn -q test -Dtest=StartTest -Dstart=com.velviria.almanac.main.GuideActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule public final Screens.Closed screensClosed = new Screens.Closed();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Static and run once for the class, so every test in it sees this URL, not the default
        // API address.
        ApiClient.setApiUrl(Backend.startForApp());
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A missing or empty property selects the launcher walk. Any other value is used as a
        // fully qualified activity class name and launched directly, skipping the guide and home
        // checks.
        String name = System.getProperty("start", "");
        Activity shown;
        if (name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // resolveActivity only reports which activity matches the MAIN/LAUNCHER intent,
            // limited to this package. The next lines make the intent name that class explicitly,
            // so each launch below starts exactly that component.
            ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
            assertNotNull("no launcher activity in the manifest", info);
            launcher.setClassName(context, info.activityInfo.name);

            // First run: launcher -> guide -> home.
            Activity guide = Screens.launch(Screens.nextOf(Screens.launch(launcher), GuideActivity.class, NotifyGuideActivity.class, HomeActivity.class));
            assertTrue("first run opens a guide, not " + guide,
                    guide instanceof GuideActivity || guide instanceof NotifyGuideActivity);
            // Each guide type has a different control that moves on: GuideActivity has btnSkip and
            // NotifyGuideActivity has btnConfirm.
            View button = guide.findViewById(guide instanceof GuideActivity ? R.id.btnSkip : R.id.btnConfirm);
            button.performClick();
            // Runs the work the click posted, so the start of HomeActivity is recorded before
            // nextOf looks for it.
            shadowOf(Looper.getMainLooper()).idle();
            Screens.nextOf(guide, HomeActivity.class);
            assertTrue(guide.isFinishing());

            // Second run: launcher -> home.
            Intent next = Screens.nextOf(Screens.launch(launcher), HomeActivity.class, GuideActivity.class, NotifyGuideActivity.class);
            assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
            shown = Screens.launch(next);
        } else {
            shown = Screens.launch(new Intent().setClassName(context, name));
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("started " + shown.getClass().getName());
        dump(root, "  ");
        // The decor view must already be laid out. A zero width or height makes createBitmap
        // throw, and NATIVE graphics mode is what gives draw real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png");
        // Creates target/screens under the working directory. The result is ignored, so a failure
        // only shows when the stream opens.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per view, two more spaces deep per level. A view that is INVISIBLE or GONE
     * is skipped together with its whole subtree. Every TextView, buttons included, gets its text
     * in quotes; for example a root FrameLayout holding a TextView prints "  FrameLayout" and then
     * "    TextView "…"".
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
