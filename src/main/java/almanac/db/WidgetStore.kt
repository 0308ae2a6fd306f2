/*
 * Stores widget rows through one shared instance returned by obtain() or getInstance(). Each read
 * or write first calls openDatabase(), which refreshes the database field from the helper, so
 * callers need no setup call. close() closes whatever that field last held. saveWidget chooses
 * between update and insert by asking getWidget whether the id already has a row.
 */
package almanac.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.velviria.almanac.base.bean.WidgetBean

import oms.mmc.util.DebugConfig

class WidgetStore private constructor(private val context: Context?) {

    /**
     * The helper does not open the file until writableDatabase is first requested.
     */
    private var dbHelper: WidgetDbHelper? = WidgetDbHelper.Opener.open(context)

    private var database: SQLiteDatabase? = null

    fun close() {
        database?.close()
    }

    /**
     * Deleting an id that has no row changes nothing; exceptions are logged and swallowed.
     */
    fun deleteWidget(id: Int) {
        try {
            openDatabase()
            database?.delete("widget", "id=?", arrayOf(id.toString()))
        } catch (e: Exception) {
            DebugConfig.d("WidgetDbUtil", e)
        }
    }

    /**
     * Returns bean.id after an existing row is updated, and otherwise the inserted row id, which
     * is -1 when the insert fails. A bean.id with no row, say 7, is inserted as a new row and gets
     * a new id assigned by the table.
     */
    fun saveWidget(bean: WidgetBean): Int {
        var id = -1
        if (bean.id != -1 && getWidget(bean.id) != null) {
            updateWidget(bean)
            id = bean.id
        } else {
            openDatabase()
            val values = ContentValues()
            values.put("name", bean.name)
            values.put("type", bean.type)
            values.put("config", bean.config)
            values.put("icon", bean.icon)
            values.put("size", bean.size)
            val rowid = database?.insert("widget", null, values)
            id = rowid?.toInt() ?: -1
        }
        return id
    }

    fun openDatabase() {
        // SQLiteOpenHelper caches the writable database, so repeated calls reuse one open
        // connection.
        database = dbHelper?.writableDatabase
    }

    /**
     * Returns null when no row matches or the query throws; icon is not read.
     */
    fun getWidget(id: Int): WidgetBean? {
        var cursor: Cursor? = null
        try {
            openDatabase()
            cursor = database?.query(
                "widget",
                arrayOf("name", "type", "config", "size"),
                "id=?",
                arrayOf(id.toString()),
                null,
                null,
                null
            )

            if (cursor != null && cursor.moveToFirst()) {
                val name = cursor.getString(cursor.getColumnIndex("name"))
                val type = cursor.getString(cursor.getColumnIndex("type"))
                val config = cursor.getString(cursor.getColumnIndex("config"))
                val size = cursor.getInt(cursor.getColumnIndex("size"))
                val bean = WidgetBean()
                bean.setId(id)
                bean.setName(name)
                bean.setType(type)
                bean.size = size
                bean.setConfig(config)
                cursor.close()
                return bean
            }
        } catch (e: Exception) {
            return null
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Rows come highest id first, and size is not copied onto the beans. No match gives an empty
     * list, and an exception part way through returns the rows collected so far.
     */
    fun listWidgetsBySize(size: Int): List<WidgetBean> {
        openDatabase()
        val list: MutableList<WidgetBean> = ArrayList()
        var cursor: Cursor? = null
        try {
            cursor = database?.rawQuery(
                "select * from widget where size=? order by id desc",
                arrayOf(size.toString())
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(cursor.getColumnIndex("id"))
                    val name = cursor.getString(cursor.getColumnIndex("name"))
                    val type = cursor.getString(cursor.getColumnIndex("type"))
                    val config = cursor.getString(cursor.getColumnIndex("config"))
                    val icon = cursor.getBlob(cursor.getColumnIndex("icon"))
                    val bean = WidgetBean()
                    bean.setId(id)
                    bean.setName(name)
                    bean.setType(type)
                    bean.setIcon(icon)
                    bean.setConfig(config)
                    list.add(bean)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            DebugConfig.d("WidgetDbUtil", e)
        } finally {
            cursor?.close()
        }
        return list
    }

    /**
     * Rewrites all five stored columns for bean.id; if no row matches, nothing changes. Exceptions
     * reach the caller.
     */
    fun updateWidget(bean: WidgetBean) {
        openDatabase()
        val values = ContentValues()
        values.put("name", bean.name)
        values.put("type", bean.type)
        values.put("config", bean.config)
        values.put("icon", bean.icon)
        values.put("size", bean.size)
        database?.update("widget", values, "id=?", arrayOf(bean.id.toString()))
    }

    companion object Singleton {
        private var instance: WidgetStore? = null

        /**
         * Synchronized so concurrent first calls build only one instance; only the first call's
         * context is kept.
         */
        @Synchronized
        @JvmStatic
        fun obtain(context: Context?): WidgetStore {
            if (instance == null) {
                instance = WidgetStore(context)
            }
            return instance!!
        }

        @JvmStatic
        fun getInstance(context: Context?): WidgetStore = obtain(context)
    }
}
