package tip;

import oms.mmc.lib_highlight.HighLightView;

/** Hands a highlight tip to the screen that shows it. */
public class TipPresenter {
    private final TipListener listener;

    public TipPresenter(TipListener listener) {
        this.listener = listener;
    }

    public void present(HighLightView view) {
        listener.show(view);
    }
}
