/*
 * Translucent dialog that shows one weather guide item as an icon, a key and a value. Views are
 * bound inside createContentView, which runs from the base constructor, so setGuideInfo can be
 * called right after construction. Tapping the layout with id alc_layout_wethdetails_air dismisses
 * the dialog.
 */
package weather.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.weather.R;

/**
 * 天气指导弹出框
 */
public class WeatherGuideDialog extends BaseTranslucentDialog {

	ImageView iconImage ;
    TextView keyText;
    TextView valueText;

	public WeatherGuideDialog(Context context) {
		super(context);
	}

    View rootView;

	@Override
	public View createContentView(Context context) {
		// These fields have no initializers, so the values assigned here during the super
		// constructor are not overwritten afterwards.
		rootView = View.inflate(context, R.layout.alc_dialog_weather_guide, null);
		iconImage = (ImageView) rootView.findViewById(R.id.alc_weather_top_typeImage);
        keyText = (TextView) rootView.findViewById(R.id.alc_weather_top_keyText);
        valueText = (TextView) rootView.findViewById(R.id.alc_weather_top_valueText);

        rootView.findViewById(R.id.alc_layout_wethdetails_air).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
		return rootView;
	}

	public void setGuideInfo(int iconRes, String key, String value) {
		this.iconImage.setImageResource(iconRes);
		this.keyText.setText(key);
		this.valueText.setText(value);
	}

}
