/*
 * Creates the SQLite file that holds widget rows. The companion's open() builds a helper for
 * db_widget.db at schema version 2, and onCreate makes the widget table the first time that file
 * is opened.
 */
package almanac.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class WidgetDbHelper(
    private val context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    companion object Opener {
        fun open(context: Context?): WidgetDbHelper {
            return WidgetDbHelper(context, "db_widget.db", null, 2)
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("create table widget (id integer primary key autoincrement, widgets text,size integer,name text,type text, icon blob, config text)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }
}
