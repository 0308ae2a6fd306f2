/*
 * Adapts the progress days of one wish to a list view, each row showing the day and up to four
 * entry lines for that day. getView reuses a recycled row or inflates the constructor's layout,
 * and formats the stored seconds as milliseconds for DateUtils.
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

import mmc.fortunetelling.pray.qifutai.modul.WishPrayProgressData;
import mmc.fortunetelling.pray.qifutai.util.DateUtils;

/** The days of a wish's progress: each row the day and its entries, one a line. */
public class WishProgressAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private List<WishPrayProgressData> data = new ArrayList<>();

    public WishProgressAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<WishPrayProgressData> data) {
        // Keeps the given list itself rather than a copy, so changes the caller makes to that list
        // are seen by getCount and getView.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WishPrayProgressData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Progress items supply no id here, so the position serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        WishPrayProgressData item = getItem(position);
        ((TextView) view.findViewById(R.id.qifu_progress_item_date)).setText(DateUtils.formatDate(new Date(item.getCreate_time() * 1000)));
        StringBuilder content = new StringBuilder();
        // Null entries are skipped, and a newline goes only between kept entries. With entries a,
        // null, c, null, the text is a and c on two lines, with no blank line or trailing break.
        for (String line : new String[]{item.getContent0(), item.getContent1(), item.getContent2(), item.getContent3()}) {
            if (line == null) continue;
            if (content.length() > 0) content.append('\n');
            content.append(line);
        }
        ((TextView) view.findViewById(R.id.qifu_progress_item_content)).setText(content);
        return view;
    }
}
