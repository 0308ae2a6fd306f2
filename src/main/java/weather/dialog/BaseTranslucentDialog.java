/*
 * Translucent dialog base whose constructor gets its content view from the subclass. It then sizes
 * the window to 80% of the screen width and 70% of its height, for example 864×1344 on a 1080×1920
 * display.
 */
package weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velviria.almanac.weather.R;

public abstract class BaseTranslucentDialog extends Dialog {

	public BaseTranslucentDialog(final Context context) {
		super(context, R.style.OMSMMCTRANSLUCENTDialog);
		setContentView(createContentView(context));
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		final Window window = getWindow();
		final WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (dm.widthPixels * 0.8);
		lp.height = (int) (dm.heightPixels * 0.7);
		window.setAttributes(lp);
	}

	/**
	 * Runs from the base constructor, before the subclass's own field initializers have executed.
	 */
	public abstract View createContentView(Context context);

}
