/*
 * Owns the SQLite file okgo.db at version 1 and builds its two tables from the TableSchema
 * constants CACHE and COOKIE, each with its primary key. onCreate makes both tables. onOpen runs
 * on each open, asks SqliteUtils whether a table must be rebuilt, and drops and recreates that
 * table, losing its rows. onUpgrade runs the same check.
 */
package cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;

/**
 * The HTTP store: the "cache" table of replies by key and the "cookie" table of cookies by host,
 * name and domain. A table whose columns no longer match is dropped and made again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "okgo.db";
    private static final int DB_VERSION = 1;

    static final TableSchema CACHE = new TableSchema("cache")
            .addColumn("key", "VARCHAR").addColumn("localExpire", "INTEGER")
            .addColumn("head", "BLOB").addColumn("data", "BLOB");
    static final TableSchema COOKIE = new TableSchema("cookie")
            .addColumn("host", "VARCHAR").addColumn("name", "VARCHAR")
            .addColumn("domain", "VARCHAR").addColumn("cookie", "BLOB");

    /**
     * Takes its context from the OkGo instance, so OkGo must already hold one when this
     * constructor runs.
     */
    public DatabaseHelper() {
        this(OkGo.getInstance().getContext());
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CACHE.createSql("PRIMARY KEY(key)"));
        db.execSQL(COOKIE.createSql("PRIMARY KEY(host, name, domain)"));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (SqliteUtils.needsUpgrade(db, CACHE)) recreate(db, CACHE, "PRIMARY KEY(key)");
        if (SqliteUtils.needsUpgrade(db, COOKIE)) recreate(db, COOKIE, "PRIMARY KEY(host, name, domain)");
    }

    private static void recreate(SQLiteDatabase db, TableSchema table, String key) {
        // The drop must come first because a plain CREATE TABLE fails when the table still exists;
        // every stored row of that table is lost.
        db.execSQL("DROP TABLE IF EXISTS " + table.name);
        db.execSQL(table.createSql(key));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onOpen(db);
    }
}
