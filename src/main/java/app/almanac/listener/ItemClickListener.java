/*
 * Callback that receives a tapped almanac entry together with its list position.
 */
package app.almanac.listener;

import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

public interface ItemClickListener {

    void onItemClick(AlmanacData data, int position);

}
