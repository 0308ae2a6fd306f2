package com.talvavan.elrevan.lib.system.ui.activity

import com.velviria.almanac.perpetualcalendar.activity.RouteExtrasActivity

/**
 * Route target of the ziwei group's table (/library_elrevan2014/mingpan_pay). A pay screen (billing is not rebuilt: the pay
 * stand-ins answer unpaid) of which the tree holds nothing more, so it shows what it is sent.
 */
class ElreVanMingPanPayActivity : RouteExtrasActivity()
