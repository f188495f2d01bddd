/*
 * Owns the SQLiteOpenHelper for the wa.db file at schema version 1. The first open of a missing
 * file runs SCHEMA to create its fifteen tables, and later opens reuse the file. The read and
 * write accessors wrap the helper's connection in a new ContactDatabase on each call. All methods
 * synchronize on the manager, so opening, closing and deleting do not interleave.
 */
package core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactDatabaseManager {
    private static final String DATABASE_NAME = "wa.db";
    /**
     * Most tables hold only _id. wa_vnames, wa_group_descriptions and wa_group_admin_settings make
     * jid UNIQUE, while wa_contacts allows repeated jids.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE wa_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT)",
        "CREATE TABLE wa_vnames (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT UNIQUE)",
        "CREATE TABLE wa_vnames_localized (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
        "CREATE TABLE wa_contact_storage_usage (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
        "CREATE TABLE wa_biz_profiles (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
        "CREATE TABLE wa_biz_profiles_websites (_id INTEGER PRIMARY KEY AUTOINCREMENT, wa_biz_profile_id INTEGER)",
        "CREATE TABLE wa_group_descriptions (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT UNIQUE)",
        "CREATE TABLE wa_biz_profiles_hours (_id INTEGER PRIMARY KEY AUTOINCREMENT, wa_biz_profile_id INTEGER)",
        "CREATE TABLE wa_group_admin_settings (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT UNIQUE)",
        "CREATE TABLE wa_block_list (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
        "CREATE TABLE wa_biz_profiles_categories (_id INTEGER PRIMARY KEY AUTOINCREMENT, wa_biz_profile_id INTEGER)",
        "CREATE TABLE wa_group_add_black_list (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
        "CREATE TABLE wa_props (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
        "CREATE TABLE wa_last_entry_point (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
        "CREATE TABLE system_contacts_version_table (_id INTEGER PRIMARY KEY AUTOINCREMENT)",
    };

    public final Context context;
    private final SQLiteOpenHelper helper;

    public ContactDatabaseManager(Context context) {
        this.context = context;
        this.helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Statements run in array order. SQLiteOpenHelper runs onCreate inside a
                // transaction, so a failing statement leaves no partial schema.
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized ContactDatabase getWriteDatabase() {
        return new ContactDatabase(helper.getWritableDatabase());
    }

    public synchronized ContactDatabase getReadDatabase() {
        return new ContactDatabase(helper.getReadableDatabase());
    }

    public synchronized void close() {
        helper.close();
    }

    public synchronized boolean deleteDatabase() {
        // Closing first releases the helper's open connection. The result is false when no such
        // database file exists.
        close();
        return context.deleteDatabase(DATABASE_NAME);
    }
}
