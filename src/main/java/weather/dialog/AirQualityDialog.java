/*
 * Shows the current AQI, a level-based tip, and a marker placed along a six-part scale image. The
 * base constructor inflates the layout through createContentView, then bindViews finds the views
 * and loadAirTips fills them. That order matters because loadAirTips uses the bound views. Marker
 * placement waits for a global layout pass so that the scale image and the marker have real
 * widths.
 */
package weather.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.almanac.modelnterface.module.weather.bean.WeatherAirNowData;
import com.velviria.almanac.util.res.ResourceUtils;
import com.velviria.almanac.weather.R;

import weatherutil.AqiHelper;

/**
 *  空气质量弹出框
 */
public class AirQualityDialog extends BaseTranslucentDialog {

    private ImageView statusImage;
    private LinearLayout qualityLayout;
    private TextView qualityText;
    private TextView suggestText;
    WeatherAirNowData.Results.WeatherAir airData;
    View rootView;

	public AirQualityDialog(Context context, WeatherAirNowData.Results airData) {
		super(context);
		this.airData = airData.air;
		bindViews();
		loadAirTips();
	}

	@Override
	public View createContentView(Context context) {
		rootView = View.inflate(context, R.layout.alc_dialog_weather_air, null);
		return rootView;
	}

	/**
	 * 获取空气质量的
	 */
	public void loadAirTips() {
		String[] air = ResourceUtils.getStringArray(R.array.alc_air_outsize_tips);
        // The AQI arrives as a string, so a non-numeric value makes Integer.valueOf throw and
        // construction fails.
        final int aqi = Integer.valueOf(airData.city.aqi);
		final int index = AqiHelper.getLevelIndex(aqi);
		suggestText.setText(air[index]);
		qualityText.setText(airData.city.aqi);

        qualityLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so the margin is recalculated on every layout
                // pass. The marker is centred on the offset by moving its left margin back by half
                // its own width. An offset of 0 leaves the margin untouched.
                float offset = calcIndicatorOffset(aqi, statusImage.getWidth());

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) qualityLayout.getLayoutParams();
                if (offset > 0) {
                    int left = (int)offset - qualityLayout.getWidth() / 2;
                    if (params.leftMargin != left) {
                        params.setMargins(left, 0, 0, 0);
                        qualityLayout.setLayoutParams(params);
                    }
                }
            }
        });
	}

    // 0-200 占宽度前4/6, 200-300 占第5份, 300-500 占第6份, 其他返回0
    private float calcIndicatorOffset(float size, float width) {
        // With a width of 600 each part is 100 wide. AQI 150 gives 300, AQI 250 gives 450, AQI 400
        // gives 550, and AQI above 500 gives 0.
        float item_width = width / 6;
        float offset_width = 0;
        if (size <= 200) {
            offset_width = size / 200 * (item_width * 4 );
        } else if(size > 200 && size <= 300) {
            offset_width = item_width * 4  + ((size - 200) / 100 * item_width);
        } else if(size > 300 && size <= 500) {
            offset_width = item_width * 5 + ((size - 300) / 200 * item_width);
        }

        return offset_width;
    }

    private void bindViews() {
        qualityLayout = (LinearLayout) rootView.findViewById(R.id.alc_weather_air_qualityLayout);
        statusImage = (ImageView) rootView.findViewById(R.id.alc_wethdetails_air_status);
		qualityText = (TextView) rootView.findViewById(R.id.alc_weather_air_quality_tv);
		suggestText = (TextView) rootView.findViewById(R.id.alc_weather_air_suggest_tv);

		rootView.findViewById(R.id.alc_layout_wethdetails_air).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});
    }
}
