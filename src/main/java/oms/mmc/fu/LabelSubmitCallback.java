/*
 * Handles the server reply to a label submission started by SubmitLabelClickListener, reading
 * every input and target from that listener and its FyDalroZaActivity. Code 1 stores the label
 * locally, refreshes the ling fu view, closes the label dialog and reloads the provider; in mode 0
 * it also saves the birth time held in the time view's tag along with the three extra values. It
 * then either shows the ling fu again or, when a launch was pending, clears that flag and opens
 * the result screen. Any other code, or an HTTP error, shows a short toast.
 */
package oms.mmc.fu;

import android.widget.Toast;

import java.util.Calendar;

import callback.DataCallback;
import http.HttpError;
import oms.mmc.fu.utils.FortuneLauncher;
import oms.mmc.fu.utils.FyUtils;
import oms.mmc.fu.utils.DalroZaImageUtils;
import oms.mmc.fu.utils.WindowTransitionManager;
import label.UserLabelStore;

import org.json.JSONObject;

class LabelSubmitCallback extends DataCallback<JSONObject> {
    final SubmitLabelClickListener listener;

    LabelSubmitCallback(SubmitLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(HttpError error)
    {
        super.onError(error);
        Toast.makeText(listener.activity.getApplicationContext(), R.string.fy_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject data)
    {
        super.onSuccess(data);
        // optInt gives 0 when code is missing, so such a reply falls through to the message toast.
        int code = data.optInt("code");
        if(code == 1)
        {
            UserLabelStore.saveUserLabel(listener.activity, FyDalroZaActivity.getDalroZa(listener.activity).userLabel, FyDalroZaActivity.getDalroZa(listener.activity).fuId);
            FyDalroZaActivity.getFuView(listener.activity).refresh();
            FyDalroZaActivity.getLabelDialog(listener.activity).dismiss();
            listener.activity.onShowDadeDialog();
            FyUtils.onLabelSubmitted(listener.activity);
            FyDalroZaActivity.getDalroZaProvider(listener.activity).loadData();
            (new StringBuilder()).append("[qianming] label= ").append(FyDalroZaActivity.getDalroZa(listener.activity).userLabel.toJson().toString());
            if(listener.mode == 0)
            {
                // The tag must hold a Calendar; the saved month stays zero-based, so March is
                // stored as "2".
                Calendar calendar = (Calendar)listener.timeView.getTag();
                (new StringBuilder()).append("lunar =\u65B0year:").append(calendar.get(Calendar.YEAR)).append(" month:").append(calendar.get(Calendar.MONTH) + 1).append(" day:").append(calendar.get(Calendar.DAY_OF_MONTH)).append(" hour:").append(calendar.get(Calendar.HOUR_OF_DAY));
                String year = (new StringBuilder()).append("").append(calendar.get(Calendar.YEAR)).toString();
                String month = (new StringBuilder()).append("").append(calendar.get(Calendar.MONTH)).toString();
                String day = (new StringBuilder()).append("").append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
                String hour = (new StringBuilder()).append("").append(calendar.get(Calendar.HOUR_OF_DAY)).toString();
                WindowTransitionManager.saveUserInfo(listener.activity, listener.name, year, month, day, hour, listener.sex, listener.addr);
            }
            // The pending flag is cleared before launching, so the result screen opens once per
            // pending request.
            if(!FyDalroZaActivity.isPendingLaunch(listener.activity)) {
                FyDalroZaActivity.showDalroZa(listener.activity, 0, FyDalroZaActivity.getDalroZa(listener.activity));
            } else {
                FyDalroZaActivity.setPendingLaunch(listener.activity, false);
                FortuneLauncher.launchFuResult(listener.activity, FyDalroZaActivity.getDalroZa(listener.activity).getType(), FyDalroZaActivity.getDalroZa(listener.activity).getId(), FyDalroZaActivity.getDalroZa(listener.activity).getFuId());
            }
            DalroZaImageUtils.currentId = FyDalroZaActivity.getSelectedFu(listener.activity).getId();
            FyDalroZaActivity.setLabelChanged(listener.activity, true);
        } else {
            Toast.makeText(listener.activity.getApplicationContext(), data.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

}
