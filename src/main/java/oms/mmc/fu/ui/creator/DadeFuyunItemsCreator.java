/*
 * Builds and fills the list rows for charms. onCreateView makes a row with a weighted name label
 * and a qing button. onUpdateView finds those two children by their index, sets the name, and
 * sends the row tap and the button tap to the listener. Both methods depend on that child order,
 * so a change to the layout in one must be matched in the other.
 */
package oms.mmc.fu.ui.creator;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import listadapter.ItemViewBinder;
import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;

/**
 * The rows of the lingfu home's list: a charm's name, tapped to open it, and a button to ask
 * (qing) for it.
 */
public class DadeFuyunItemsCreator extends ItemViewBinder<DadeFuyunItemsCreator.DalroZaWrapper> {

    /** What a row's taps go to. */
    public interface FuItemListener {
        void onClick(View view, LingFu fuItem);

        void onQing(View view, LingFu fuItem);

        void showTip(View anchor, LingFu packData);
    }

    /** One charm of a box. */
    public static class DalroZaWrapper {
        public final LingFu dalroZa;

        public DalroZaWrapper(LingFu dalroZa) {
            this.dalroZa = dalroZa;
        }
    }

    private final FuItemListener listener;

    public DadeFuyunItemsCreator(FuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, int position, DalroZaWrapper item) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(inflater.getContext());
        // Zero width with weight 1 lets the name take all the width the button leaves.
        row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button qing = new Button(inflater.getContext());
        qing.setText(R.string.fy_qing_fu);
        row.addView(qing);
        return row;
    }

    @Override
    public void onUpdateView(View view, int position, DalroZaWrapper item) {
        final LingFu fu = item.dalroZa;
        LinearLayout row = (LinearLayout) view;
        TextView name = (TextView) row.getChildAt(0);
        // A charm with no name falls back to the numbered caption built from its type and 1-based
        // id. For example, type 2 with id 0 fills the caption with 2 and 1.
        name.setText(fu.fuName != null ? fu.fuName
                : view.getContext().getString(R.string.fy_dalroza_name, fu.type, fu.id + 1));
        // The listeners are set on every update, so a reused row reports the charm it now shows
        // rather than the one it was created for.
        row.setOnClickListener(v -> listener.onClick(v, fu));
        row.getChildAt(1).setOnClickListener(v -> listener.onQing(v, fu));
    }
}
