package com.velviria.almanac.perpetualcalendar.activity

/** Route target of the calendar group; see RouteExtrasActivity. */
class ShichenDetailActivity : RouteExtrasActivity()
