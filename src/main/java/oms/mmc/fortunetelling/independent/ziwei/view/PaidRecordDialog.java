package oms.mmc.fortunetelling.independent.ziwei.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the unlocked lunar months (keys yyyyMM) so one can be picked; the listener hears the
 * position in the list given to setPaidRecords.
 */
public class PaidRecordDialog extends Dialog {
    private final ListView listView;

    public PaidRecordDialog(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
    }

    public void setPaidRecords(List<String> paidRecords) {
        List<String> labels = new ArrayList<>();
        for (String key : paidRecords) {
            labels.add(key.length() >= 6 ? key.substring(0, 4) + "-" + key.substring(4, 6) : key);
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
    }

    public void setOnMonthClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
