package lingqian

import android.content.Context
import service.ServiceLocator

/** Opens the lingqian (fortune sticks) screens of the feature module. */
object LingQianUtil {
    @JvmStatic
    fun launch(context: Context?) {
        context ?: return
        ServiceLocator.getInstance().getArchivesNavigator()?.openLingQian(context)
    }
}
