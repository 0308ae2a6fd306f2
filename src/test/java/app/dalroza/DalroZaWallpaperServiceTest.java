/*
 * Robolectric tests of DalroZaWallpaperService as the wallpaper picker reaches it: resolved by the
 * wallpaper service action, created with setupService, and driven through its engine's surface and
 * visibility callbacks. Each test hands the engine a FakeSurfaceHolder whose lockCanvas returns a
 * canvas over a 108x192 bitmap. The first test checks the sprites staged for a stored jiachi
 * charm. The second counts lockCanvas calls over one second of looper time to show that surface
 * changes do not start extra frame loops.
 */
package app.dalroza;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.List;

import storage.KeyValueStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The lingfu live wallpaper as the system's picker finds and starts it. */
@RunWith(RobolectricTestRunner.class)
public class DalroZaWallpaperServiceTest {

    @Test
    public void pickerStartsTheWallpaperOfTheUsersCharm() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // Limiting the query to this package means the first wallpaper service found must be
        // DalroZaWallpaperService, declared with its meta-data.
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(DalroZaWallpaperService.class.getName(), found.get(0).serviceInfo.name);

        // Written before the service is set up, so the engine reads a paid list holding one charm
        // of type 2 with isJiachi true.
        KeyValueStore.INSTANCE.putString("fy_payed_dalroza", "[{\"type\":2,\"id\":1,\"isJiachi\":true}]");
        DalroZaWallpaperService service = Robolectric.setupService(DalroZaWallpaperService.class);
        DalroZaWallpaperService.DalroZaEngine engine = (DalroZaWallpaperService.DalroZaEngine) service.onCreateEngine();
        final Canvas canvas = new Canvas(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888));
        // lockCanvas is overridden to return the bitmap canvas, so the renderer has a real surface
        // to draw on.
        engine.onSurfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return canvas;
            }
        }, 0, 108, 192);
        // A jiachi charm: background, the jiachi layer, the charm, its glow and 40 sparkles.
        assertEquals(44, engine.renderer.getStage().getSprites().size());
        engine.onVisibilityChanged(false);
    }

    @Test
    public void aSecondSurfaceChangeKeepsOneFrameLoop() {
        DalroZaWallpaperService service = Robolectric.setupService(DalroZaWallpaperService.class);
        DalroZaWallpaperService.DalroZaEngine engine = (DalroZaWallpaperService.DalroZaEngine) service.onCreateEngine();
        final Canvas canvas = new Canvas(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888));
        // A one-element array lets the anonymous holder increment a counter that the test can also
        // reset.
        final int[] frames = {0};
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                frames[0]++;
                return canvas;
            }
        };
        engine.onSurfaceChanged(holder, 0, 108, 192);
        // rotated: the surface changes again while the wallpaper stays visible
        engine.onSurfaceChanged(holder, 0, 192, 108);
        // Reset after both surface changes, so only frames drawn during the idled second are
        // counted.
        frames[0] = 0;
        // Advances the main looper clock by one second. One loop at 40 frames a second gives 40
        // lockCanvas calls, while a second loop left running would give 80.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 40 frames a second
        assertEquals(40, frames[0]);
        engine.onVisibilityChanged(false);
    }
}
