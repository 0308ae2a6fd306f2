package cardbean

import com.velviria.almanac.base.bean.CalendarCardBean

/** The important-festival card: one row per card kind (date, name, time string). */
class ImportantBean(var cardKinds: List<CalendarCardBean.CalendarCardKind>? = null)
