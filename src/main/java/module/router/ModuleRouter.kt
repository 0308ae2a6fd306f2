/*
 * Routes app requests to feature screens and forwards each one to a navigator or provider fetched
 * from ServiceLocator on every call. The string-based routeModule takes a module name from a
 * message or an ad and matches it against Module entries. It pulls optional parameters out of a
 * JSON payload, mostly its "data" field, and uses defaults when a value is missing or malformed;
 * names it does not know go to the caller's notMatchModule. Many smaller entry points use the
 * current time when no Calendar or timestamp is given. launchRecord and launchRecordList start
 * record screens through a FragmentLauncher and decode the JSON those screens send back.
 */
package module.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.bean.ActionContent
import com.velviria.almanac.base.bean.DirectionType
import com.velviria.almanac.base.bean.FestivalType
import com.velviria.almanac.base.dialog.PagerDialog
import com.velviria.almanac.base.dialog.PagerDialogData
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.feature.archives.ui.ArchivesMainUI
import com.velviria.almanac.manager.AppInfoManager
import com.velviria.almanac.system.FragmentLauncher
import com.velviria.almanac.utils.Utils
import app.vip.RecordManager
import service.ServiceLocator
import calendar.CalendarLogger
import web.WebHelper
import health.HealthLauncher
import json.JsonHelper
import oms.mmc.fu.utils.FortuneLauncher
import app.router.AlmanacRouter
import note.NoteRouter
import plugin.PluginLauncher
import user.UserManager
import helper.ActivityHelper
import org.json.JSONObject
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * 模块路由
 */
object ModuleRouter {

	/**
	 * 启动添加记录界面。
	 *
	 * 未传入 onResult 时，返回的记录写入 RecordManager。
	 */
	fun launchRecord(launcher: FragmentLauncher, recordModel: RecordModel? =
		RecordManager.currentRecord.value, isAdd: Boolean = true, onResult: ((RecordModel) -> Unit)? = null) {
		// The default recordModel is read from RecordManager.currentRecord at call time, not once.
		// If the archives navigator is missing, the elvis return leaves without launching anything
		// and without calling onResult. Any result code other than RESULT_OK is ignored.
		launcher.launchForResult(ServiceLocator.getInstance().getArchivesNavigator()?.createRecordIntent(recordModel, isAdd) ?: return) { result ->
			if (result.resultCode == Activity.RESULT_OK) {
				// The record screen returns the record as JSON text under the "Data" extra; a
				// missing or empty extra yields null.
				val bStr = result.data?.getStringExtra("Data")
				val r = if (bStr != null && bStr.isNotEmpty()) {
					try {
						// A TypeToken is built so that Gson deserialises straight into
						// RecordModel. A malformed payload is swallowed and becomes null, so the
						// caller is never told that parsing failed.
						val token: Type = object : TypeToken<RecordModel>() {}.type
						Gson().fromJson<RecordModel>(bStr, token)
					} catch (e: Exception) {
						null
					}
				} else {
					null
				}

				// When a callback is supplied it takes precedence and RecordManager is left
				// untouched. In both branches a null record does nothing at all.
				if (onResult != null) {
					if (r != null) {
						onResult(r)
					}
				} else {
					if (r != null) {
						RecordManager.setCurrentRecord(r)
					}
				}
			}
		}
	}

	/**
	 * requestCode is only passed on to createRecordListIntent; launchForResult delivers the result
	 * through the lambda, not by request code.
	 */
	fun launchRecordList(launcher: FragmentLauncher, bList: ArrayList<RecordModel>?, recordModel: Boolean, requestCode: Int, onResult: (ArrayList<RecordModel>?) -> Unit) {

		// The elvis return skips the launch, and onResult is never called, when no archives
		// navigator is available.
		launcher.launchForResult(ServiceLocator.getInstance().getArchivesNavigator()?.createRecordListIntent(bList, recordModel, requestCode) ?: return) { result: ActivityResult ->
			if (result.resultCode == Activity.RESULT_OK) {

				val bStr = result.data?.getStringExtra("Data")
				// This local shadows the bList parameter, so the list passed in is not what
				// onResult receives.
				val bList = if (bStr != null && bStr.isNotEmpty()) {
					try {
						val token: Type = object : TypeToken<ArrayList<RecordModel>>() {}.type
						Gson().fromJson<ArrayList<RecordModel>>(bStr, token)
					} catch (e: Exception) {
						null
					}
				} else null

				// onResult runs only on RESULT_OK, and then receives null for a missing, empty or
				// unparsable "Data" extra, so callers must handle null even after success.
				onResult(bList)
			}
		}
	}

	/** Opens the records manager (ArchivesMainUI): a tapped record becomes the current one. */
	fun openUserManager(launcher: FragmentLauncher) = launcher.launchForResult(Intent(Utils.getApp(), ArchivesMainUI::class.java)) {}

	/** The fate screens' switch button: the same records list, to pick the record shown. */
	fun openSwitchPage(launcher: FragmentLauncher) = openUserManager(launcher)

	/**
	 * An alias of openUserManager; the empty result lambda means this router itself does nothing
	 * with what the manager returns.
	 */
	fun openUserSwitch(launcher: FragmentLauncher) = openUserManager(launcher)

	/**
	 * This overload takes only a launcher and just opens the records manager; it is unrelated to
	 * the string-based routeModule further down.
	 */
	fun routeModule(launcher: FragmentLauncher) = openUserManager(launcher)

	/** A locked fate page shown for the example record: the user's own record is added first. */
	fun openBazi(launcher: FragmentLauncher) = launchRecord(launcher)

	/**
	 * Calls launchRecord with every default: the current record, add mode, and the returned record
	 * stored through RecordManager.
	 */
	fun openVipPage(launcher: FragmentLauncher) = launchRecord(launcher)

	/** Opens the records manager (ArchivesMainUI) from a context that takes no result. */
	fun openManager(context: Context) {
		context.startActivity(Intent(context, ArchivesMainUI::class.java))
	}

	/**
	 * Returns the named field of a JSON object as a string, or null for any failure. For example,
	 * {"data":12} gives "12", because a numeric primitive converts to its text. A missing field, a
	 * non-object document or a nested object value throws inside the try and yields null.
	 */
	private fun getJsonField(json: String, field: String): String? {
		return try {
			val je = JsonParser.parseString(json)
			val jo = je.asJsonObject
			jo[field].asString
		} catch (th: Throwable) {
			null
		}
	}

	private fun openCustomerService() {
		// A LinkedHashMap keeps insertion order, so the query parameters appear in exactly the
		// order they are put below.
		val params: MutableMap<String, String?> = LinkedHashMap()
		val userInfo = UserManager.getInstance().userInfo
		params["real_name"] = (userInfo?.account) ?: ""
		// Gender 1 maps to male and any other value to female; when there is no logged-in user the
		// "not chosen" text is used instead.
		params["sex"] = if (userInfo != null) (if (userInfo.gender == 1) "男" else "女") else "未选"
		params["user_id"] = (UserManager.getInstance().userInfo?.userId) ?: ""

		val deviceInfo = AppInfoManager
		params["device_id"] = deviceInfo.getUniqueId()
		params["origin_page"] = "Android_" + deviceInfo.getDeviceInfo() + "_v" + deviceInfo.getVersionName(Utils.getApp())
		params["origin_terminal"] = "安卓_" + deviceInfo.getDeviceInfo() + "_" + deviceInfo.getDeviceModel()
		params["appmarket_channel"] = deviceInfo.getChannel(Utils.getApp())
		params["qtype"] = "2890701"

		// Every pair is written as "&key=value" after a leading "?". For example, two pairs a=1
		// and b=2 build "?&a=1&b=2", and removing the first "&" gives "?a=1&b=2". Each value is
		// URL-encoded as UTF-8.
		val sb = StringBuffer()
		sb.append("?")
		for ((key, value1) in params) {
			sb.append("&")
			sb.append(key)
			sb.append("=")
			sb.append(URLEncoder.encode(value1, "UTF-8"))
		}
		// 去掉紧跟在 "?" 后面的第一个 "&"
		val value = if (params.isEmpty()) "" else sb.toString().replaceFirst("&", "")
		val urlLst = "https://service.example/appkefu/index$value"

		// The finished customer-service address, with its query, is opened through WebHelper.
		WebHelper.openUrl(urlLst)
	}

	/**
	 * 通过天数查询黄历运势，如果日期为null，默认为当前日期
	 */
	fun openAlmanacDate(context: Context, date: Calendar?) {
		// A null date is replaced by the current moment, so the almanac opens on today.
		var date = date
		if (date == null) {
			date = Calendar.getInstance()
		}
		ServiceLocator.getInstance().getAlmanacNavigator().openAlmanacDate(context, date!!.getTimeInMillis())
	}

	/**
	 * 启动系统地图相关界面
	 *
	 * @param context Context
	 * @param mapId   地图页面id，如节气时刻表等
	 * @param date    日期，为null时使用当前时间
	 * @param extra   扩展参数
	 */
	fun openMap(context: Context, mapId: String, date: Long?, extra: String?) {
		// A null date becomes the current time in milliseconds; mapId and extra are passed on
		// unchanged.
		ServiceLocator.getInstance().getAlmanacNavigator()?.openWebPage(context, mapId, date ?: Calendar.getInstance().timeInMillis, extra)
	}

	/**
	 * 启动会员
	 */
	fun openVipIntro(context: Context) {
		ServiceLocator.getInstance().getArchivesNavigator().openVipIntro(context)
	}
    /**
     * 跳到运势服务界面
     */
	/** Opens the qifutai (Buddha) page to begin worship. */
	fun startPray(context: Context) {
		// Makes the same call as openDailyWish: page 0 with no bundle.
		ServiceLocator.getInstance().getQiFuProvider()?.openBuddhaPage(context, 0, null)
	}

	fun openYunshiService(mContext: Context) {
		val clazz = ServiceLocator.getInstance().getMainProvider().getMainActivityClass()
		// The main activity class comes from the main provider, and the "action_tab_type" extra
		// tells it which tab to show.
		val starter = Intent(mContext, clazz)
		starter.putExtra("action_tab_type", "/yunshi/service/main")
		if (mContext !is Activity) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) //activity外部需要相对应的标签
		}
		// Without the NEW_TASK flag added above, starting an activity from a non-Activity context
		// such as the application would be rejected by Android.
		mContext.startActivity(starter)
	}

	/**
	 * 跳转到择日详情页
	 */
	fun openZeRi(context: Context) {
		CalendarLogger.openZeRi(context)
	}

	/**
	 * 打开福模块中心
	 */
	fun openFuCenter(context: Context) {
		FortuneLauncher.openCenter(context)
	}

	/**
	 * 打开祈福台（每日修行）
	 */
	fun openDailyWish(context: Context) {
		ServiceLocator.getInstance().getQiFuProvider()?.openBuddhaPage(context, 0, null)
	}

	/**
	 * 表示去开光界面
	 *
	 * @param context
	 */
	fun openLamp(context: Context, lampId: String) {
		// The lamp id is forwarded as-is to the qifu provider.
		ServiceLocator.getInstance().getQiFuProvider().openGalmeRioPage(context, lampId)
	}

	/**
	 * 启动神仙详情模块
	 *
	 * @param context 调用处Context
	 * @param autory  神仙类别
	 */
	fun openGodDetail(context: Context, autory: Int = -1) {
		val bundle = Bundle()
		// "godid" is always put in the bundle, even when it still holds the default -1.
		bundle.putInt("godid", autory)
		// Any real id opens page 9 of the qifu provider; the default -1 opens page 0. For example,
		// id 3 opens page 9 with godid=3.
		if (autory != -1) {
			ServiceLocator.getInstance().getQiFuProvider().openBuddhaPage(context, 9, bundle)
		} else {
			ServiceLocator.getInstance().getQiFuProvider().openBuddhaPage(context, 0, bundle)
		}
	}

	/**
	 * 路由辅助类，处理消息中心和广告中的路由指引
	 */
	fun routeModule(
		context: Context,
		moduleStr: String?,
		json: String?,
		isLegacy: Boolean,
		notMatchModule: () -> Unit,
	) {
		// The module name is compared with each Module entry's moduleName. A null name or an
		// unknown one reaches the else branch. Branches that read parameters mostly take the
		// "data" field through getJsonField, and a missing or non-numeric value falls back to a
		// default, usually 0.
		when (moduleStr) {
			//单独处理落盘
			Module.LuoPan.moduleName -> {
				// Opens the almanac event screen at the current time with the default Cai
				// direction, through openLuoPan and openAlmanacByTime.
				openLuoPan(context, Calendar.getInstance())
			}
			// 单独处理灵签
			Module.LingQian.moduleName -> {
				ServiceLocator.getInstance().getArchivesNavigator()?.openLingQian(context)
			}
			// 单独处理测梦
			Module.Dream.moduleName -> {
				ServiceLocator.getInstance().getArchivesNavigator()?.openDream(context)
			}
			Module.TabXingZuo.moduleName -> {
				ServiceLocator.getInstance().getArchivesNavigator()?.openXingZuo(context)
			}
			// 单独处理明灯
			Module.GalmeRio.moduleName -> {
				// The plugin receives the raw "data" string, which is null when the payload or the
				// field is absent.
				val data = if (json != null) {
					getJsonField(json, "data")
				} else {
					null
				}
				PluginLauncher
					.openPlugin(context, data)
			}
			// 单独处理日程
			Module.Schedule.moduleName -> {
				// Schedule, BianQian and HabitOfDay all open the note main screen and differ only
				// by the int passed: 2, 1 and 4.
				NoteRouter.openNoteMain(context, 2)
			}

			Module.BianQian.moduleName -> {
				NoteRouter.openNoteMain(context, 1)
			}

			// 生日编辑
			Module.BirthdayEdit.moduleName -> {
				NoteRouter.openAddNoteFor(context, true)
			}

			// 单独处理生活提醒
			Module.HabitOfDay.moduleName -> {
				NoteRouter.openNoteMain(context, 4)
			}
			// 择日模块
			Module.ZeRi.moduleName -> {
				CalendarLogger.openZeRi(context)
			}
			// 十二时辰
			Module.AuspiciousTime.moduleName -> {
				// Opens the almanac date screen for the current moment, the same as
				// openAlmanacDate with a null date.
				ServiceLocator.getInstance().getAlmanacNavigator().openAlmanacDate(context, Calendar.getInstance().timeInMillis)
			}
			Module.Pictures.moduleName -> {
				// For example, {"data":"7"} opens detail 7, while a missing field or "abc" opens
				// detail 0.
				val id = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance().getAlmanacNavigator().openDetailWithId(context, id)
			}
			// 节日详情
			Module.Festival.moduleName -> {
				val tabId = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance().getAlmanacNavigator().openTab(context, tabId)
			}
			// 星曜模块
			Module.XingYao.moduleName -> {
				CalendarLogger.openXingYao(
					context,
					Calendar.getInstance().timeInMillis
				)
			}
			// 凶煞模块，tab 限制在 0..1
			Module.XiongSha.moduleName -> {
				val tabId = (json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0)
					.coerceAtLeast(0).coerceAtMost(1)
				CalendarLogger.openXiongSha(
					context, false, Calendar.getInstance().timeInMillis,
					tabId
				)
			}
			// 桌面壁纸
			Module.WALLPAPER.moduleName -> {
				val data = if (json != null) {
					getJsonField(json, "data")
				} else {
					null
				}
				ServiceLocator.getInstance().getArchivesNavigator()?.openWallpaper(context, data)
			}
			// 电子书
			Module.BOOK.moduleName -> {
				val data = if (json != null) {
					getJsonField(json, "data")
				} else {
					null
				}
				ServiceLocator.getInstance().getArchivesNavigator()?.let {
					// An empty or missing "data" opens the book list; otherwise data is used as
					// the book to open.
					if (data.isNullOrEmpty()) {
						it.openBookList(context)
					} else {
						it.openBook(context, data)
					}
				}
			}

			// 打开课程
			Module.COURSE.moduleName -> {
				val data = if (json != null) {
					getJsonField(json, "data")
				} else {
					null
				}
				ServiceLocator.getInstance().getArchivesNavigator()?.let {
					// With no data, the course branch also falls back to the book list, not to a
					// course list.
					if (data.isNullOrEmpty()) {
						it.openBookList(context)
					} else {
						it.openCourse(context, data)
					}
				}
			}

			// 打开黄历详情
			Module.ALMANAC_DETAILS.moduleName -> {

				val calendar = Calendar.getInstance()

				var data: String? = null
				try {

					// This local json shadows the parameter, and a null payload is parsed as an
					// empty object. As a result, data becomes an empty string and the calendar
					// stays at the current time.
					val json = JSONObject(json ?: "{}")
					data = json.optString("data", "")
					val timeInMillis = json.optString("timeInMillis", "")
					// The "timeInMillis" field holds milliseconds, as in the map route below. A
					// missing field leaves the calendar at the current time.
					if (timeInMillis.isNotEmpty()) {
						// A non-numeric value throws here. The catch below then keeps data as
						// already read and leaves the calendar at the current time.
						calendar.timeInMillis = timeInMillis.toLong()
					}
				} catch (e: Throwable) {
					// 解析失败时保留已取得的值
				}
				ServiceLocator.getInstance().getArchivesNavigator()
					?.openAlmanacDetails(context, calendar, data)
			}
			// 实用工具
			Module.TOOLS_MORE.moduleName -> {
				ServiceLocator.getInstance().getArchivesNavigator()?.openToolsMore(context)
			}
			//显示飞星
			Module.FeiXing.moduleName -> {
				// A null year means the current time; the call goes through openFlyingStar and
				// openCalendarTime to openDetailById.
				openFlyingStar(context, null)
			}
			// 更多测算
			Module.CESUAN_MORE.moduleName -> {
				ServiceLocator.getInstance().getArchivesNavigator()?.openCesuanMore(context)
			}
			// 运势
			Module.YUNSHI.moduleName -> {
				ServiceLocator.getInstance().getCalendarNavigator()?.openCalendar(context)
			}
			// 天气
			Module.WEATHERS.moduleName -> {
				ActivityHelper.openWeather(context)
			}
			//客服咨询
			Module.ServiceConsultation.moduleName -> {
				openCustomerService()
			}
			//祈福
			Module.QIFU.moduleName -> {
				AlmanacRouter.openQifuService(context)
			}

            Module.FATE.moduleName -> {

                val data = if (json != null) {
                    getJsonField(json, "data")
                } else {
                    null
                }

                // Without data the fate route opens the main activity's yunshi tab; with data, the
                // string is handed to the route provider as the address to open.
                if (data.isNullOrEmpty()) {
                    openYunshiService(context)
                } else {
                    ServiceLocator.getInstance().getRouteProvider()?.openUrl(context, data)
                }

            }

            Module.VIP.moduleName -> {
                AlmanacRouter.openDiscoverFragment(context)
            }

            Module.VIP_PAY.moduleName -> {
                ServiceLocator.getInstance().getVipPayProvider().openVipPay(context as Activity)
            }

            Module.VIP_Intro.moduleName -> {
                openVipIntro(context)
            }

            Module.ALMANAC_COMPARE.moduleName -> {
                ServiceLocator.getInstance().getAlmanacNavigator()?.openHome(context)
            }
            // 跳紫薇斗数首页
			Module.ELREVAN.moduleName -> {

				val data = if (json != null) {
					getJsonField(json, "data")
				} else {
					null
				}

				// With no data, the fixed page key "mingpan_main" is opened; otherwise the data
				// string itself is passed as the page.
				if (data.isNullOrEmpty()) {
					ServiceLocator.getInstance().getModuleService()
						?.openUrl(context as Activity, "mingpan_main", true)

				} else {
					ServiceLocator.getInstance().getModuleService()
						?.openUrl(context, data,true)
				}
			}

			Module.PAGER_DIALOG.moduleName -> {

				// The whole payload, not only its "data" field, is parsed into PagerDialogData; a
				// null model means no dialog is shown.
				val model = JsonHelper
					.fromJson(json,PagerDialogData::class.java)

				model?.let {

					// The dialog needs a FragmentActivity for its supportFragmentManager. The
					// passed context is tried first, then the top activity; if neither qualifies,
					// the let block returns and nothing is shown.
					val activity: FragmentActivity? = if(context is FragmentActivity){
						context
					}else{
						val activity = Utils.getTopActivity()
						if(activity is FragmentActivity){
							activity
						}else{
							null
						}
					}

					activity ?: return@let

					PagerDialog()
						.setData(model)
						.showNow(activity.supportFragmentManager)
				}
			}

			Module.QIFUTAI.moduleName -> {
				// 跳转至神仙祈福台响应处理
				val autory = json?.let { getJsonField(it, "data")?.toIntOrNull() } ?: -1
				openGodDetail(context, autory)
			}

			Module.SolarTermsDetails.moduleName -> {
				kotlin.runCatching {
					val json = JSONObject(json)
					//地图路由
					val mapId = json.optString("data")
					// Missing "timeInMillis" defaults to now, as text. A non-numeric value makes
					// toLong throw, and runCatching then only prints the stack trace, so no page
					// opens.
					val timeInMillis = json.optString("timeInMillis", "${Calendar.getInstance().timeInMillis}")
					val page = json.optString("childPage")

					openMap(context, mapId, timeInMillis.toLong(), page)
				}.onFailure {
					it.printStackTrace()
				}
			}
            //健康打开入口
            Module.HEALTH.moduleName -> {

				kotlin.runCatching {
					// The payload is parsed as ActionContent; an empty payload or malformed JSON
					// gives null content.
					val content = if (json.isNullOrEmpty()) {
						null
					} else {
						try {
							val token: Type = object : TypeToken<ActionContent>() {}.type
							Gson().fromJson<ActionContent>(json, token)
						} catch (e: Exception) {
							null
						}
					}

					val time = content?.let {
						// The content's data is converted to a Long timestamp. A conversion
						// failure escapes to getOrElse, so every failure path ends at the current
						// time.
						it.data?.toLong() ?: Calendar.getInstance().timeInMillis
					} ?: Calendar.getInstance().timeInMillis

					time
				}.getOrElse {
					Calendar.getInstance().timeInMillis
				}.let {
					// The health screen is opened with the application context, not with the
					// context passed in.
					HealthLauncher.open(Utils.getApp(), it)
				}
			}
			Module.ShengXiao.moduleName -> {
				// 解析请求
				val data = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				val tab = json?.let { getJsonField(it, "tab") }?.toIntOrNull() ?: 0
				// Unlike the other fields, year and month default to -1 rather than 0 when missing
				// or non-numeric.
				val year = json?.let { getJsonField(it, "year") }?.toIntOrNull() ?: -1
				val month = json?.let { getJsonField(it, "month") }?.toIntOrNull() ?: -1

				ServiceLocator.getInstance()
					.shengxiaoProvider
					.openSelvoVikWithParams(
						context,
						data,
						tab,
						year,
						month
					)
			}

			Module.ShengXiaoSelvoVik.moduleName -> {
				// 解析请求
				val data = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance()
					.shengxiaoProvider
					.openSelvoVikUI(context, data)
			}

			Module.ShengXiaoPeiDui.moduleName -> {
				// 解析请求
				val tab = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				// "data" supplies the tab here, while "itsAnimal" is read from its own field, and
				// both default to 0.
				val itsAnimal = json?.let { getJsonField(it, "itsAnimal") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance()
					.shengxiaoProvider
					.openSelvoVikNotify(
						context,
						tab,
						itsAnimal
					)
			}

			Module.ShengXiaoRank.moduleName -> {
				val tabIndex = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance()
					.shengxiaoProvider
					.openSelvoVikByType(context, tabIndex)
			}

			Module.ShengXiaoBlood.moduleName -> {
				// 解析请求
				val data = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				val blood = json?.let { getJsonField(it, "blood") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance()
					.shengxiaoProvider
					.openSelvoVikSettings(context, data, blood)
			}

			Module.ShengXiaoStar.moduleName -> {
				// 解析请求
				val data = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				val star = json?.let { getJsonField(it, "star") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance()
					.shengxiaoProvider
					.openSelvoVikHome(context, data, star)
			}

			// 单独处理假日攻略
			Module.HolidayStrategy.moduleName -> {
				openHolidayStrategy(context)
			}

			Module.Widget.moduleName -> {
				val tabIndex = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance().getModuleNavigator()?.openPage(context, tabIndex)
			}

			Module.CangBaoGe.moduleName -> {
				// 藏宝阁
				val tabIndex = json?.let { getJsonField(it, "data") }?.toIntOrNull()
				ServiceLocator.getInstance().getQiFuProvider().openCbgChoicePage(context, tabIndex)
			}

			Module.MyCoupons.moduleName -> {
				//  我的优惠券
				ServiceLocator.getInstance().getCouponProvider().openMyCoupons(context)
			}

			Module.MyFuBi.moduleName -> {
				//DESC 我的福币
				ServiceLocator.getInstance().getQiFuProvider().openUserScore(context)
			}

			Module.FuBiRecord.moduleName -> {
				// 福币记录
				ServiceLocator.getInstance().getQiFuProvider().openUserScoreRecord(context)
			}

			Module.FuDeRecord.moduleName -> {
				// 福德记录
				ServiceLocator.getInstance().getQiFuProvider().openBuddhaRecordPage(context)
			}

			Module.DaDeDalroZa.moduleName -> {
				// 大德灵符
				val requestType = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance().getQiFuProvider().openDalroZaPage(context, requestType)
			}

			Module.Setting.moduleName -> {
				// 设置页
				val tabId = json?.let { getJsonField(it, "data") }
				ServiceLocator.getInstance().getQiFuService()?.openUrlPage(context, tabId)
			}

			Module.YingCaiShen.moduleName -> {
				// 迎财神
				ServiceLocator.getInstance().getFortuneProvider().openAlmanacDetail(context)
			}

			Module.DaPaiWei.moduleName -> {
				// 大牌位
				val tabIndex = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance().getFortuneProvider().openAlmanacWithType(context, tabIndex)
			}

			Module.ZhuangZhong.moduleName -> {
				ServiceLocator.getInstance().getFortuneProvider().openAlmanacHome(context)
			}

			Module.FangSheng.moduleName -> {
				// 放生
				ServiceLocator.getInstance().getFortuneProvider().openLaunchPage(context)
			}

			Module.TorraNix.moduleName -> {
				// 顺利功
				ServiceLocator.getInstance().getFortuneProvider().openAlmanacSettings(context)
			}

			Module.RemindSetting.moduleName -> {
				// 提醒设置
				val type = json?.let { getJsonField(it, "data") }?.toIntOrNull() ?: 0
				ServiceLocator.getInstance().getMainProvider().openRemindSetting(context, type)
			}

			Module.BaZiVip.moduleName -> {
				//进入八字排盘
				ServiceLocator.getInstance().getRouteProvider().openHome(context)
			}

			else -> { // 未匹配的模块交给调用方处理
				// The caller decides what to do with module names this router does not handle,
				// including a null name.
				notMatchModule()
			}
		}
	}

	/**
	 * 打开落盘
	 * @param calendar 时间
	 */
	fun openLuoPan(context: Context, calendar: Calendar? = null) {
		// A null calendar means now; the call passes through openAlmanacByTime with its default
		// Cai direction and no direction degree.
		openAlmanacByTime(context, (calendar ?: Calendar.getInstance()).timeInMillis)
	}

	/**
	 * @param timeInMillis 格式为时间戳，单位毫秒
	 * @param directionType 选中方向，默认 [DirectionType.Cai]
	 */
	fun openAlmanacByTime(context: Context, timeInMillis: Long = Calendar.getInstance().timeInMillis, directionType: Int = DirectionType.Cai.ordinal, directionDegree: String? = null) {
		// The directionType default is the ordinal of DirectionType.Cai, so reordering that enum
		// changes the value that is sent.
		ServiceLocator.getInstance()?.getAlmanacNavigator()?.openEvent(context, timeInMillis, directionType, directionDegree)
	}

	/**
	 *
	 * @param dateTime 格式为时间戳，单位毫秒
	 */
	fun openCalendarTime(context: Context, dateTime: Long) {
		ServiceLocator.getInstance()?.getAlmanacNavigator()?.openDetailById(context, dateTime)
	}

	/**
	 * 显示飞星
	 */
	fun openFlyingStar(context: Context, year: Calendar?) {
		var year = year
		if (year == null) {
			year = Calendar.getInstance()
		}
		// Only the year Calendar's millisecond value is forwarded; a null year becomes the current
		// moment.
		openCalendarTime(context, year!!.getTimeInMillis())
	}

	/**
	 * 节日详情
	 *
	 * @param festivalType FestivalType
	 */
	fun openFestival(context: Context, festivalType: FestivalType? = null) {
		// Without a festivalType, null is passed as the tab id; otherwise the tab is the
		// festival's status converted to an Int.
		ServiceLocator.getInstance().getAlmanacNavigator()
			.openTab(context, festivalType?.status?.toInt())
	}

	/**
	 * 假日攻略
	 */
	fun openHolidayStrategy(context: Context) {
		// Holiday strategy opens the almanac navigator's calendar screen.
		ServiceLocator.getInstance().getAlmanacNavigator().openCalendar(context)
	}

	/**
	 * 打开指定日期对应类型的黄历页面，日期为null时使用当前日期
	 */
	fun openAlmanacAction(context: Context, date: Calendar?, type: AlmanacType?) {
		val date = date ?: Calendar.getInstance()
		// A null type passes a null action; a null date becomes the current time in milliseconds.
		ServiceLocator.getInstance().getAlmanacNavigator()?.openLink(context, type?.action, date.timeInMillis)
	}

	/** openAlmanacAction under the name the huangli cards use. */
	fun jump2AlmanacAction(context: Context, date: Calendar?, type: AlmanacType?) = openAlmanacAction(context, date, type)

	/**
	 * 打开今天的落盘页面
	 */
	fun openToday(context: Context, calendar: Calendar? = null) {
		// Same as openLuoPan; a null calendar opens the current moment.
		openLuoPan(context, calendar)
	}

	/**
	 * 打开具体某天的黄历
	 */
	fun openAlmanacDetail(context: Context, date: Calendar?, type: AlmanacType?) {
		// Unlike openAlmanacAction, the date is passed on as given, null included, together with
		// the type's action.
		ServiceLocator.getInstance().getArchivesNavigator()?.openAlmanacDetails(context, date, type?.action)
	}

	/**
	 * 打开古籍
	 */
	fun openBook(context: Context, bookName: String?) {
		ServiceLocator.getInstance().getArchivesNavigator()?.openBook(context, bookName)
	}

	/**
	 * 跳到主界面
	 */
	fun openMainPage(context: Context?) {
		// The context, possibly null, is handed unchanged to the archives navigator's entry
		// method.
		ServiceLocator.getInstance().getArchivesNavigator().openEntry(context)
	}
}
