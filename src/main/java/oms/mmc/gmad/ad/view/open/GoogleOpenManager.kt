package oms.mmc.gmad.ad.view.open

import android.app.Application

/**
 * Stand-in for the app-open ad manager: it is given the ad unit but no ad network is reached, so
 * no open ad is ever shown.
 */
class GoogleOpenManager(private val application: Application, private val adUnitId: String)
