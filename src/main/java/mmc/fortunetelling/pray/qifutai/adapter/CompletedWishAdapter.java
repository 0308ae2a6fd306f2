/*
 * Adapts fulfilled wishes to a list view, each row showing the wish text and the day it was
 * fulfilled; a tap on the text opens WishCompletedActivity. getView reuses a recycled row when one
 * is given and otherwise inflates the constructor's layout, which must hold the content and date
 * views.
 */
package mmc.fortunetelling.pray.qifutai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.WishCompletedActivity;
import mmc.fortunetelling.pray.qifutai.dao.CompleteWish;
import mmc.fortunetelling.pray.qifutai.util.DateUtils;

import user.UserManager;

/** The fulfilled wishes to one god: each row the wish and the day it was fulfilled; a tap on the wish opens its summary. */
public class CompletedWishAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private List<CompleteWish> data = new ArrayList<>();

    public CompletedWishAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<CompleteWish> data) {
        // A copy, so later changes to the caller's list do not reach the adapter until setData is
        // called again; notifyDataSetChanged then redraws the rows.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CompleteWish getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        final CompleteWish wish = getItem(position);
        TextView contentTv = view.findViewById(R.id.qifu_wishcompleted_item_content);
        contentTv.setText(wish.getContent());
        ((TextView) view.findViewById(R.id.qifu_wishcompleted_item_date)).setText(DateUtils.formatDate(new Date(wish.getComplete_time() * 1000)));
        // The listener is set again on every bind, so a recycled row opens the wish it now shows.
        // The wish id is sent narrowed to int, together with the current user's id.
        contentTv.setOnClickListener(v -> context.startActivity(new Intent(context, WishCompletedActivity.class)
                .putExtra("wishId", (int) wish.getId())
                .putExtra("userId", UserManager.getInstance().getUserId())));
        return view;
    }
}
