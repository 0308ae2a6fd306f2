package card

import com.velviria.almanac.base.bean.EssayBean

/** The customs (minsu) card: its essays; none or an empty list shows the card's empty box. */
class MinSuItem(var essays: List<EssayBean.DataBean.Essay>? = null)
