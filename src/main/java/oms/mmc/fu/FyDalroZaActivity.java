package oms.mmc.fu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.talvavan.pay.bean.GmProductDetails;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.RecordModel;

import java.util.Collections;

import app.pay.PayHelper;
import billing.PayCallback;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.utils.DalroZaImageUtils;
import oms.mmc.fu.utils.PurchaseResultCallback;
import provider.LingFuProvider;

/**
 * One charm's page: its picture, name and days left. The charm is the asked-for one named by the
 * "myDalroZaId" extra, else the first of type "ext_data" and id "ext_data_1"; one not asked for
 * yet has a button to ask for it (at once when "qing" is set). The user's label
 * (LabelSubmitCallback) is drawn on the picture; a result page asked for while it was written
 * (pending launch) opens once it is kept.
 */
public class FyDalroZaActivity extends AppCompatActivity {

    private LingFu mDalroZa;
    private FuView mFuView;
    private Dialog mLabelDialog;
    private boolean mPendingLaunch;
    private boolean mLabelChanged;

    /** The charm's picture, drawn again after its label changes. */
    public static class FuView extends AppCompatImageView {
        private LingFu fu;

        public FuView(Context context) {
            super(context);
        }

        public void refresh() {
            if (fu != null) {
                setImageBitmap(DalroZaImageUtils.getDalroZaBitmap(getContext(), fu));
            }
        }
    }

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
        FuView image = new FuView(this);
        mFuView = image;
        TextView name = new TextView(this);
        TextView days = new TextView(this);
        root.addView(image);
        root.addView(name);
        root.addView(days);
        setContentView(root);
        name.setTextSize(18);
        name.setGravity(Gravity.CENTER);
        days.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        name.setPadding(pad, pad, pad, 0);
        if (mDalroZa != null) {
            image.fu = mDalroZa;
            image.refresh();
            name.setText(mDalroZa.fuName);
            days.setText(getString(R.string.fy_dalroza_days, Math.max(0, LingFu.getInvalidDateFromToday(mDalroZa))));
        } else if (type > 0) {
            // a charm not asked for yet: its name as the home's list names it
            name.setText(getString(R.string.fy_dalroza_name, type, id + 1));
            days.setText(R.string.fy_dalroza_not_yet);
            Button qing = new Button(this);
            qing.setText(R.string.fy_qing_fu);
            qing.setOnClickListener(v -> qingFu(type, id, days));
            root.addView(qing);
            if (getIntent().getBooleanExtra("qing", false)) qingFu(type, id, days);
        }
    }

    /**
     * Asks for the charm of [type] and [id]: its dade pay point ("..._type_id") is bought at the
     * app's pay service, which tells FuConfig's purchase callback; a failure shows under the charm.
     */
    private void qingFu(int type, int id, TextView days) {
        PayParams.Products product = new PayParams.Products("dadefuyun_" + type + "_" + id);
        JsonObject parameters = new JsonObject();
        parameters.addProperty("pay_point_id", product.getId());
        product.setParameters(parameters);
        PayParams params = PayParams.genPayParams(this, FuConfig.getInstance().getConfig().getAppId(), "dade", "user",
                new RecordModel(), Collections.singletonList(product));
        PurchaseResultCallback callback = FuConfig.getInstance().getPurchaseCallback();
        PayHelper.startPay(this, params, null, new PayCallback() {
            @Override
            public void onSuccess(String paymentId, Purchase purchase, GmProductDetails details) {
                callback.onSuccess(paymentId, purchase, details);
            }

            @Override
            public void onFail(String msg) {
                days.setText(getString(R.string.fy_dalroza_not_yet) + "\n" + msg);
                callback.onFail(msg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public static LingFu getDalroZa(FyDalroZaActivity activity) {
        return activity.mDalroZa;
    }

    /** The charm shown, which the label belongs to. */
    public static LingFu getSelectedFu(FyDalroZaActivity activity) {
        return activity.mDalroZa;
    }

    public static FuView getFuView(FyDalroZaActivity activity) {
        return activity.mFuView;
    }

    /** The label dialog while it is open. */
    public static Dialog getLabelDialog(FyDalroZaActivity activity) {
        return activity.mLabelDialog;
    }

    public static LingFuProvider getDalroZaProvider(FyDalroZaActivity activity) {
        return LingFuProvider.getInstance(activity);
    }

    public static boolean isPendingLaunch(FyDalroZaActivity activity) {
        return activity.mPendingLaunch;
    }

    public static void setPendingLaunch(FyDalroZaActivity activity, boolean pending) {
        activity.mPendingLaunch = pending;
    }

    public static void setLabelChanged(FyDalroZaActivity activity, boolean changed) {
        activity.mLabelChanged = changed;
    }

    /** Shows [fu] again on this page ([mode] 0: the charm itself). */
    public static void showDalroZa(FyDalroZaActivity activity, int mode, LingFu fu) {
        activity.mDalroZa = fu;
        activity.mFuView.fu = fu;
        activity.mFuView.refresh();
    }

    /** After a label is kept, the page tells its caller (ext_flag) that the charms changed. */
    public void onShowDadeDialog() {
        setResult(RESULT_OK, new android.content.Intent().putExtra("ext_flag", true));
    }
}
