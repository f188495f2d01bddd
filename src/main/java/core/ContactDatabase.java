/*
 * Thin pass-through over an SQLiteDatabase: each method forwards its arguments and returns the
 * platform's result. That is a row id or -1 for replace and insert, and a row count for delete and
 * update.
 */
package core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ContactDatabase {
    public final SQLiteDatabase database;

    public ContactDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Replace uses SQLite's INSERT OR REPLACE, so a row clashing on a UNIQUE column such as jid is
     * deleted and a new row with a new _id is written.
     */
    public long replace(String table, ContentValues values) {
        return database.replace(table, null, values);
    }

    public long insert(String table, ContentValues values) {
        return database.insert(table, null, values);
    }

    public int delete(String table, String selection, String[] selectionArgs) {
        return database.delete(table, selection, selectionArgs);
    }

    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table, values, selection, selectionArgs);
    }

    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String orderBy, String tag) {
        return database.query(table, projection, selection, selectionArgs, null, null, orderBy);
    }
}
