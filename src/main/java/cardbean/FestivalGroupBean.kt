package cardbean

import com.velviria.almanac.base.bean.FeastDetails

/** The festival card: its groups, each of one feast type (an index of alc_feast_type) with its feasts. */
class FestivalGroupBean(var groups: List<FestivalGroupItem>? = null) {

    class FestivalGroupItem(var type: Int = 0, var feasts: List<FeastDetails>? = null)
}
