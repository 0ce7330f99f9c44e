/*
 * Serves fake contacts and call-log rows to the app under test through a content provider that
 * Robolectric registers. install() empties the static lists and registers this class for both
 * authorities. It must therefore run before a test adds rows and before the app queries. query()
 * answers each URI from those shared lists by authority and then by path, and keeps every cursor
 * it returns in cursors for later inspection.
 */
package com.privolia.phonenumberlocator;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts and call log, which the host supplies: a provider for both authorities,
 * over rows that each test puts in.
 */
public class PhoneData extends ContentProvider {
    /** id, display name, number */
    static final List<String[]> contacts = new ArrayList<>();
    /** cached name, number, type, date, duration */
    static final List<Object[]> calls = new ArrayList<>();
    /** every cursor handed out */
    static final List<Cursor> cursors = new ArrayList<>();

    /**
     * The lists are static and so outlive a single test, which is why they are cleared here before
     * the providers are set up again.
     */
    static void install() {
        contacts.clear();
        calls.clear();
        cursors.clear();
        // Each authority gets its own provider instance, but both instances read the same static
        // lists, so one set of rows feeds contacts and call log alike.
        Robolectric.setupContentProvider(PhoneData.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PhoneData.class, CallLog.AUTHORITY);
    }

    /**
     * Projection and sort order are ignored: the columns are always the ones rows() builds for
     * that URI.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        Cursor cursor = rows(uri, selection, args);
        // Every cursor is recorded, including empty ones and the fallback cursor.
        cursors.add(cursor);
        return cursor;
    }

    /**
     * Checks the authority first, then the URI path, and returns the first branch that matches.
     */
    Cursor rows(Uri uri, String selection, String[] args) {
        String path = uri.getPath();
        // For call-log URIs the selection text is ignored. A null args keeps every call, otherwise
        // args[0] must equal the stored number exactly: args {"555"} keeps only calls whose number
        // is "555".
        if (CallLog.AUTHORITY.equals(uri.getAuthority())) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"name", "number", "type", "date", "duration"});
            for (Object[] call : calls) {
                if (args == null || args[0].equals(call[1])) {
                    cursor.addRow(call);
                }
            }
            return cursor;
        }
        // Only the exact path "/contacts" lands here, and every contact is reported with
        // has_phone_number "1".
        if (path.equals("/contacts")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
            for (String[] contact : contacts) {
                cursor.addRow(new Object[]{contact[0], contact[1], "1"});
            }
            return cursor;
        }
        // The selection string is compared literally: contact {"7", "Ann", "555"} matches only
        // "contact_id = 7" with exactly that spacing, and then yields its number "555" in data1.
        if (path.startsWith("/data/phones")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
            for (String[] contact : contacts) {
                if (selection.equals("contact_id = " + contact[0])) {
                    cursor.addRow(new Object[]{contact[2]});
                }
            }
            return cursor;
        }
        // The last path segment must equal the stored number character for character, so
        // "/phone_lookup/555" finds a contact stored as "555" and no other spelling of it.
        if (path.startsWith("/phone_lookup/")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "_id"});
            for (String[] contact : contacts) {
                if (contact[2].equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{contact[1], contact[0]});
                }
            }
            return cursor;
        }
        // Any other URI gets an empty cursor with a single data15 column.
        return new MatrixCursor(new String[]{"data15"});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Every write method throws UnsupportedOperationException, so rows can only come from what
     * tests put into the static lists.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
