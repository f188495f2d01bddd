/*
 * Robolectric tests of `ContactProvider` through the application's `ContentResolver`. They cover
 * joined contact queries, insert-or-replace, per-row update and delete, MIME types, batch
 * rollback, copying and deleting the database file, and rejection of unknown URIs. Two helpers are
 * shared across the tests: `insert` stores one column and returns the new row id parsed from the
 * result URI, and `count` returns how many rows a URI's query gives.
 */
package com.selvolor.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private long insert(Uri uri, String column, Object value) {
        ContentValues values = new ContentValues();
        // Every value is stored as its string form, so a Long such as 7L is sent as "7".
        values.put(column, String.valueOf(value));
        // The row id is read from the last segment of the URI that insert returns.
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    private int count(Uri uri) {
        // The cursor is closed by try-with-resources even when an assertion fails.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void insertsAndQueriesContactsJoinedWithVnamesDescriptionsAndAdminSettings() {
        // Only alice gets rows in the vnames, descriptions and admin-settings tables, so bob's
        // contact has no matching row in any of them.
        long id = insert(ContactProvider.contactsUri, "jid", "alice@s");
        insert(ContactProvider.contactsUri, "jid", "bob@s");
        insert(ContactProvider.vnamesUri, "jid", "alice@s");
        insert(ContactProvider.groupDescriptionsUri, "jid", "alice@s");
        insert(ContactProvider.groupAdminSettingsUri, "jid", "alice@s");
        assertEquals(2, count(ContactProvider.contactsUri));
        // An item URI (contacts/<id>) combined with table-qualified column names checks that the
        // item query returns columns from all four tables in a single row.
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(ContactProvider.contactsUri, id),
                new String[]{"wa_contacts.jid", "wa_vnames._id", "wa_group_descriptions._id", "wa_group_admin_settings._id"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("alice@s", cursor.getString(0));
            // A non-null `_id` from each side table shows that its row was matched to alice's
            // contact.
            assertFalse(cursor.isNull(1) || cursor.isNull(2) || cursor.isNull(3));
        }
        // A selection written with a table-qualified column must also work on the directory URI,
        // and here it picks out only bob.
        try (Cursor cursor = resolver.query(ContactProvider.contactsUri, null, "wa_contacts.jid = ?", new String[]{"bob@s"}, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void insertOrReplaceReplacesTheRowWithTheSameKey() {
        long first = insert(ContactProvider.vnamesUri, "jid", "alice@s");
        ContentValues values = new ContentValues();
        values.put("jid", "alice@s");
        // This flag is sent in the ContentValues, so the provider has to read it and remove it
        // before writing the row.
        values.put("__insert_or_replace__", true);
        Uri inserted = resolver.insert(ContactProvider.vnamesUri, values);
        long second = ContentUris.parseId(inserted);
        assertEquals(ContentUris.withAppendedId(ContactProvider.vnamesUri, second), inserted);
        // Replacing gives a new id rather than reusing the first one, but the table still holds
        // one row.
        assertTrue(second != first);
        assertEquals(1, count(ContactProvider.vnamesUri));
        values.put("__insert_or_replace__", false);
        // With the flag false, a second row with the same jid is not stored, and the insert
        // reports id -1.
        assertEquals(-1, ContentUris.parseId(resolver.insert(ContactProvider.vnamesUri, values)));
    }

    @Test
    public void updateAndDeleteOfOneItemTouchOnlyThatRow() {
        // The profile row is inserted with `_id` 7, so `insert` returns 7 and both website rows
        // point to it.
        long profile = insert(ContactProvider.bizProfilesUri, "_id", 7L);
        long keep = insert(ContactProvider.bizProfilesWebsitesUri, "wa_biz_profile_id", profile);
        long target = insert(ContactProvider.bizProfilesWebsitesUri, "wa_biz_profile_id", profile);
        Uri targetUri = ContentUris.withAppendedId(ContactProvider.bizProfilesWebsitesUri, target);
        ContentValues values = new ContentValues();
        values.put("wa_biz_profile_id", 99L);
        assertEquals(1, resolver.update(targetUri, values, null, null));
        // On an item URI the selection is added to the id match: the target now holds 99, so
        // selecting 5 matches nothing, and the count is 0.
        assertEquals(0, resolver.update(targetUri, values, "wa_biz_profile_id = ?", new String[]{"5"}));
        // Writing 99 again over an existing 99 still counts as one updated row.
        assertEquals(1, resolver.update(targetUri, values, "wa_biz_profile_id = ?", new String[]{"99"}));
        try (Cursor cursor = resolver.query(ContentUris.withAppendedId(ContactProvider.bizProfilesWebsitesUri, keep), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(profile, cursor.getLong(cursor.getColumnIndexOrThrow("wa_biz_profile_id")));
        }
        // Each table gets rows with `_id` 100 and 101. Deleting the first must leave the second,
        // which proves the item delete is limited to one id.
        for (Uri table : new Uri[]{ContactProvider.bizProfilesUri, ContactProvider.groupDescriptionsUri, ContactProvider.bizProfilesHoursUri,
                ContactProvider.groupAdminSettingsUri, ContactProvider.bizProfilesCategoriesUri}) {
            long a = insert(table, "_id", 100L);
            long b = insert(table, "_id", 101L);
            assertEquals(1, resolver.delete(ContentUris.withAppendedId(table, a), null, null));
            assertEquals(0, count(ContentUris.withAppendedId(table, a)));
            assertEquals(1, count(ContentUris.withAppendedId(table, b)));
        }
        assertEquals(0, resolver.delete(targetUri, "wa_biz_profile_id = ?", new String[]{"5"}));
        assertEquals(1, resolver.delete(targetUri, "wa_biz_profile_id = ?", new String[]{"99"}));
        // By now only the `keep` row is left, so deleting the whole directory without a selection
        // removes exactly 1 row.
        assertEquals(1, resolver.delete(ContactProvider.bizProfilesWebsitesUri, null, null));
        assertEquals(0, count(ContactProvider.bizProfilesWebsitesUri));
    }

    @Test
    public void getTypeTellsDirectoriesFromItems() {
        assertEquals("vnd.android.cursor.dir/vnd.com.selvolor.provider.contact", resolver.getType(ContactProvider.contactsUri));
        assertEquals("vnd.android.cursor.item/vnd.com.selvolor.provider.contact.vname",
                resolver.getType(ContentUris.withAppendedId(ContactProvider.vnamesUri, 3)));
    }

    /**
     * The second operation targets a URI the provider does not match and throws. The assertion at
     * the end of this block then shows that the first insert was rolled back.
     */
    @Test
    public void applyBatchRunsInOneTransaction() throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        operations.add(ContentProviderOperation.newInsert(ContactProvider.blockListUri).withValue("_id", 1L).build());
        operations.add(ContentProviderOperation.newInsert(Uri.parse("content://com.selvolor.provider.contact/contacts/nothing")).withValue("_id", 2L).build());
        try {
            resolver.applyBatch("com.selvolor.provider.contact", operations);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(0, count(ContactProvider.blockListUri));
        // The failing operation at index 1 is removed and a valid one is added, so the second
        // batch gives two results.
        operations.remove(1);
        operations.add(ContentProviderOperation.newInsert(ContactProvider.blockListUri).withValue("_id", 2L).build());
        assertEquals(2, resolver.applyBatch("com.selvolor.provider.contact", operations).length);
        assertEquals(2, count(ContactProvider.blockListUri));
    }

    @Test
    public void dbFileInsertCopiesTheDatabaseAndDeleteRemovesIt() throws Exception {
        insert(ContactProvider.propsUri, "_id", 5L);
        File copy = File.createTempFile("wa-copy", ".db");
        // Only a free path name is needed, so the file is deleted to let the provider create the
        // copy itself.
        copy.delete();
        ContentValues values = new ContentValues();
        values.put("path", copy.getPath());
        resolver.insert(ContactProvider.dbFileUri, values);
        assertTrue(copy.length() > 0);
        // Deleting the db-file URI counts as 1 and removes wa.db. A later query finds no props
        // rows, so the inserted row went with the file.
        assertEquals(1, resolver.delete(ContactProvider.dbFileUri, null, null));
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("wa.db").exists());
        assertEquals(0, count(ContactProvider.propsUri));
    }

    @Test
    public void unknownUrisAndDbFileWithoutPathAreRejected() {
        Uri unknown = Uri.parse("content://com.selvolor.provider.contact/contacts/nothing");
        Runnable[] calls = {
            () -> resolver.query(unknown, null, null, null, null),
            () -> resolver.insert(unknown, new ContentValues()),
            () -> resolver.delete(unknown, null, null),
            () -> resolver.insert(ContactProvider.dbFileUri, new ContentValues()),
        };
        // Each call runs in its own try block so that every case is checked. `fail()` throws an
        // AssertionError, which this catch does not swallow.
        for (Runnable call : calls) {
            try {
                call.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
