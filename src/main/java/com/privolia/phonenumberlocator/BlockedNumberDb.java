/*
 * SQLite store of blocked calls, opened through SQLiteOpenHelper at schema version 1.
 */
package com.privolia.phonenumberlocator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The blocked-call log: one row per blocked call, with the caller's name, number and time.
 */
public class BlockedNumberDb extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "blockednumbers";
    static final String TABLE_BLOCKED_CALLS = "blockedcalls";
    /**
     * Set only by open(). queryCallLogs uses it, so open() must be called first.
     */
    private SQLiteDatabase db;

    public BlockedNumberDb(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_BLOCKED_CALLS
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, time TEXT)");
    }

    /**
     * Any schema version change discards every logged call and recreates the empty table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOCKED_CALLS);
        onCreate(db);
    }

    public void open() {
        db = getWritableDatabase();
    }

    /**
     * Columns 0, 1 and 2 are the name, number and time, newest call first.
     */
    public Cursor queryCallLogs() {
        // Sorting on the autoincrement _id puts the latest insert first, whatever the text time
        // column holds. The caller owns the returned cursor and must close it.
        return db.query(TABLE_BLOCKED_CALLS, new String[]{"name", "number", "time"}, null, null,
                null, null, "_id DESC");
    }
}
