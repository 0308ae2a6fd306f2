package label;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.module.bean.UserLabel;
import oms.mmc.fu.utils.DalroZaImageUtils;
import storage.KeyValueStore;

/**
 * Keeps the label the user wrote on an asked-for charm with that charm (in the stored charms),
 * so its picture and wallpaper show it.
 */
public class UserLabelStore {

    /** Stores [label] on the charm whose fuId is [fuId]; a charm not asked for keeps none. */
    public static void saveUserLabel(Context context, UserLabel label, String fuId) {
        List<LingFu> all = DalroZaImageUtils.getAllPayedDalroza(context);
        for (LingFu fu : all) {
            if (fuId != null && fuId.equals(fu.fuId)) {
                fu.userLabel = label;
                KeyValueStore.putString(DalroZaImageUtils.KEY_PAYED_DALROZA, new Gson().toJson(all));
                return;
            }
        }
    }
}
