/*
 * Shows one faction's gods as ranked rows and sends each tap to an ItemClickListener that the
 * screen supplies. Each row gets its place, the god's picture and name through GodViewHelper, its
 * hearts and its worshipper count. loadData replaces the whole list and redraws it. The action
 * button is decided at bind time by whether GodDataManager holds a user god for that id. mType is
 * handed back on invite taps so the listener knows which faction the row came from.
 */
package mmc.gongdebang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.bean.qifu.LiFoRank;
import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.util.GodDataManager;
import mmc.gongdebang.rankuser.LiFoRankFragment;
import qifu.GodViewHelper;

/**
 * The worship (li-fo) ranking of one faction: each god with its merit and worshipper count, a
 * button to its own ranking, and "invite" for a god the user has not invited yet, else "offer".
 */
public class LiFoRankRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each callback gets the tapped row's god id; only invite also gets the faction this adapter
     * was built with.
     */
    public interface ItemClickListener {
        void onInviteClick(int godId, LiFoRankFragment.ImmortalType type);

        void onOfferClick(int godId);

        void onRankClick(int godId);
    }

    private final Context mContext;
    private final ItemClickListener mListener;
    private final LiFoRankFragment.ImmortalType mType;
    private final List<LiFoRank> mList = new ArrayList<>();

    public LiFoRankRecycleAdapter(Context context, ItemClickListener listener, LiFoRankFragment.ImmortalType type) {
        mContext = context;
        mListener = listener;
        mType = type;
    }

    /**
     * The copy is made before mList is cleared, so a null list throws in the ArrayList constructor
     * while the old rows are still intact; an empty list clears every row.
     */
    public void loadData(List<LiFoRank> list) {
        List<LiFoRank> copy = new ArrayList<>(list);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gongdebang_lifo_rank_item, parent, false);
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; views are looked up
        // by id on every bind rather than cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // Rows keep list order and show position + 1 as their place, so position 0 shows 1.
        LiFoRank rank = mList.get(position);
        // Captured by the click lambdas below; listeners are set again on every bind, so a
        // recycled view never keeps an earlier row's god.
        final int godId = rank.getGod_id();
        ((TextView) view.findViewById(R.id.lifo_item_number)).setText(String.valueOf(position + 1));
        GodViewHelper.bindGod(mContext, (ImageView) view.findViewById(R.id.lifo_item_god), (TextView) view.findViewById(R.id.lifo_item_name), godId);
        ((TextView) view.findViewById(R.id.lifo_item_heart)).setText(mContext.getString(R.string.gongdebang_lifo_heart, rank.getHearts()));
        ((TextView) view.findViewById(R.id.lifo_item_count)).setText(mContext.getString(R.string.gongdebang_lifo_count, rank.getCount()));
        view.findViewById(R.id.lifo_item_rank).setOnClickListener(v -> mListener.onRankClick(godId));
        Button action = view.findViewById(R.id.lifo_item_action);
        // Read only at bind, so after an invite the button turns to offer once the row is bound
        // again, for example after loadData.
        if (GodDataManager.getUserGod(godId) == null) {
            action.setText(R.string.gongdebang_lifo_invite);
            action.setOnClickListener(v -> mListener.onInviteClick(godId, mType));
        } else {
            action.setText(R.string.gongdebang_lifo_offer);
            action.setOnClickListener(v -> mListener.onOfferClick(godId));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
