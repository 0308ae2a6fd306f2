/*
 * Turns a module name and a data string into a screen launch. route checks a few special names
 * first: home tab switch, fortune center or year, plugin, almanac home, membership and the year
 * payment path, and each of these returns at once. Any other name reaches routeModule only when
 * data is exactly "true" or "false", which becomes the pay-dialog flag. routeModule builds an
 * Intent for the matching analysis, chart, contact or home activity and fills its extras from that
 * activity's argument builders. startSafely then launches it, adding the new-task flag when the
 * context is not an Activity. Unknown names do nothing.
 */
package elrevan.nav

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisDailyActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisMonthActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanContactActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanNewContactAddActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity
import analytics.EventTracker
import com.talvavan.elrevan.lib.system.utils.InAppMessageTrigger

import java.util.Calendar

import com.velviria.almanac.main.HomeActivity
import oms.mmc.fu.utils.FortuneLauncher

import module.router.ModuleRouter
import plugin.PluginLauncher
import router.RouterUtils

/**
 * Holds no state; all routing lives in the companion object Navigator, so callers use
 * ElrevanRouter.startSafely, route and routeModule statically.
 */
class ElrevanRouter {
    /**
     * 安全启动器
     */
    companion object Navigator {
        /**
         * Starting an activity from a non-Activity context, such as the application or a service,
         * needs FLAG_ACTIVITY_NEW_TASK, so only that case gets the flag.
         */
        fun startSafely(mContext: Context, mIntent: Intent) {
            if (mContext is Activity) {
                mContext.startActivity(mIntent)
            } else {
                // Plain assignment replaces any flags the caller already set on the Intent,
                // instead of adding to them.
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext.startActivity(mIntent)
            }
        }

        /**
         * Special names are tested in order and each returns after its launch, so a later branch
         * never runs for them. Names not matched here fall to the boolean check at the end.
         */
        fun route(context: Activity, moduleName: String, data: String) {
            // 跳转tab
            if ("tab_change" == moduleName) {
                val intent = Intent(context, ElreVanHomeActivity::class.java)
                // Passes data unchanged under the same key as the module name, so the home
                // activity decides which tab it means.
                intent.putExtra("tab_change", data)
                startSafely(context, intent)
                return
            }
            if (moduleName == "comlyldadefuzhou") {
                // Empty or null data opens the general center. Otherwise data must be a whole
                // number year, for example "2024" launches that year.
                if (TextUtils.isEmpty(data)) {
                    FortuneLauncher.openCenter(context)
                } else {
                    try {
                        val year = Integer.parseInt(data)
                        FortuneLauncher.launch(context, year)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }
            //跳转插件
            if (moduleName == "qfmd_plug") {
                // data is handed through as the plugin identifier.
                PluginLauncher.openPlugin(context, data)
                return
            }

            //跳转黄历
            if (moduleName == "wnl") {
                startSafely(context, Intent(context, HomeActivity::class.java))
                return
            }
            //跳转会员中心
            if (moduleName == "ljvip") {
                ModuleRouter.openVipIntro(context)
                return
            }
            if (moduleName == "liu_nian_pay") {
                RouterUtils.navigateTo("/library_elrevan2014/year_pay")
                return
            }
            // data为布尔值时按模块名跳转
            if (data == "true" || data == "false") {
                routeModule(context, moduleName, java.lang.Boolean.parseBoolean(data))
            }
        }

        /**
         * Maps a module name to one activity launch. showPayDialog only matters for the year,
         * month and mingpan_zi_shen branches; the other branches ignore it. An unmatched name
         * returns without starting anything.
         */
        fun routeModule(mContext: Context, moduleName: String, showPayDialog: Boolean) {
            when (moduleName) {

                "daily" -> {
                    var intent = Intent(mContext, ElrevanAnalysisDailyActivity::class.java)
                    intent.putExtras(
                        ElrevanAnalysisDailyActivity.getArguments(Calendar.getInstance())
                    )
                    startSafely(mContext, intent)
                    // Today's fortune is the only branch that also records an analytics event and
                    // fires an in-app message trigger after the launch.
                    EventTracker.onEvent(mContext, "sy_jinriyunshi", "首页-今日运势")
                    InAppMessageTrigger.triggerEvent2("jinriyunshi")
                }
                "17_liunian" -> {
                    val intent = Intent(mContext, ElrevanAnalysisYearActivity::class.java)
                    // Both paths open the same year screen for the home screen's displayed year.
                    // Without the pay dialog the builder gets (year, true); with it, (year, false,
                    // 1).
                    if (!showPayDialog) {
                        intent.putExtras(
                            ElrevanAnalysisYearActivity.getArguments(
                                ElreVanHomeActivity.getDisplayYear(), true
                            )
                        )
                        startSafely(mContext, intent)
                    } else {
                        intent.putExtras(
                            ElrevanAnalysisYearActivity.getArguments(
                                ElreVanHomeActivity.getDisplayYear(), false, 1
                            )
                        )
                        startSafely(mContext, intent)
                    }
                    return
                }
                "23_liunian" -> {
                    val intent = Intent(mContext, ElrevanAnalysisYearActivity::class.java)
                    if (!showPayDialog) {
                        // Uses the fixed year 2023 rather than the displayed year, with the same
                        // true versus false, 1 split as 17_liunian.
                        intent.putExtras(ElrevanAnalysisYearActivity.getArguments(2023, true))
                        startSafely(mContext, intent)
                    } else {
                        intent.putExtras(
                            ElrevanAnalysisYearActivity.getArguments(
                                2023, false, 1
                            )
                        )
                        startSafely(mContext, intent)
                    }
                    return
                }
                "old_liunian" -> {
                    val intent = Intent(mContext, ElrevanAnalysisYearActivity::class.java)
                    if (!showPayDialog) {
                        // Targets the year before the displayed one, so a displayed 2025 opens
                        // 2024. Unlike the other year branches, the pay path passes no third
                        // argument.
                        intent.putExtras(ElrevanAnalysisYearActivity.getArguments(ElreVanHomeActivity.getDisplayYear() - 1, true))
                        startSafely(mContext, intent)
                    } else {
                        intent.putExtras(ElrevanAnalysisYearActivity.getArguments(ElreVanHomeActivity.getDisplayYear() - 1, false))
                        startSafely(mContext, intent)
                    }
                    return
                }
                "mingpan_menu" -> {
                    startSafely(mContext, Intent(mContext, ElrevanMingPanActivity::class.java))
                    return
                }
                "17_liuyue" -> {
                    val intent = Intent(mContext, ElrevanAnalysisMonthActivity::class.java)
                    if (!showPayDialog) {
                        // putExtras merges bundles, so the non-pay path carries both the flag
                        // bundle and the calendar bundle. If they share a key, the calendar value,
                        // added second, wins. The pay path sends only the calendar bundle.
                        intent.putExtras(ElrevanAnalysisMonthActivity.getArguments(true))
                        intent.putExtras(
                            ElrevanAnalysisMonthActivity.getArguments(
                                Calendar.getInstance()
                            )
                        )
                        startSafely(mContext, intent)
                    } else {
                        intent.putExtras(
                            ElrevanAnalysisMonthActivity.getArguments(
                                Calendar.getInstance()
                            )
                        )
                        startSafely(mContext, intent)
                    }
                    return
                }
                "mingpan_main" -> {
                    val intent = Intent(mContext, ElrevanMingPanActivity::class.java)
                    // Opens the same chart activity as mingpan_menu, but with the argument 2 in
                    // its extras.
                    intent.putExtras(ElrevanMingPanActivity.getArguments(2))
                    startSafely(mContext, intent)
                    return
                }
                "mingpan_zi_shen" -> {
                    // The mingpan_* branches differ only in the first argument to getArgument (0,
                    // 1, 4, 5, 9, 12); all pass false. Only this branch also forwards
                    // showPayDialog as the show_pay_dialog extra.
                    val bundle = ElrevanMingPanAnalysisActivity.getArgument(0, false)
                    val intent = Intent(mContext, ElrevanMingPanAnalysisActivity::class.java)
                    intent.putExtras(bundle)
                    intent.putExtra("show_pay_dialog", showPayDialog)
                    startSafely(mContext, intent)
                    return
                }
                "mingpan_hunyin" -> {
                    val bundle = ElrevanMingPanAnalysisActivity.getArgument(1, false)
                    val intent = Intent(mContext, ElrevanMingPanAnalysisActivity::class.java)
                    intent.putExtras(bundle)
                    startSafely(mContext, intent)
                    return
                }
                "mingpan_caiyun" -> {
                    val bundle = ElrevanMingPanAnalysisActivity.getArgument(4, false)
                    val intent = Intent(mContext, ElrevanMingPanAnalysisActivity::class.java)
                    intent.putExtras(bundle)
                    startSafely(mContext, intent)
                    return
                }
                "mingpan_jiankang" -> {
                    val bundle = ElrevanMingPanAnalysisActivity.getArgument(5, false)
                    val intent = Intent(mContext, ElrevanMingPanAnalysisActivity::class.java)
                    intent.putExtras(bundle)
                    startSafely(mContext, intent)
                    return
                }
                "mingpan_shiye" -> {
                    val bundle = ElrevanMingPanAnalysisActivity.getArgument(9, false)
                    val intent = Intent(mContext, ElrevanMingPanAnalysisActivity::class.java)
                    intent.putExtras(bundle)
                    startSafely(mContext, intent)
                    return
                }
                "mingpan_dashi" -> {
                    val bundle = ElrevanMingPanAnalysisActivity.getArgument(12, false)
                    val intent = Intent(mContext, ElrevanMingPanAnalysisActivity::class.java)
                    intent.putExtras(bundle)
                    startSafely(mContext, intent)
                    return
                }
                "contact_list" -> {
                    startSafely(mContext, Intent(mContext, ElreVanContactActivity::class.java))
                    return
                }
                "add_person" -> {
                    startSafely(mContext, Intent(mContext, ElrevanContactAddActivity::class.java))
                    return
                }
                "add_person_new" -> {
                    startSafely(mContext, Intent(mContext, ElreVanNewContactAddActivity::class.java))
                    return
                }
                "action_current_year" -> {
                    val intent = Intent(mContext, ElrevanAnalysisYearActivity::class.java)
                    // Passes the displayed year minus one with false, 1, so a displayed 2025 opens
                    // 2024 on the pay path whatever showPayDialog is.
                    intent.putExtras(ElrevanAnalysisYearActivity.getArguments(ElreVanHomeActivity.getDisplayYear() - 1, false, 1))
                    startSafely(mContext, intent)
                    return
                }
                "elrevan_main" -> {
                    startSafely(mContext, Intent(mContext, ElreVanHomeActivity::class.java))
                    return
                }
                else -> return
            }
        }
    }

}
