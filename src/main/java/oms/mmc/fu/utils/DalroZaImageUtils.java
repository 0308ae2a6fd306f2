package oms.mmc.fu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;
import storage.KeyValueStore;

/**
 * The charms the user has asked for (kept as JSON under KEY_PAYED_DALROZA) and their pictures.
 */
public class DalroZaImageUtils {
    public static final String KEY_PAYED_DALROZA = "fy_payed_dalroza";
    private static final int ICON_SIZE = 120;
    /** The id of the charm last shown or labelled. */
    public static int currentId;

    /**
     * Every asked-for charm, in the stored order; an empty list when there are none.
     */
    public static List<LingFu> getAllPayedDalroza(Context context) {
        String json = KeyValueStore.getString(KEY_PAYED_DALROZA, null);
        List<LingFu> list = null;
        if (json != null && !json.isEmpty()) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<LingFu>>() {}.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return list != null ? list : new ArrayList<LingFu>();
    }

    /** The pictures shown for charms before the user has any: the default charm picture. */
    public static List<Integer> getDefaultDrawables(Context context) {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.fy_dalroza_default);
        return list;
    }

    public static List<LingFu> getDalroZaList(Context context) {
        return getAllPayedDalroza(context);
    }

    /**
     * The user's charm of this type, or (none asked for yet) a charm of that type with id 0.
     */
    public static LingFu getDalroZa(int type) {
        for (LingFu fu : getAllPayedDalroza(null)) {
            if (fu.type == type) return fu;
        }
        LingFu fu = new LingFu();
        fu.type = type;
        return fu;
    }

    /**
     * The charm's picture at full size.
     */
    public static Bitmap getDalroZaBitmap(Context context, LingFu dalroZa) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.fy_dalroza_default);
    }

    public static Bitmap createDalroZaBitmap(Context context, LingFu dalroZa) {
        return getDalroZaBitmap(context, dalroZa);
    }

    public static Bitmap createBitmap(Context context, LingFu dalroZa) {
        return getDalroZaBitmap(context, dalroZa);
    }

    /**
     * The charm's picture scaled to a list icon, keeping its proportions.
     */
    public static Bitmap createIcon(Context context, LingFu dalroZa) {
        Bitmap bitmap = getDalroZaBitmap(context, dalroZa);
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int height = Math.max(1, ICON_SIZE * bitmap.getHeight() / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, ICON_SIZE, height, true);
    }
}
