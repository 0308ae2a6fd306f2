/*
 * Draws parts of an almanac day cell on a Canvas: the vertical zhiri xingshen text, a holiday or
 * tiaoxiu badge in the top-right corner, and the day label, which is a festival name or the lunar
 * day string. The five festival-type toggles are read from ModeUtil by initSettings during
 * construction and cached in fields, so settings changed later apply only after initSettings runs
 * again. Both badge bitmaps are decoded once at construction and reused on every draw.
 */
package norrira

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.velviria.almanac.base.R
import com.velviria.almanac.base.algorithmic.modul.AlmanacDayData
import com.velviria.almanac.util.res.AlmanacTextHelper
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.util.res.ResourceUtils
import com.velviria.almanac.utils.Utils
import config.AppConfig
import util.DensityUtil

class LunarDayDrawer : AlmanacModuleDrawer() {

    /**
     * One flag per festival type (0 to 4 in drawLunarDayText); a festival name of that type is
     * shown only when its flag is true.
     */
    private var internationalEnable = false
    private var nativeEnable = false
    private var traditionEnable = false
    private var daoEnable = false
    private var foEnable = false

    private val holidayBgRes: Int
    private val holidayBitmap: Bitmap?
    private val tiaoxiuBitmap: Bitmap?

    init {
        initSettings()
        // Variant 1 uses the _hk_ drawable; any other value uses the default holiday background.
        holidayBgRes =
            if (AppConfig.appVariant == 1) R.drawable.alc_yueli_holiday_hk_bg else R.drawable.alc_yueli_holiday_bg

        holidayBitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(), holidayBgRes)
        tiaoxiuBitmap =
            BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.alc_yueli_tiaoxiu_bg)
    }

    override fun needsDraw(
        canvas: Canvas,
        rect: Rect,
        lunarSize: Float,
        paint: Paint,
        data: AlmanacDayData
    ): Boolean {
        return false
    }

    override fun drawVerticalText(
        canvas: Canvas,
        rect: Rect,
        paint: Paint,
        data: AlmanacDayData
    ) {
        var xingshen = AlmanacTextHelper.removeSpaces(data.zhiriXingshenText)
        var curh: Float
        var oldStartH = rect.top.toFloat() //y

        val len = xingshen.length
        for (i in 0..<len) {
            val text = xingshen[i]
            // Each character's measured width serves as its line height, so baselines step down by
            // that width; e.g. rect.top 10 and two glyphs 12 wide give baselines 22 and 34.
            curh = paint.measureText(xingshen, i, i + 1)
            oldStartH += curh
            val centerX = rect.centerX()
            canvas.drawText(text.toString() + "", centerX.toFloat(), oldStartH, paint)
        }

    }

    override fun drawHolidayMark(canvas: Canvas, rect: Rect, paint: Paint, data: AlmanacDayData) {
        // The badge's right edge sits 2 dp left of rect.right and its top 2 dp below rect.top;
        // subtracting the bitmap width gives its left edge.
        val margin = DensityUtil.dpToPx(2)
        val x = rect.right.toFloat()
        val y = rect.top.toFloat()
        var left = x - margin
        var top = y + margin
        // Holiday takes precedence over tiaoxiu; when neither is set, nothing is drawn.
        if (data.isHoliday) {
            left = left - holidayBitmap!!.width
            canvas.drawBitmap(holidayBitmap, left, top, paint)
        } else if (data.isTiaoxiu) {
            left = left - tiaoxiuBitmap!!.width
            canvas.drawBitmap(tiaoxiuBitmap, left, top, paint)
        }
    }

    override fun drawLunarDayText(
        canvas: Canvas,
        rect: Rect,
        centerX: Float,
        centerY: Float,
        paint: Paint,
        data: AlmanacDayData,
        scale: Boolean
    ) {
        var drawText: String? = null
        val festivalList = data.festivalList
        // first enabled festival with a non-empty name wins
        for (fl in festivalList) {
            val holidayName: String
            // Any type outside 0 to 4, or a type whose toggle is off, is skipped and the loop goes
            // on to the next festival.
            when (fl.festivalType) {
                0 -> {
                    if (internationalEnable && !fl.name.isNullOrEmpty()) {
                        holidayName = fl.name
                        drawText = holidayName
                        break
                    }
                }

                1 -> {
                    if (nativeEnable && !fl.name.isNullOrEmpty()) {
                        holidayName = fl.name
                        drawText = holidayName
                        break
                    }
                }

                2 -> {
                    if (traditionEnable && !fl.name.isNullOrEmpty()) {
                        holidayName = fl.name
                        drawText = holidayName
                        break
                    }
                }

                3 -> {
                    if (daoEnable && !fl.name.isNullOrEmpty()) {
                        holidayName = fl.name
                        drawText = holidayName
                        break
                    }
                }

                4 -> {
                    if (foEnable && !fl.name.isNullOrEmpty()) {
                        holidayName = fl.name
                        drawText = holidayName
                        break
                    }
                }
            }
        }

        // With no festival chosen, the lunar day string is used, or an empty string if it is null.
        if (drawText == null) {
            drawText = data.lunarDayStr ?: ""
        }

        val value = data.lunarDayStr
        // Text wider than the rect is cut to as many characters as the widest single character
        // fits; e.g. width 100 and widest glyph 30 give 100/30 = 3 characters. Since the whole
        // text overflows, this count is always below its length.
        if (paint.measureText(drawText) > rect.width()) {
            val chars = drawText.toCharArray().maxBy { paint.measureText(it.toString()) }
            val textWidth = paint.measureText(chars.toString())

            val width = rect.width()
            val endIndex = (width / textWidth).toInt()

            drawText = drawText.substring(0, endIndex)
            canvas.drawText(drawText, centerX, centerY, paint)
        } else {
            canvas.drawText(drawText, centerX, centerY, paint)
        }
    }

    /**
     * Uses the application context from Utils.getApp(), so it can be called again at any time to
     * pick up changed toggles before the next draw.
     */
    fun initSettings() {
        val mContext = Utils.getApp()

        internationalEnable = ModeUtil.isInternationalEnable(mContext)
        nativeEnable = ModeUtil.isNativeEnable(mContext)
        traditionEnable = ModeUtil.isTraditionEnable(mContext)
        daoEnable = ModeUtil.isDaoEnable(mContext)
        foEnable = ModeUtil.isFoEnable(mContext)
    }
}
