/*
 * Shows AirQualityDialog for chosen AQI strings and checks the shown reading, the tip picked from
 * the alc_air_outsize_tips array at each band's edges, that the reading, scale and tip were laid
 * out with height, and that the reading sits over its point on the scale; one more test lays out
 * WeatherGuideDialog's key and value.
 */
package weather.dialog;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAirNowData;
import com.velviria.almanac.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The air-quality pop-up shows the AQI and the tip of its level (0-50, 51-100, ... above 300). */
@RunWith(RobolectricTestRunner.class)
public class AirQualityDialogTest {

    /**
     * Builds the smallest Results the dialog reads, with only air.city.aqi set, shows the dialog,
     * runs the main looper so layout happens, and returns the tip text.
     */
    private static String tipFor(FragmentActivity activity, String aqi) {
        WeatherAirNowData.Results results = new WeatherAirNowData.Results();
        results.air = new WeatherAirNowData.Results.WeatherAir();
        results.air.city = new WeatherAirNowData.Results.WeatherAir.City();
        results.air.city.aqi = aqi;
        AirQualityDialog dialog = new AirQualityDialog(activity, results);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(aqi, ((TextView) dialog.findViewById(R.id.alc_weather_air_quality_tv)).getText().toString());
        // the reading, its scale and its tip get their room in the pop-up
        assertTrue(dialog.findViewById(R.id.alc_weather_air_quality_tv).getHeight() > 0);
        assertTrue(dialog.findViewById(R.id.alc_wethdetails_air_status).getHeight() > 0);
        assertTrue(dialog.findViewById(R.id.alc_weather_air_suggest_tv).getHeight() > 0);
        return ((TextView) dialog.findViewById(R.id.alc_weather_air_suggest_tv)).getText().toString();
    }

    @Test
    public void showsTheTipOfTheAqiLevel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] tips = activity.getResources().getStringArray(R.array.alc_air_outsize_tips);
        // Edges of the bands: 50 is the top of the first band (index 0), 120 falls in 101-150
        // (index 2), 300 is the top of 201-300 (index 4), and 301 is the first value of the last
        // band (index 5).
        assertEquals(tips[0], tipFor(activity, "50"));
        assertEquals(tips[2], tipFor(activity, "120"));
        assertEquals(tips[4], tipFor(activity, "300"));
        assertEquals(tips[5], tipFor(activity, "301"));
    }

    @Test
    public void readingStandsOverItsPlaceOnTheScale() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tipFor(activity, "100");
        // tipFor does not return the dialog, so the one it just showed is taken back from
        // ShadowDialog.
        AirQualityDialog dialog = (AirQualityDialog) ShadowDialog.getLatestDialog();
        View scale = dialog.findViewById(R.id.alc_wethdetails_air_status);
        // The reading's centre, measured from the scale's left edge, is compared with the scale
        // width divided by 3, with 2 pixels of tolerance: 100 out of 200 over four sixths gives
        // 0.5 × 4/6 = 1/3.
        View reading = dialog.findViewById(R.id.alc_weather_air_qualityLayout);
        // 0-200 fill the scale's first four sixths, so AQI 100 stands at a third of it
        assertEquals(scale.getWidth() / 3f, reading.getLeft() + reading.getWidth() / 2f - scale.getLeft(), 2f);
    }

    @Test
    public void guidePopUpShowsItsKeyAndValue() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeatherGuideDialog dialog = new WeatherGuideDialog(activity);
        // Drawable, key text and value text; both text views must be laid out with height once the
        // dialog shows.
        dialog.setGuideInfo(R.drawable.alc_weather_add_city, "穿衣", "宜穿薄外套");
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.alc_weather_top_keyText).getHeight() > 0);
        assertTrue(dialog.findViewById(R.id.alc_weather_top_valueText).getHeight() > 0);
    }
}
