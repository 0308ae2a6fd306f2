package fuwidget;

import android.view.View;

/**
 * The default listener for the talisman widget being shown: it takes no further action.
 */
public class FuDefaultClickListener implements ClickListener {
    @Override
    public void onClick(View view) {
    }
}
