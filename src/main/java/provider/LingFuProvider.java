package provider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oms.mmc.fu.DalroZaArrays;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.utils.DalroZaImageUtils;

/**
 * The charms of the lingfu home, one list a box: box i holds the charms of type i + 1 (ids as
 * the type's description array counts them), each the user's asked-for copy when there is one.
 */
public class LingFuProvider {
    private static LingFuProvider instance;

    private final Context context;
    private final List<LingFuDataListener> listeners = new CopyOnWriteArrayList<>();
    private List<List<DadeFuyunItemsCreator.DalroZaWrapper>> dalroZaList;

    private LingFuProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LingFuProvider getInstance(Context context) {
        if (instance == null) {
            instance = new LingFuProvider(context);
        }
        return instance;
    }

    /** The lists read last; null before the first load. */
    public List<List<DadeFuyunItemsCreator.DalroZaWrapper>> getDalroZaList() {
        return dalroZaList;
    }

    public void addListener(LingFuDataListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LingFuDataListener listener) {
        listeners.remove(listener);
    }

    /** Reads the charms again and tells the listeners. */
    public void loadData() {
        List<LingFu> payed = DalroZaImageUtils.getAllPayedDalroza(context);
        List<List<DadeFuyunItemsCreator.DalroZaWrapper>> boxes = new ArrayList<>();
        for (int i = 0; i < DalroZaArrays.descArrayIds.length; i++) {
            int type = i + 1;
            int count = context.getResources().getStringArray(DalroZaArrays.descArrayIds[i]).length;
            List<DadeFuyunItemsCreator.DalroZaWrapper> box = new ArrayList<>();
            for (int id = 0; id < count; id++) {
                LingFu fu = null;
                for (LingFu p : payed) {
                    if (p.type == type && p.id == id) fu = p;
                }
                if (fu == null) {
                    fu = new LingFu();
                    fu.type = type;
                    fu.id = id;
                }
                box.add(new DadeFuyunItemsCreator.DalroZaWrapper(fu));
            }
            boxes.add(box);
        }
        dalroZaList = boxes;
        for (LingFuDataListener listener : listeners) {
            listener.onDalroZaDataChanged(boxes);
        }
    }
}
