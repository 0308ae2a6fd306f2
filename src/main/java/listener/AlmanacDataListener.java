package listener;

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

/** Told by a huangli page which day it shows. */
public interface AlmanacDataListener {
    void onListRefreshed(AlmanacData date);

    void onDateChanged(AlmanacData date);
}
