/*
 * Item adapter that shows a running loading indicator by wrapping the item's loading view in a
 * LoadingViewHelper and starting it on the first bind.
 */
package app.almanac.item;

import android.content.Context;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.view.recyclerview.recyclerview.adapter.ViewHolder;

import loading.LoadingViewHelper;

/**
 * 加载进度适配器
 */
public class ProgressItemAdapter extends NoopItemAdapter {

    private LoadingViewHelper progressHelper;

    public ProgressItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, Object item, int position) {
        super.bindViewHolder(viewHolder, item, position);

        // The helper is created once per adapter. Later binds, even with a different view holder,
        // keep using the first helper and the view it was built on.
        if (progressHelper == null) {
            progressHelper = new LoadingViewHelper(viewHolder.getView(R.id.alc_item_loading_ll));
            progressHelper.start();
        }
    }
}
