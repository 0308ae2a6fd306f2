/*
 * A bottom sheet that lists the offerings of one category, combining the full catalogue with how
 * many of each the user already owns. onCreate registers four row binders on an RAdapter, sets the
 * title and intro for the category, and then calls updatePropData, which filters the catalogue and
 * groups it into rows. A click on a row either opens BuddhaPropDetailDialog and forwards its
 * result to clickCallback once that dialog has closed, or calls clickCallback directly with a
 * fixed code. typeIndex is shared state: updatePropData resets it, and addShowProp increments it
 * to key each new row in insertion order.
 */
package mmc.fortunetelling.pray.qifutai.dialog

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.popup.PopupConfig
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.CenterPopupView
import com.velviria.almanac.base.ext.getResString
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropCardBinder
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropOneBinder
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropPayBinder
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropThreeBinder
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropData
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean
import mmc.fortunetelling.pray.qifutai.dao.UserGongPing
import mmc.fortunetelling.pray.qifutai.util.PropStatistics
import oms.mmc.fast.multitype.RAdapter

/**
 * 供品列表清单对话框
 */
class BuddhaSupportDialog(
    context: Context,
    val type: Int,
    val propList: List<BuddhaPropData>,
    userPropList: List<UserGongPing>?,
    val clickCallback: (Int, BuddhaSupportDialog, BuddhaPropNormalBean) -> Unit
) : BottomPopupView(
    context
) {

    /**
     * Stays null until onCreate runs. A call to updatePropData before then still builds the rows,
     * but the safe calls leave no adapter to receive them.
     */
    private var rAdapter: RAdapter? = null

    val userPropList: List<UserGongPing>?

    init {
        // Kept as passed in, and onCreate uses it for the first build. Callers can pass a newer
        // list to updatePropData later.
        this.userPropList = userPropList
    }

    override fun getImplLayoutId(): Int {
        return R.layout.lj_plug_dialog_buddha_support
    }

    override fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getPopupHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreate() {
        super.onCreate()
        val vACIVBack = findViewById<AppCompatImageView>(R.id.vACIVBack)
        val vRvSupport = findViewById<RecyclerView>(R.id.vRvSupport)
        // The adapter is stored in a field so that updatePropData can replace its items after the
        // first build.
        vRvSupport.adapter = RAdapter().also {
            this.rAdapter = it
            it.register(
                BuddhaPropOneBinder.Item::class.java,
                BuddhaPropOneBinder {
                    // A null or non-numeric type string is recorded in the statistics as 0.
                    val type = it.propData.type?.toIntOrNull() ?: 0
                    PropStatistics.onPropClick(type, it.propData.name)

                    showPropDetailDialog(it)
                }
            )
            this.rAdapter?.register(
                BuddhaPropThreeBinder.Item::class.java,
                BuddhaPropThreeBinder {
                    val type = it.propData.type?.toIntOrNull() ?: 0
                    PropStatistics.onPropClick(type, it.propData.name)

                    showPropDetailDialog(it)
                }
            )
            this.rAdapter?.register(
                BuddhaPropPayBinder.Item::class.java,
                BuddhaPropPayBinder { it, clickType ->
                    when (clickType) {
                        // Pay-row click codes are remapped before they reach the caller: 1 passes
                        // through as 1, 2 becomes 4, and 3 records a statistic and then also
                        // becomes 4. Any other code is ignored.
                        1 -> clickCallback(1, this, it)
                        2 -> clickCallback(4, this, it)
                        3 -> {
                            val type = it.propData.type?.toIntOrNull() ?: 0
                            PropStatistics.onPropClick(type, it.propData.name)
                            clickCallback(4, this, it)
                        }
                    }
                }
            )
            this.rAdapter?.register(
                BuddhaPropCardBinder.Item::class.java,
                BuddhaPropCardBinder {
                    // Card rows open the detail dialog without recording a click statistic, unlike
                    // single and three-item rows.
                    showPropDetailDialog(it)
                }
            )
        }

        setContent()
        updatePropData(propList, userPropList)
        vACIVBack.onClick {
            dismiss()
        }
    }

    override fun showNow() {
        // Shows the sheet through PopupConfig with back-press dismissal turned on, rather than
        // through the base show path.
        PopupConfig.PopupBuilder(context).setDismissOnBackPress(true).applyPopupInfo(this).show()
    }

    /**
     * The key of the most recently added row in the current build. A value of 0 means no row
     * exists yet.
     */
    var typeIndex = 0

    fun setContent() {
        val vACTVTitle = findViewById<AppCompatTextView>(R.id.vACTVTitle)
        val vACTVIntro = findViewById<AppCompatTextView>(R.id.vACTVIntro)

        // 根据类型设置标题和简介
        when (type) {
            // Any type not listed here, such as 4, 6 or 8, leaves the title and intro as the
            // layout defines them.
            1 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_hua)
                vACTVIntro?.text = getResString(R.string.qifu_gongping_text1)
            }
            2 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_guo)
                vACTVIntro?.text = getResString(R.string.qifu_gongping_text2)
            }
            3 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_shang_xiang)
                vACTVIntro?.text = getResString(R.string.qifu_gongping_text4)
            }
            5 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_shengshuibei)
                vACTVIntro?.text = getResString(R.string.qifu_gongping_text5)
            }
            7 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_pingfeng)
                vACTVIntro?.text = getResString(R.string.qifu_gongping_text7)
            }
            9 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_lazhu)
                vACTVIntro?.text = getResString(R.string.qifu_lazhu_introduce)
            }
            10 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_shengli)
                vACTVIntro?.text = getResString(R.string.qifu_shengli_introduce)
            }
            11 -> {
                vACTVTitle?.text = getResString(R.string.lj_service_gaoli)
                vACTVIntro?.text = getResString(R.string.qifu_gaoli_introduce)
            }
        }
    }

    private fun addShowProp(
        data: BuddhaPropData,
        userPropMap: Map<Int, UserGongPing>,
        map: MutableMap<Int, Any>
    ) {
        // Because && binds tighter than ||, every type-7 prop gets its own single row, while type
        // 3 does so only for subclassification 2.
        if (type == 7 || type == 3 && data.subclassification == 2) {
            map[++this.typeIndex] = BuddhaPropOneBinder.Item(propToBuddhaPropNormalBean(data, userPropMap))
        } else if (type == 3 && data.subclassification == 3) {
            map[++this.typeIndex] =
                BuddhaPropPayBinder.Item(propToBuddhaPropNormalBean(data, userPropMap))
        } else if ((type == 10 || type == 11) && data.subclassification == 2) {
            map[++this.typeIndex] =
                BuddhaPropCardBinder.Item(propToBuddhaPropNormalBean(data, userPropMap))
        } else {
            // 其余供品每行最多三个
            val threeItem = map[this.typeIndex] as? BuddhaPropThreeBinder.Item
            // A prop joins the last row only if that row is a three-item row holding 1 or 2
            // entries; a null list fails the range check. For example, five plain props give rows
            // of 3 and 2, and a single-row prop between them forces the next plain prop into a new
            // row.
            if (threeItem != null && threeItem.list?.size in 1..2) {
                threeItem.list?.add(propToBuddhaPropNormalBean(data, userPropMap))
            } else map[++this.typeIndex] = BuddhaPropThreeBinder.Item(
                arrayListOf<BuddhaPropNormalBean>().also {
                    it.add(propToBuddhaPropNormalBean(data, userPropMap))
                }
            )
        }

    }

    private fun propToBuddhaPropNormalBean(
        data: BuddhaPropData, propMap: Map<Int, UserGongPing>
    ): BuddhaPropNormalBean {
        return BuddhaPropNormalBean(data).apply {
            // A null id looks up key 0, which is never stored because updatePropData keeps only
            // offer ids above 0, so the count becomes 0.
            this.hasCount = propMap[data.id ?: 0]?.nums ?: 0
        }
    }

    fun updatePropData(gongPingList: List<BuddhaPropData>, userPropList: List<UserGongPing>?) {
        val itemList = ArrayList<Any>()
        // 已拥有的 供品
        val userPropMap = LinkedHashMap<Int, UserGongPing>().also {
            userPropList?.forEachIndexed { _, item ->
                // offerid 大于0 才记录
                val offerId = item.offerid ?: 0
                if (offerId > 0) {
                    // When two entries share an offer id, the later one replaces the earlier one.
                    it[offerId] = item
                }
            }
        }
        // 此类型的供品
        val itemMap = LinkedHashMap<Int, Any>()
        // Resetting the counter makes row keys restart at 1 on every rebuild, so addShowProp must
        // only run inside this method.
        typeIndex = 0
        gongPingList.forEachIndexed { _, data ->
            //拥有数量大于0 的供品直接展示
            val nums = userPropMap[data.id ?: 0]?.nums ?: 0
            // Owned props are always shown. Unowned props are shown only when their status is 1,
            // and a null status counts as 0.
            if (nums > 0) {
                addShowProp(data, userPropMap, itemMap)
            } else {
                //数量为0 时，status 为 1 才展示
                val status = data.status ?: 0
                if (status == 1) {
                    addShowProp(data, userPropMap, itemMap)
                }
            }
        }
        // The LinkedHashMap keeps insertion order, so the rows appear in catalogue order.
        itemMap.forEach { (_, value) ->
            itemList.add(value)
        }
        rAdapter?.items = itemList
        // The whole list is refreshed, because the rows are rebuilt from scratch each time.
        rAdapter?.notifyDataSetChanged()
    }

    private fun showPropDetailDialog(bean: BuddhaPropNormalBean) {
        BuddhaPropDetailDialog(
            context,
            bean,
            object : Function2<CenterPopupView, Int, Unit> {
                override fun invoke(popupView: CenterPopupView, clickType: Int) {
                    // clickCallback runs only after the detail popup has finished dismissing, and
                    // it receives the detail dialog's click code unchanged.
                    popupView.dismissWith {
                        clickCallback(clickType, this@BuddhaSupportDialog, bean)
                    }
                }
            }
        ).showNow()
    }

}
