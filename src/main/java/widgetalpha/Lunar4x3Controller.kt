package widgetalpha

import android.content.Context
import android.widget.RemoteViews
import com.velviria.almanac.widget.AlcWidgetLunar4x3

/** The preview of the lunar 4x3 widget (AlcLunar4x3ConfigActivity). */
class Lunar4x3Controller(context: Context) : AspectRatioHelper(context) {
    override fun buildViews(): RemoteViews = AlcWidgetLunar4x3().buildRemoteViews(context, 0)
}
