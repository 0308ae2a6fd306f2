package tip;

import oms.mmc.lib_highlight.HighLightView;

/** Shows a highlight tip that a {@link TipPresenter} hands on. */
public interface TipListener {
    void show(HighLightView view);
}
