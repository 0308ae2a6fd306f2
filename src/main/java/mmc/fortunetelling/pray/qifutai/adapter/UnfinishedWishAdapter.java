/*
 * Adapts the user's enshrined gods to a list view. Each row shows the god's name, a label string
 * followed by the heart count, and a wish button only while that god has no wish. The button calls
 * the fragment's gotoMakeWish with the god id and this entry's own id. setData copies the given
 * list and asks for a redraw.
 */
package mmc.fortunetelling.pray.qifutai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.fragment.WishUnfinishedFragment;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

/** The user's enshrined gods: each row the god's name and hearts, and a wish button for a god with no wish yet. */
public class UnfinishedWishAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final WishUnfinishedFragment fragment;
    private List<UserGod> data = new ArrayList<>();

    public UnfinishedWishAdapter(Context context, int layoutId, WishUnfinishedFragment fragment) {
        this.context = context;
        this.layoutId = layoutId;
        this.fragment = fragment;
    }

    public void setData(List<UserGod> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UserGod getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        final UserGod userGod = getItem(position);
        // The god's details are looked up by god id. When no god is found, the name is left blank
        // instead of failing.
        God god = GodDataManager.getGod(userGod.getGodid());
        ((TextView) view.findViewById(R.id.qifu_unfinished_item_name)).setText(god != null ? god.getName() : "");
        ((TextView) view.findViewById(R.id.qifu_unfinished_item_hearts)).setText(
                context.getString(R.string.qifu_lotus_chengxianzhi) + userGod.getHearts());
        View wishBtn = view.findViewById(R.id.qifu_unfinished_item_wish);
        // A wish id of 0 means no wish has been made yet. Any other value hides the button, and
        // GONE also frees its space in the row.
        wishBtn.setVisibility(userGod.getWishid() == 0 ? View.VISIBLE : View.GONE);
        // Set on every bind, so a recycled row acts for the entry it now shows, not the one it
        // first held.
        wishBtn.setOnClickListener(v -> fragment.gotoMakeWish(userGod.getGodid(), userGod.getId()));
        return view;
    }
}
