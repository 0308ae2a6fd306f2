package fuwidget;

import android.view.View;

/**
 * Click on the talisman (fu) widget.
 */
public interface ClickListener {
    void onClick(View view);
}
