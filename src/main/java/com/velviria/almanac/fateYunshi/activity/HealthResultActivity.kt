package com.velviria.almanac.fateYunshi.activity

import com.velviria.almanac.perpetualcalendar.activity.RouteExtrasActivity

/** Route target of the health group (the tree holds nothing more of it); see RouteExtrasActivity. */
class HealthResultActivity : RouteExtrasActivity()
