package oms.mmc.fu.mylingfu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.FyDalroZaActivity;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.utils.DalroZaImageUtils;

/**
 * My charms (lingfu): every charm the user has bought, by name; a tap opens that charm's page.
 */
public class MyLingFuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<LingFu> fuList = DalroZaImageUtils.getAllPayedDalroza(this);
        List<String> names = new ArrayList<>();
        for (LingFu fu : fuList) {
            names.add(fu.fuName);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, FyDalroZaActivity.class).putExtra("myDalroZaId", fuList.get(position).fuId)));
        setContentView(listView);
    }
}
