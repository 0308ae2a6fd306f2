package oms.mmc.fu;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.utils.DalroZaImageUtils;

/**
 * One charm's page: its picture, name and days left. The charm is the asked-for one named by the
 * "myDalroZaId" extra, else the first of type "ext_data" and id "ext_data_1".
 */
public class FyDalroZaActivity extends AppCompatActivity {

    private LingFu mDalroZa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("ext_data", -1);
        int id = getIntent().getIntExtra("ext_data_1", -1);
        String fuId = getIntent().getStringExtra("myDalroZaId");
        for (LingFu fu : DalroZaImageUtils.getAllPayedDalroza(this)) {
            if (fuId != null ? fuId.equals(fu.fuId) : fu.type == type && fu.id == id) {
                mDalroZa = fu;
                break;
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(this);
        TextView name = new TextView(this);
        TextView days = new TextView(this);
        root.addView(image);
        root.addView(name);
        root.addView(days);
        setContentView(root);
        if (mDalroZa != null) {
            image.setImageBitmap(DalroZaImageUtils.getDalroZaBitmap(this, mDalroZa));
            name.setText(mDalroZa.fuName);
            days.setText(String.valueOf(Math.max(0, LingFu.getInvalidDateFromToday(mDalroZa))));
        }
    }

    public static LingFu getDalroZa(FyDalroZaActivity activity) {
        return activity.mDalroZa;
    }
}
