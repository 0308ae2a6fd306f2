/*
 * The view side of the BaseSuperPresenter screens: a loading indicator the presenter can show and hide.
 */
package oms.mmc.fortunetelling.baselibrary.basemvp

interface BaseSuperView {
    fun showLoading(cancel: Boolean = false)
    fun hideLoading()
}
