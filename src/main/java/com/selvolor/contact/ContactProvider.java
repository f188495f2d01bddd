/*
 * Exposes the tables of the contact database through Android's ContentProvider interface. Every
 * call first runs the URI through a lazily built UriMatcher whose integer codes mostly come in
 * pairs, a collection path and its numbered item path, and getTableName maps those codes to tables
 * for delete and update, while query builds its own FROM clause, sometimes a join. Writes go to
 * the write database of a lazily cached manager and then notify observers of the URI, and
 * applyBatch wraps a whole batch in one transaction. The dbfile path is special: insert copies the
 * database file to a given path and delete removes the whole database.
 */
package com.selvolor.contact;

import core.ContactDatabase;
import core.ContactDatabaseManager;
import core.DatabaseRegistry;
import core.StringHelper;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvedor.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Locale;

/**
 * onCreate returns true at once; the matcher and the database manager are built or fetched on
 * first use by their getters, which every entry point calls instead of reading the fields.
 */
public class ContactProvider extends ContentProvider {
    /**
     * Public URIs for clients; each one is the collection path of a pair registered in
     * getUriMatcher, so appending an id with ContentUris gives the matching item URI.
     */
    public static final Uri bizProfilesCategoriesUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/biz_profiles_categories");
    public static final Uri bizProfilesHoursUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/biz_profiles_hours");
    public static final Uri bizProfilesUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/biz_profiles");
    public static final Uri bizProfilesWebsitesUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/biz_profiles_websites");
    public static final Uri blockListUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/block_list");
    public static final Uri contactsUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts");
    /**
     * Targets the dbfile route (code 3): insert with a path value copies the database file there,
     * and delete removes the whole database instead of rows.
     */
    public static final Uri dbFileUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/dbfile");
    /**
     * Stays null until getDatabaseManager first runs, so read it through that method.
     */
    public ContactDatabaseManager databaseManager;
    public static final Uri groupAdminSettingsUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/group_admin_settings");
    public static final Uri groupAddBlackListUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/group_add_black_list");
    public static final Uri groupDescriptionsUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/group_descriptions");
    /**
     * Both the bare and the numbered last_entry_point paths resolve to code 32, which is handled
     * as a collection everywhere, so an id on this URI does not narrow any operation.
     */
    public static final Uri lastEntryPointUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/last_entry_point");
    public static final Uri propsUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/props");
    public static final Uri storageUsageUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/storage_usage");
    public static final Uri systemVersionUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/system_version");
    /**
     * Built under the instance lock by getUriMatcher on its first call; null before that.
     */
    public UriMatcher uriMatcher;
    public static final Uri vnamesLocalizedUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/vnames_localized");
    public static final Uri vnamesUri = Uri.parse("content://" + "com.selvolor.provider.contact" + "/contacts/vnames");

    /**
     * Maps a matcher code to the table used by delete and update; a collection code and its item
     * code share a table, for example 8 and 9 both give wa_vnames. Code 3 and any unlisted code,
     * including UriMatcher.NO_MATCH (-1), throw IllegalArgumentException, so delete must handle 3
     * before calling this and update cannot serve the dbfile route.
     */
    public static final String getTableName(Uri uri, int match) {
        switch (match) {
            case 1:
            case 2:
                return "wa_contacts";
            case 8:
            case 9:
                return "wa_vnames";
            case 10:
            case 11:
                return "wa_vnames_localized";
            case 12:
            case 13:
                return "wa_contact_storage_usage";
            case 14:
            case 15:
                return "wa_biz_profiles";
            case 16:
            case 17:
                return "wa_biz_profiles_websites";
            case 18:
            case 19:
                return "wa_group_descriptions";
            case 20:
            case 21:
                return "wa_biz_profiles_hours";
            case 22:
            case 23:
                return "wa_group_admin_settings";
            case 24:
            case 25:
                return "wa_block_list";
            case 26:
            case 27:
                return "wa_biz_profiles_categories";
            case 28:
            case 29:
                return "wa_group_add_black_list";
            case 30:
            case 31:
                return "wa_props";
            case 32:
                return "wa_last_entry_point";
            default:
                // Codes 6 and 7 are resolved in this inner switch, with the same effect as listing
                // them above.
                switch (match) {
                    case 6:
                    case 7:
                        return "system_contacts_version_table";
                    default:
                        throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
                }
        }
    }

    /**
     * Checks only the scheme and authority, not the path, so a URI with an unregistered path still
     * returns true; a null uri returns false, and TextUtils.equals makes a missing scheme or
     * authority compare unequal.
     */
    public static boolean isContactUri(Uri uri) {
        return uri != null && TextUtils.equals(uri.getScheme(), "content") && TextUtils.equals(uri.getAuthority(), "com.selvolor.provider.contact");
    }

    /**
     * Synchronized so concurrent callers build the table only once. The item code is the
     * collection code plus one, and '#' matches one numeric segment; for example contacts/vnames
     * gives 8 and contacts/vnames/12 gives 9.
     */
    public final synchronized UriMatcher getUriMatcher() {
        if (this.uriMatcher == null) {
            this.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts", 1);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/#", 2);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/dbfile", 3);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/system_version", 6);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/system_version/#", 7);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/vnames", 8);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/vnames/#", 9);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/vnames_localized", 10);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/vnames_localized/#", 11);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/storage_usage", 12);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/storage_usage/#", 13);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles", 14);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles/#", 15);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles_websites", 16);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles_websites/#", 17);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles_categories", 26);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles_categories/#", 27);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles_hours", 20);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/biz_profiles_hours/#", 21);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/group_descriptions", 18);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/group_descriptions/#", 19);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/group_admin_settings", 22);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/group_admin_settings/#", 23);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/block_list", 24);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/block_list/#", 25);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/group_add_black_list", 28);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/group_add_black_list/#", 29);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/props", 30);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/props/#", 31);
            // This path and its numbered form share code 32, so the match alone cannot tell them
            // apart.
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/last_entry_point/", 32);
            this.uriMatcher.addURI("com.selvolor.provider.contact", "contacts/last_entry_point/#", 32);
        }
        return this.uriMatcher;
    }

    /**
     * Writes one row with replace or insert on the write database, then appends the returned row
     * id to the request URI and notifies observers of that new URI; a row id of 42 on the vnames
     * URI gives a URI ending in vnames/42. The caller resolves the table; uri serves only for the
     * result and the notification.
     */
    public final Uri insertOrReplace(Uri uri, boolean replace, String table, ContentValues contentValues) {
        long rowId;
        if (replace) {
            ContactDatabase writeDatabase = getDatabaseManager().getWriteDatabase();
            StringHelper.newBuilder("ContactProvider/insertOrReplace/REPLACE_").append(table.toUpperCase(Locale.ROOT)).toString();
            rowId = writeDatabase.replace(table, contentValues);
        } else {
            ContactDatabase writeDatabase = getDatabaseManager().getWriteDatabase();
            StringHelper.newBuilder("ContactProvider/insertOrReplace/INSERT_").append(table.toUpperCase(Locale.ROOT)).toString();
            rowId = writeDatabase.insert(table, contentValues);
        }
        Uri withAppendedId = ContentUris.withAppendedId(uri, rowId);
        // Notifying the item URI also reaches cursors registered on the collection URI, because
        // Cursor.setNotificationUri observes descendants.
        getContext().getContentResolver().notifyChange(withAppendedId, null);
        return withAppendedId;
    }

    /**
     * Reads the manager from the DatabaseRegistry singleton on the first call and keeps it in the
     * field; later calls return the kept manager.
     */
    public final ContactDatabaseManager getDatabaseManager() {
        if (this.databaseManager == null) {
            this.databaseManager = DatabaseRegistry.getInstance().databaseManager;
        }
        return this.databaseManager;
    }

    /**
     * Runs the whole batch inside one transaction on the write database: super.applyBatch
     * dispatches each operation to this provider's insert, update or delete, and the transaction
     * is marked successful only after all have returned. If any operation throws, the finally
     * block ends the transaction without that mark, so the writes made so far are rolled back and
     * the exception propagates.
     */
    @Override // android.content.ContentProvider
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        ContentProviderResult[] results;
        ContactDatabase writeDatabase = getDatabaseManager().getWriteDatabase();
        writeDatabase.database.beginTransaction();
        try {
            results = super.applyBatch(operations);
            writeDatabase.database.setTransactionSuccessful();
        } finally {
            writeDatabase.database.endTransaction();
        }
        return results;
    }

    /**
     * Deletes rows from the table for the URI or, for the dbfile code 3, the whole database
     * through the manager. Observers of the request URI are notified in both cases, even when
     * nothing was removed.
     */
    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int delete;
        int match = getUriMatcher().match(uri);
        if (match != 3) {
            String tableName = getTableName(uri, match);
            // Item codes only: the id from the last path segment is put in front of the caller's
            // filter.
            if (match == 2 || match == 7 || match == 9 || match == 11 || match == 13 || match == 15 || match == 17 || match == 19 || match == 21 || match == 23 || match == 25 || match == 27 || match == 29 || match == 31) {
                // The matcher only yields an item code when the last segment is numeric, so
                // parseId reads a number here.
                long parseId = ContentUris.parseId(uri);
                if (TextUtils.isEmpty(selection)) {
                    selection = "_id = ?";
                } else {
                    // The caller's selection is bracketed so an OR inside it cannot escape the id
                    // test. For example a URI ending in vnames/5 with selection 'jid = ?' and args
                    // {'x'} becomes '_id = ? AND (jid = ?)' with args {'5', 'x'}.
                    selection = StringHelper.concatAll("_id = ? AND (", selection, ")");
                }
                if (selectionArgs == null) {
                    selectionArgs = new String[]{String.valueOf(parseId)};
                } else {
                    // The id goes first in the argument array because its placeholder comes first
                    // in the selection; the caller's arguments shift one place right.
                    String[] newArgs = new String[selectionArgs.length + 1];
                    System.arraycopy(selectionArgs, 0, newArgs, 1, selectionArgs.length);
                    newArgs[0] = String.valueOf(parseId);
                    selectionArgs = newArgs;
                }
            }
            ContactDatabase writeDatabase = getDatabaseManager().getWriteDatabase();
            StringHelper.newBuilder("ContactProvider/delete/DELETE_").append(tableName.toUpperCase(Locale.ROOT)).toString();
            delete = writeDatabase.delete(tableName, selection, selectionArgs);
        } else {
            // The boolean from deleteDatabase becomes the count returned: 1 on success, 0
            // otherwise.
            delete = getDatabaseManager().deleteDatabase() ? 1 : 0;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return delete;
    }

    /**
     * Returns the MIME type for a match, cursor.dir for collection codes and cursor.item for item
     * codes, with a suffix naming the table. Only the listed codes have a type; code 3, the biz
     * profile codes 14 to 17, 20, 21, 26 and 27, and unmatched URIs throw
     * IllegalArgumentException.
     */
    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        switch (getUriMatcher().match(uri)) {
            case 1:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact");
            case 2:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact");
            case 6:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.system_version");
            case 7:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.system_version");
            case 8:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.vname");
            case 9:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.vname");
            case 10:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.vname_localized");
            case 11:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.vname_localized");
            case 12:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.storage_usage");
            case 13:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.storage_usage");
            case 18:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.group_descriptions");
            case 19:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.group_descriptions");
            case 22:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.group_admin_settings");
            case 23:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.group_admin_settings");
            case 24:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.block_list");
            case 25:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.block_list");
            case 28:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.group_add_black_list");
            case 29:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.group_add_black_list");
            case 30:
                return StringHelper.concatAll("vnd.android.cursor.dir/vnd.", "com.selvolor", ".provider.contact.props");
            case 31:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.props");
            // Code 32 gives an item type for both of its paths.
            case 32:
                return StringHelper.concatAll("vnd.android.cursor.item/vnd.", "com.selvolor", ".provider.contact.last_entry_point");
            default:
                throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
        }
    }

    /**
     * For the dbfile code 3 it copies the database file to the path given in the values and
     * returns the request URI unchanged; for other codes it writes one row through
     * insertOrReplace. Only collection codes are accepted, so an item URI such as contacts/5
     * throws IllegalArgumentException.
     */
    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        boolean asBoolean;
        int match = getUriMatcher().match(uri);
        if (match == 3) {
            // A dbfile insert without a path value throws before the manager is closed.
            if (contentValues.containsKey("path")) {
                ContactDatabaseManager databaseManager = getDatabaseManager();
                File file = new File(contentValues.getAsString("path"));
                // Copies the contact database file to the given path
                synchronized (databaseManager) {
                    // The manager is closed while its lock is held, so other code synchronizing on
                    // it waits until the copy ends; the source is read straight from the wa.db
                    // file in the app's database directory.
                    databaseManager.close();
                    // The try-with-resources closes the input channel, and with it its stream, on
                    // every exit, including the early return.
                    try (FileChannel channel = new FileInputStream(databaseManager.context.getDatabasePath("wa.db")).getChannel()) {
                        if (!file.exists()) {
                            // A missing destination is created first; if creation reports false
                            // the copy is abandoned and the request URI is returned just as on
                            // success.
                            boolean created = file.createNewFile();
                            Log.assertTrue(created);
                            if (!created) {
                                return uri;
                            }
                        }
                        try {
                            // FileOutputStream truncates an existing destination, so an older copy
                            // is overwritten rather than appended to.
                            try (FileChannel outputChannel = new FileOutputStream(file).getChannel()) {
                                try {
                                    // Copies channel.size() bytes starting at position 0 of the
                                    // destination; an IOException here is logged and the method
                                    // still returns normally.
                                    outputChannel.transferFrom(channel, 0L, channel.size());
                                } catch (IOException e) {
                                    Log.e(StringHelper.newBuilder("contactdatabasehelper/io exception during database copy").append(e).toString());
                                }
                            }
                        } catch (FileNotFoundException e) {
                            // Failures opening or closing the destination are logged, not thrown.
                            Log.e(StringHelper.newBuilder("contactdatabasehelper/destination error").append(e).toString());
                        } catch (IOException e) {
                            Log.e(StringHelper.newBuilder("contactdatabasehelper/file stream close error").append(e).toString());
                        }
                    } catch (FileNotFoundException e) {
                        // A missing source file is logged and the request URI is still returned.
                        Log.e(StringHelper.newBuilder("contactdatabasehelper/file not found for database copy").append(e).toString());
                    } catch (IOException e) {
                    }
                    return uri;
                }
            } else {
                throw new IllegalArgumentException("path is a required value");
            }
        } else {
            // The reserved key chooses replace over insert; it is removed before the write so it
            // never reaches the table as a column. Without the key the row is inserted.
            if (contentValues.containsKey("__insert_or_replace__")) {
                asBoolean = contentValues.getAsBoolean("__insert_or_replace__");
            } else {
                asBoolean = false;
            }
            contentValues.remove("__insert_or_replace__");
            // Each collection code names its table directly here rather than through getTableName.
            switch (match) {
                case 1:
                    return insertOrReplace(uri, asBoolean, "wa_contacts", contentValues);
                case 6:
                    return insertOrReplace(uri, asBoolean, "system_contacts_version_table", contentValues);
                case 8:
                    return insertOrReplace(uri, asBoolean, "wa_vnames", contentValues);
                case 10:
                    return insertOrReplace(uri, asBoolean, "wa_vnames_localized", contentValues);
                case 12:
                    return insertOrReplace(uri, asBoolean, "wa_contact_storage_usage", contentValues);
                case 14:
                    return insertOrReplace(uri, asBoolean, "wa_biz_profiles", contentValues);
                case 16:
                    return insertOrReplace(uri, asBoolean, "wa_biz_profiles_websites", contentValues);
                case 18:
                    return insertOrReplace(uri, asBoolean, "wa_group_descriptions", contentValues);
                case 20:
                    return insertOrReplace(uri, asBoolean, "wa_biz_profiles_hours", contentValues);
                case 22:
                    return insertOrReplace(uri, asBoolean, "wa_group_admin_settings", contentValues);
                case 24:
                    return insertOrReplace(uri, asBoolean, "wa_block_list", contentValues);
                case 26:
                    return insertOrReplace(uri, asBoolean, "wa_biz_profiles_categories", contentValues);
                case 28:
                    return insertOrReplace(uri, asBoolean, "wa_group_add_black_list", contentValues);
                case 30:
                    return insertOrReplace(uri, asBoolean, "wa_props", contentValues);
                case 32:
                    return insertOrReplace(uri, asBoolean, "wa_last_entry_point", contentValues);
                default:
                    throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
            }
        }
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        return true;
    }

    /**
     * Chooses a FROM clause and a label for the code, then combines an optional id condition with
     * the caller's selection. Code 1 left-joins the contacts table on jid with vnames, group
     * descriptions and group admin settings, so contacts lacking those rows still appear, with
     * nulls in the joined columns.
     */
    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String queryName;
        String table;
        Cursor query;
        // The read database is obtained before the URI is matched, so an unknown URI still obtains
        // it before throwing.
        ContactDatabase readDatabase = getDatabaseManager().getReadDatabase();
        int match = getUriMatcher().match(uri);
        String idSelection = null;
        switch (match) {
            case 1:
                queryName = "CONTACTS";
                table = "wa_contacts LEFT JOIN wa_vnames ON (wa_contacts.jid = wa_vnames.jid) LEFT JOIN wa_group_descriptions ON (wa_contacts.jid = wa_group_descriptions.jid) LEFT JOIN wa_group_admin_settings ON (wa_contacts.jid = wa_group_admin_settings.jid)";
                break;
            case 2:
                // The column is named with its table because this code reads from a join. The id
                // is appended as a literal number, not a bound argument, so the caller's
                // selectionArgs still line up with their own placeholders.
                idSelection = StringHelper.newBuilder("wa_contacts._id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT";
                table = "wa_contacts LEFT JOIN wa_vnames ON (wa_contacts.jid = wa_vnames.jid) LEFT JOIN wa_group_descriptions ON (wa_contacts.jid = wa_group_descriptions.jid) LEFT JOIN wa_group_admin_settings ON (wa_contacts.jid = wa_group_admin_settings.jid)";
                break;
            case 3:
            case 4:
            case 5:
            default:
                // Code 3, the unregistered codes 4 and 5, and NO_MATCH all end here, so the dbfile
                // route cannot be queried.
                throw new IllegalArgumentException(StringHelper.concatObject("Unknown URI ", uri));
            case 6:
                queryName = "CONTACT_SYSTEM_VERSIONS";
                table = "system_contacts_version_table";
                break;
            case 7:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_SYSTEM_VERSION";
                table = "system_contacts_version_table";
                break;
            case 8:
                queryName = "CONTACT_VNAMES";
                table = "wa_vnames";
                break;
            case 9:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_VNAME";
                table = "wa_vnames";
                break;
            case 10:
                queryName = "CONTACT_VNAMES_LOCALIZED";
                table = "wa_vnames_localized";
                break;
            case 11:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_VNAME_LOCALIZED";
                table = "wa_vnames_localized";
                break;
            case 12:
                queryName = "CONTACT_STORAGE_USAGES";
                table = "wa_contact_storage_usage";
                break;
            case 13:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_STORAGE_USAGE";
                table = "wa_contact_storage_usage";
                break;
            case 14:
                queryName = "CONTACT_BIZ_PROFILES";
                // Left join: a profile with several websites yields one row per website, and a
                // profile with none still appears once with nulls.
                table = "wa_biz_profiles LEFT JOIN wa_biz_profiles_websites ON (wa_biz_profiles._id = wa_biz_profiles_websites.wa_biz_profile_id)";
                break;
            case 15:
                idSelection = StringHelper.newBuilder("wa_biz_profiles._id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_BIZ_PROFILE";
                table = "wa_biz_profiles LEFT JOIN wa_biz_profiles_websites ON (wa_biz_profiles._id = wa_biz_profiles_websites.wa_biz_profile_id)";
                break;
            case 16:
                queryName = "CONTACT_BIZ_PROFILES_WEBSITES";
                table = "wa_biz_profiles_websites";
                break;
            case 17:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_BIZ_PROFILES_WEBSITE";
                table = "wa_biz_profiles_websites";
                break;
            case 18:
                queryName = "CONTACT_GROUP_DESCRIPTIONS";
                table = "wa_group_descriptions";
                break;
            case 19:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_GROUP_DESCRIPTION";
                table = "wa_group_descriptions";
                break;
            case 20:
                queryName = "CONTACT_BIZ_PROFILES_HOURS";
                // Inner join, so hours rows without a matching profile and profiles without hours
                // are left out; the item code 21 reads the hours table alone.
                table = "wa_biz_profiles INNER JOIN wa_biz_profiles_hours ON (wa_biz_profiles._id = wa_biz_profiles_hours.wa_biz_profile_id)";
                break;
            case 21:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_BIZ_PROFILES_HOUR";
                table = "wa_biz_profiles_hours";
                break;
            case 22:
                queryName = "CONTACT_ADMIN_SETTINGS_GROUPS";
                table = "wa_group_admin_settings";
                break;
            case 23:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_ADMIN_SETTINGS_GROUP";
                table = "wa_group_admin_settings";
                break;
            case 24:
                queryName = "CONTACT_BLOCK_LIST";
                table = "wa_block_list";
                break;
            case 25:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_BLOCK_LIST_ITEM";
                table = "wa_block_list";
                break;
            case 26:
                queryName = "CONTACT_BIZ_PROFILES_CATEGORIES";
                // Left join: profiles with no categories appear once with nulls in the category
                // columns; the item code 27 reads only the categories table.
                table = "wa_biz_profiles LEFT JOIN wa_biz_profiles_categories ON (wa_biz_profiles._id = wa_biz_profiles_categories.wa_biz_profile_id)";
                break;
            case 27:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_BIZ_PROFILES_CATEGORY";
                table = "wa_biz_profiles_categories";
                break;
            case 28:
                queryName = "CONTACT_GROUP_ADD_BLACK_LIST";
                table = "wa_group_add_black_list";
                break;
            case 29:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_GROUP_ADD_BLACK_LIST_ITEM";
                table = "wa_group_add_black_list";
                break;
            case 30:
                queryName = "CONTACT_PROPS";
                table = "wa_props";
                break;
            case 31:
                idSelection = StringHelper.newBuilder("_id = ").append(ContentUris.parseId(uri)).toString();
                queryName = "CONTACT_PROPS_ITEM";
                table = "wa_props";
                break;
            case 32:
                queryName = "CONTACT_ENTRY_POINT";
                table = "wa_last_entry_point";
                break;
        }
        // Builds the WHERE text by bracketing each part and joining them with AND. For a URI
        // ending in vnames/7 with selection 'jid = ?' the result is '(_id = 7) AND (jid = ?)';
        // with neither part it is an empty string.
        StringBuilder sb = new StringBuilder();
        boolean hasIdSelection = !TextUtils.isEmpty(idSelection);
        if (hasIdSelection) {
            sb.append('(');
            sb.append(idSelection);
            sb.append(')');
        }
        if (!TextUtils.isEmpty(selection)) {
            if (hasIdSelection) {
                sb.append(" AND ");
            }
            sb.append('(');
            sb.append(selection);
            sb.append(')');
        }
        // The last argument is a label built from queryName.
        query = readDatabase.query(table, projection, sb.toString(), selectionArgs, sortOrder, StringHelper.concat("ContactProvider/query/QUERY_", queryName));
        // Registers the cursor on the request URI, so the notifyChange calls in insert, delete and
        // update reach it, including changes on item URIs under a collection URI.
        query.setNotificationUri(getContext().getContentResolver(), uri);
        return query;
    }

    /**
     * Updates rows in the table for the URI, notifies observers of the request URI and returns the
     * count from the write database. Ids are handled as in delete: for an item code the id becomes
     * the first bound argument and the caller's selection is bracketed after '_id = ? AND'. Code 3
     * and unknown URIs throw from getTableName before any database access.
     */
    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int count;
        int match = getUriMatcher().match(uri);
        String tableName = getTableName(uri, match);
        if (match == 2 || match == 7 || match == 9 || match == 11 || match == 13 || match == 15 || match == 17 || match == 19 || match == 21 || match == 23 || match == 25 || match == 27 || match == 29 || match == 31) {
            long parseId = ContentUris.parseId(uri);
            if (TextUtils.isEmpty(selection)) {
                selection = "_id = ?";
            } else {
                selection = StringHelper.concatAll("_id = ? AND (", selection, ")");
            }
            if (selectionArgs == null) {
                selectionArgs = new String[]{String.valueOf(parseId)};
            } else {
                String[] newArgs = new String[selectionArgs.length + 1];
                System.arraycopy(selectionArgs, 0, newArgs, 1, selectionArgs.length);
                newArgs[0] = String.valueOf(parseId);
                selectionArgs = newArgs;
            }
        }
        ContactDatabase writeDatabase = getDatabaseManager().getWriteDatabase();
        StringHelper.newBuilder("ContactProvider/delete/UPDATE_").append(tableName.toUpperCase(Locale.ROOT)).toString();
        count = writeDatabase.update(tableName, contentValues, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
