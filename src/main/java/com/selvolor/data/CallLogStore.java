/*
 * Reads a stored call and its participants from a local SQLite database. Each lookup opens the
 * database through a fresh helper, which needs ApplicationHolder's application to be set. It finds
 * the call row by its four keys, then reads that row's participants by row id, and closes the
 * database before returning.
 */
package com.selvolor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvedor.voipcalling.CallLogEntry;
import com.lanvedor.voipcalling.CallParticipant;
import com.selvolor.core.ApplicationHolder;
import com.selvolor.jid.Jid;

import java.util.ArrayList;
import java.util.List;

// The call logs the calling engine stores; read in stored order.
public class CallLogStore {
    private static final CallLogStore INSTANCE = new CallLogStore();

    public static CallLogStore getInstance() {
        return INSTANCE;
    }

    public CallLogEntry getCallLog(Jid jid, boolean fromMe, String callId, int transactionId) {
        SQLiteDatabase db = new DatabaseHelper(ApplicationHolder.instance.application).getReadableDatabase();
        // fromMe is stored as 1 or 0, and transactionId as text, e.g. 5 becomes "5". Only the
        // first matching row is used.
        try (Cursor log = db.rawQuery("SELECT _id, video_call FROM call_log WHERE jid = ? AND from_me = ? AND call_id = ? AND transaction_id = ?",
                new String[]{jid.toString(), fromMe ? "1" : "0", callId, String.valueOf(transactionId)})) {
            if (!log.moveToFirst()) {
                return null;
            }
            List<CallParticipant> participants = new ArrayList<>();
            // Participants are read in insertion order (_id), with the call row's id as the key.
            try (Cursor rows = db.rawQuery("SELECT jid, call_result FROM call_log_participant WHERE call_log_row_id = ? ORDER BY _id",
                    new String[]{log.getString(0)})) {
                while (rows.moveToNext()) {
                    participants.add(new CallParticipant(new Jid(rows.getString(0)), rows.getInt(1)));
                }
            }
            // A nonzero video_call marks a video call. Both cursors are closed before the database
            // is closed.
            return new CallLogEntry(participants, log.getInt(1) != 0);
        } finally {
            db.close();
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // A missing file is created with empty tables on first open, so lookups then return
            // null.
            super(context, "call_log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE call_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, jid TEXT, from_me INTEGER, call_id TEXT, transaction_id INTEGER, video_call INTEGER)");
            db.execSQL("CREATE TABLE call_log_participant (_id INTEGER PRIMARY KEY AUTOINCREMENT, call_log_row_id INTEGER, jid TEXT, call_result INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
