/*
 * Adapts the open wishes to a list view, each row showing the user name, the wish text and the day
 * it was made, with no click handling. getView reuses a recycled row or inflates the layout given
 * to the constructor.
 */
package mmc.fortunetelling.pray.qifutai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.dao.Wish;
import mmc.fortunetelling.pray.qifutai.util.DateUtils;

/** The open wishes to one god: each row the wish's name, its content and the day it was made. */
public class WishAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private List<Wish> data = new ArrayList<>();

    public WishAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<Wish> data) {
        // A copy, so later edits to the caller's list need another setData; notifyDataSetChanged
        // redraws the rows.
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Wish getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the wishes' own ids, not their positions.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The creation time is stored in seconds and multiplied by 1000 to get the milliseconds
        // Date takes before DateUtils formats it.
        Wish wish = getItem(position);
        ((TextView) view.findViewById(R.id.qifu_mywish_item_name)).setText(wish.getUserName());
        ((TextView) view.findViewById(R.id.qifu_mywish_item_content)).setText(wish.getContent());
        ((TextView) view.findViewById(R.id.qifu_mywish_item_date)).setText(DateUtils.formatDate(new Date(wish.getCreate_time() * 1000)));
        return view;
    }
}
