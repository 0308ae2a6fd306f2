/*
 * Routes a tap on a support-prop dialog option, by its position, to one of four flows: offering
 * the prop to the user's god, exchanging it for score, buying it for the god, or opening the prop
 * detail screen. The three network flows show loading first and hide it on failure. On success,
 * the offer flow hides loading after reloading god data, while both purchase flows call
 * refreshSupportPropList without hiding it here. Any other position does nothing.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import android.app.Activity
import android.content.Intent
import com.velviria.almanac.base.ext.showToast
import kotlinx.coroutines.delay
import mmc.fortunetelling.pray.qifutai.activity.BuddhaPropShopDetailActivity
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaAdapter
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaPropShopPaySuccessDialog
import mmc.fortunetelling.pray.qifutai.dialog.BuddhaSupportDialog
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage
import mmc.fortunetelling.pray.qifutai.util.PropStatistics

// BuddhaVM.showPropDialog 中支持道具弹窗的点击回调：1 供奉 / 2 福币兑换 / 3 为神灵购买 / 4 跳转道具详情
internal class PropSupportClickHandler(
    private val vm: BuddhaVM,
    private val activity: Activity,
    private val item: BuddhaAdapter.BuddhaItem,
    private val propType: Int,
) : (Int, BuddhaSupportDialog, BuddhaPropNormalBean) -> Unit {
    override fun invoke(position: Int, dialog: BuddhaSupportDialog, propNormalBean: BuddhaPropNormalBean) {
        when (position) {
            1 -> {// 供奉
                vm.showLoading()
                // The callback reports success, whether the offering updated, three score
                // increments and a message; the increments reach dealOfferSuccess only on success.
                BuddhaDataManage.offerProp(activity, propNormalBean.propData, item.userGod) { offerSuccess, isUpdate, allAddScore, finishOfferAddScore, finishOfferAddPrizeScore, msg ->
                    if (offerSuccess) {
                        // Order matters: the dialog is dismissed first, then god data is reloaded,
                        // and only inside that reload's callback are the rewards handled and
                        // loading hidden.
                        dialog.dismissWith {
                            vm.updateUserGodData { _, _ ->
                                vm.dealOfferSuccess(allAddScore, finishOfferAddScore, finishOfferAddPrizeScore, isUpdate, item)
                                vm.hideLoading()
                            }
                        }
                    } else {
                        vm.hideLoading()
                        showToast(msg)
                    }
                }
            }
            2 -> {// 使用福币兑换
                // A null prop id skips the exchange entirely, with no loading shown.
                propNormalBean.propData.id?.let {
                    vm.showLoading()
                    // 福币兑换
                    BuddhaDataManage.buyPropWithScore(activity, it.toInt(), propNormalBean.propData.score, propNormalBean.propData) { errorCode, msg ->
                        when (errorCode) {
                            1 -> {// 购买成功
                                // Deducts the price locally only when it is positive, with a null
                                // score counting as 0. For example, a price of 30 calls
                                // addScore(-30), and a null price deducts nothing.
                                if ((propNormalBean.propData.score ?: 0) > 0) {
                                    vm.addScore(-(propNormalBean.propData.score ?: 0))
                                }
                                showToast(msg)
                                // Loading is not hidden on this branch; the dialog's list is
                                // reloaded instead.
                                vm.refreshSupportPropList(propType, dialog)// 刷新dialog中的数据
                            }
                            2 -> {// 余额不足
                                vm.hideLoading()
                                vm.showBuyJiFenDialog()
                            }
                            else -> {// 其他默认
                                showToast(msg)
                                vm.hideLoading()
                            }
                        }
                    }
                }
            }
            3 -> {
                // 为这个神灵购买这个物品
                propNormalBean.propData.id?.let {
                    vm.showLoading()
                    // God and user-god ids are passed as strings, and the message is toasted on
                    // both success and failure.
                    BuddhaDataManage.buyPropForGod(activity, it.toInt(), item.godId.toString(), item.userGodId.toString()) { buySuccess, msg ->
                        showToast(msg)
                        if (buySuccess) {
                            vm.refreshSupportPropList(propType, dialog)
                        } else {
                            vm.hideLoading()
                        }
                    }
                }
            }
            4 -> {// 跳转至商店
                // Unlike the other branches, no loading is shown here. The lambda refreshes the
                // list, shows the success dialog, reports the prop's type and name, then schedules
                // the same delayed refresh and broadcast as the incense callback.
                BuddhaPropShopDetailActivity.startActivity(activity, vm.startActivityLauncher, propNormalBean.propData) { propName: String?, detailContent: String? ->
                    // 购买成功
                    vm.refreshSupportPropList(propType, dialog)
                    // 弹窗购买成功
                    BuddhaPropShopPaySuccessDialog(activity, propName, detailContent).showNow()
                    // 购买成功时的数据上报
                    PropStatistics.reportPropPay(propNormalBean.propData.type?.toIntOrNull() ?: 0, propNormalBean.propData.name, null)

                    // 刷新用户的道具
                    vm.doUILaunchX({
                        delay(1000)
                        vm.mIsNeedShowRefreshUserPropNet.value = true
                        activity.sendBroadcast(Intent("lj_action_wish_main_fudenum_update"))
                    })
                }
            }
            else -> {
            }
        }
    }
}
