package tabfactory

import androidx.fragment.app.Fragment
import com.velviria.almanac.fate.fragment.BaziYunShiFragment

/**
 * Makes the content of the home yunshi tab: the bazi fortune page (day, week, month, year).
 */
object TabFragmentFactory {
    fun create(): Fragment = BaziYunShiFragment()
}
