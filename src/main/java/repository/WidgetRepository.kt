package repository

import android.content.Context
import almanac.db.WidgetStore
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.utils.Utils
import storage.KeyValueStore

/**
 * Links launcher widget instances (appWidgetId) to the widget records of WidgetStore (config id).
 * Each widget instance shows one record; one record may be shown by several instances. Both
 * directions are kept in KeyValueStore: widget id -> config id, and config id -> widget ids.
 */
object WidgetRepository {
    private const val KEY_CONFIG = "widget_config_id_"
    private const val KEY_WIDGETS = "widget_app_ids_"
    private const val KEY_JSON = "widget_json_"

    /** The record shown by this launcher widget, or -1 when it shows none. */
    @JvmStatic
    fun getConfigId(widgetId: Int): Int = KeyValueStore.getInt(KEY_CONFIG + widgetId, -1)

    @JvmStatic fun findBeanId(widgetId: Int): Int = getConfigId(widgetId)
    @JvmStatic fun getIdByWidgetId(widgetId: Int): Int = getConfigId(widgetId)

    /** The launcher widgets showing the record configId, oldest first. */
    @JvmStatic
    fun getWidgetIds(configId: Int): List<Int> =
        KeyValueStore.getString(KEY_WIDGETS + configId, null)
            ?.split(',')?.mapNotNull { it.toIntOrNull() } ?: emptyList()

    @JvmStatic fun getAppWidgetIds(configId: Int): List<Int> = getWidgetIds(configId)
    @JvmStatic fun queryWidgetByTypeId(configId: Int): List<Int> = getWidgetIds(configId)

    /** widget id -> config id. */
    @JvmStatic
    fun saveWidgetMapping(widgetId: Int, configId: Int) = KeyValueStore.putInt(KEY_CONFIG + widgetId, configId)

    @JvmStatic fun bindWidgetId(widgetId: Int, configId: Int) = saveWidgetMapping(widgetId, configId)
    @JvmStatic fun putIdForWidget(widgetId: Int, configId: Int) = saveWidgetMapping(widgetId, configId)
    @JvmStatic fun saveWidgetBean(widgetId: Int, configId: Int) = saveWidgetMapping(widgetId, configId)
    @JvmStatic fun bindWidgetToConfig(widgetId: Int, configId: Int) = saveWidgetMapping(widgetId, configId)
    @JvmStatic fun bindWidgetIds(widgetId: Int, configId: Int) = saveWidgetMapping(widgetId, configId)
    @JvmStatic fun saveWidgetIds(widgetId: Int, configId: Int) = saveWidgetMapping(widgetId, configId)

    /** config id -> widget ids: adds widgetId once. */
    @JvmStatic
    fun addWidgetId(configId: Int, widgetId: Int) {
        val ids = getWidgetIds(configId)
        if (widgetId !in ids) KeyValueStore.putString(KEY_WIDGETS + configId, (ids + widgetId).joinToString(","))
    }

    @JvmStatic fun saveWidgetMappingInverse(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)
    @JvmStatic fun saveWidgetMappingReversed(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)
    @JvmStatic fun linkWidgetId(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)
    @JvmStatic fun putWidgetForId(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)
    @JvmStatic fun bindConfigToWidget(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)
    @JvmStatic fun bindWidgetIdsReverse(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)
    @JvmStatic fun bindWidget(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)
    @JvmStatic fun bindWidgetMapping(configId: Int, widgetId: Int) = addWidgetId(configId, widgetId)

    /** Both directions at once. */
    @JvmStatic
    fun bind(configId: Int, widgetId: Int) {
        saveWidgetMapping(widgetId, configId)
        addWidgetId(configId, widgetId)
    }

    /** Takes widgetId out of the list of the record it shows now, and of configId's list. */
    @JvmStatic
    fun unbind(widgetId: Int, configId: Int) {
        unbindWidgetId(getConfigId(widgetId), widgetId)
        unbindWidgetId(configId, widgetId)
    }

    @JvmStatic
    fun unbindWidgetId(configId: Int, widgetId: Int) {
        val ids = getWidgetIds(configId)
        if (widgetId in ids) KeyValueStore.putString(KEY_WIDGETS + configId, (ids - widgetId).joinToString(","))
    }

    /** Forgets a launcher widget (removed from the home screen, or its record deleted). */
    @JvmStatic
    fun removeWidgetId(widgetId: Int) {
        unbindWidgetId(getConfigId(widgetId), widgetId)
        KeyValueStore.remove(KEY_CONFIG + widgetId)
        KeyValueStore.remove(KEY_JSON + widgetId)
    }

    /** The record with this id from WidgetStore, or null. */
    @JvmStatic
    fun getWidgetBean(context: Context?, configId: Int): WidgetBean? =
        if (configId == -1) null else WidgetStore.getInstance(context).getWidget(configId)

    @JvmStatic fun getWidget(context: Context?, configId: Int): WidgetBean? = getWidgetBean(context, configId)
    @JvmStatic fun getBean(context: Context?, configId: Int): WidgetBean? = getWidgetBean(context, configId)
    @JvmStatic fun queryById(context: Context?, configId: Int): WidgetBean? = getWidgetBean(context, configId)

    /** The record shown by this launcher widget. */
    @JvmStatic
    fun getBeanByWidgetId(widgetId: Int): WidgetBean? = getWidgetBean(Utils.getApp(), getConfigId(widgetId))

    /** The record as last drawn on this launcher widget. */
    @JvmStatic
    fun saveWidgetJson(widgetId: Int, json: String?) = KeyValueStore.putString(KEY_JSON + widgetId, json)
}
