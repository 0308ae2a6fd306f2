/*
 * Helpers that inspect an open SQLite database. One checks whether a table exists in
 * sqlite_master, and needsUpgrade builds on it to tell whether a table's live columns differ from
 * a TableSchema.
 */
package cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqliteUtils {

    /**
     * Returns true when the table is missing, when its column count differs from the schema's, or
     * when any live column name is unknown to the schema; a null cursor returns false. For a
     * schema with columns a, b, c against a table with a, b, d, the counts match but d gives index
     * -1, so the result is true.
     */
    public static boolean needsUpgrade(SQLiteDatabase db, TableSchema tableSchema) {
        if (!tableExists(db, tableSchema.name)) {
            return true;
        }
        Cursor cursor = db.rawQuery("select * from " + tableSchema.name, null);
        if(cursor == null){
            return false;
        }
        try{
            int columnSize = tableSchema.getColumnCount();
            if(columnSize != cursor.getColumnCount()) return true;
            for (int i = 0; i < columnSize; i++) {
                String columnName = cursor.getColumnName(i);
                int columnInItne = tableSchema.getColumnIndex(columnName);
                if(columnInItne == -1){
                    return true;
                }

            }
            return false;
        }finally {
            cursor.close();
        }
    }

    /**
     * 判断表是否存在
     *
     * @param tabName 表名
     */
    public static boolean tableExists(SQLiteDatabase db, String tabName) {
        boolean result = false;
        // A null name, a null database or a closed database all report the table as absent without
        // querying.
        if (tabName == null || db == null|| !db.isOpen()) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
            cursor = db.rawQuery(sql, new String[]{"table", tabName});
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            logging.Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
