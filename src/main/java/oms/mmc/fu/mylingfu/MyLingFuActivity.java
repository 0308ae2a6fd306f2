/*
 * Lists the charms the user has bought, by name, and opens the charm page for the one tapped.
 * onCreate reads the bought charms once and builds a title above the list. The tapped charm's fuId
 * goes to the page as the "myDalroZaId" extra, and the page looks it up in the same bought list.
 */
package oms.mmc.fu.mylingfu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.FyDalroZaActivity;
import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.utils.DalroZaImageUtils;

/**
 * My charms (lingfu): every charm the user has bought, by name; a tap opens that charm's page.
 */
public class MyLingFuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The names below are built from this list in the same order, so a row's position picks
        // the matching charm in the click handler.
        final List<LingFu> fuList = DalroZaImageUtils.getAllPayedDalroza(this);
        List<String> names = new ArrayList<>();
        for (LingFu fu : fuList) {
            names.add(fu.fuName);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, FyDalroZaActivity.class).putExtra("myDalroZaId", fuList.get(position).fuId)));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView title = new TextView(this);
        title.setText(R.string.fy_my_dalroza);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, pad);
        TextView empty = new TextView(this);
        empty.setText(R.string.fy_my_dalroza_empty);
        empty.setGravity(Gravity.CENTER);
        // The list shows this text in its place when there are no charms. Both views are added to
        // one FrameLayout, so the text fills the same area as the list.
        listView.setEmptyView(empty);
        FrameLayout body = new FrameLayout(this);
        body.addView(listView);
        body.addView(empty);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(title);
        // Zero height with weight 1 gives the list all the height left under the title.
        page.addView(body, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
    }
}
