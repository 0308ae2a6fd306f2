package column

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import oms.mmc.app.almanac.ui.note.userhabit.common.bean.SubscribeColumnBean

/**
 * Opens the pages of the habit (column) module, which serves the "/habit" route group; without
 * that module in the build the route finds no page and nothing opens.
 */
object ColumnRouter {

    /** The detail of one subscribed habit; [source] names the place it was opened from. */
    @JvmStatic
    fun openColumnDetail(context: Context, bean: SubscribeColumnBean, source: String) {
        ARouter.getInstance().build("/habit/act/columndetail")
            .withSerializable("ext_data", bean)
            .withString("ext_data_1", source)
            .navigation(context)
    }
}
