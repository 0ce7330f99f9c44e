/*
 * Wraps a local SQLite database with three tables. One maps a number series to an operator name, a
 * state name, an icon index and two text coordinates; the other two pair a city with an STD code
 * and a country with an ISD code. Each method opens the database through the helper. The add and
 * delete methods close it after writing, while the query and update methods leave it open. Contact
 * carries rows for all three tables, so for the code tables its statename holds the city or
 * country and its iconVal holds the code. ContactsFragment calls getContactVal with a series to
 * label each contact.
 */
package com.privolia.phonenumberlocator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper calls onCreate only when the database file does not yet exist, and calls
 * onUpgrade when DATABASE_VERSION is higher than the stored version.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this value makes the helper call onUpgrade, which drops and recreates all three
     * tables and so discards their rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "mobileNumberfinderdatabase";
    private static final String TABLE_MOBILENUMBERFINDER = "mobileNumberfinder";
    private static final String TABLE_STDCODES = "stdcodes";
    private static final String TABLE_ISDCODES = "isdcodes";
    private static final String KEY_MOBILENUMBER = "mobilenumber";
    private static final String KEY_OPERATORNAME = "operatorname";
    private static final String KEY_STATENAME = "statename";
    private static final String KEY_ICONVAL = "iconval";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LANG = "lang";
    private static final String KEY_CITY = "city";
    private static final String KEY_STDCODE = "stdcode";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_ISDCODE = "isdcode";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite treats an INTEGER PRIMARY KEY as the rowid, so each series appears at most once.
        // The positional reads in getContact and getAllContacts depend on the column order given
        // here.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_MOBILENUMBERFINDER + "("
                + KEY_MOBILENUMBER + " INTEGER PRIMARY KEY," + KEY_OPERATORNAME + " TEXT,"
                + KEY_STATENAME + " TEXT," + KEY_ICONVAL + " INTEGER, " + KEY_LAT + " TEXT,"
                + KEY_LANG + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
        // The code tables have no key, so the same city or country can be inserted more than once.
        CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_STDCODES + "("
                + KEY_CITY + " TEXT," + KEY_STDCODE + " INTEGER " + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
        CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_ISDCODES + "("
                + KEY_COUNTRY + " TEXT," + KEY_ISDCODE + " INTEGER " + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOBILENUMBERFINDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STDCODES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ISDCODES);
        // Recreates all three tables empty, so their data must be inserted again.
        onCreate(db);
    }

    /**
     * Writes one series row. For a series already present the primary key rejects the row, and
     * SQLiteDatabase.insert returns -1 rather than throwing, leaving the old row as it was.
     */
    void addContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MOBILENUMBER, contact.getMobilenumber());
        values.put(KEY_OPERATORNAME, contact.getOperatorname());
        values.put(KEY_STATENAME, contact.getStatename());
        values.put(KEY_ICONVAL, contact.getIconVal());
        values.put(KEY_LAT, contact.getLat());
        values.put(KEY_LANG, contact.getLang());
        // Inserting Row
        db.insert(TABLE_MOBILENUMBERFINDER, null, values);
        // After this close, the next call through the helper opens the database again.
        db.close(); // Closing database connection
    }

    /**
     * Reuses Contact: statename is stored as the city and iconVal as the STD code, so a Contact
     * with statename Delhi and iconVal 11 becomes the row (Delhi, 11).
     */
    void addStdValue(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CITY, contact.getStatename());
        values.put(KEY_STDCODE, contact.getIconVal());
        // Inserting Row
        db.insert(TABLE_STDCODES, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same mapping for ISD codes: statename becomes country and iconVal becomes isdcode.
     */
    void addIsdValue(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_COUNTRY, contact.getStatename());
        values.put(KEY_ISDCODE, contact.getIconVal());

        // Inserting Row
        db.insert(TABLE_ISDCODES, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Looks up one series row by primary key. With no match the cursor has no row and getString
     * throws, so callers must pass a series that exists. mobilenumber and iconval are read as text
     * and parsed with Integer.parseInt.
     */
    Contact getContact(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_MOBILENUMBERFINDER, new String[]{KEY_MOBILENUMBER,
                        KEY_OPERATORNAME, KEY_STATENAME, KEY_ICONVAL, KEY_LAT, KEY_LANG}, KEY_MOBILENUMBER + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        Contact contact = new Contact(Integer.parseInt(cursor.getString(0)),
                cursor.getString(1), cursor.getString(2), Integer.parseInt(cursor.getString(3)), cursor.getString(4), cursor.getString(5));
        cursor.close();
        return contact;
    }

    /**
     * SELECT * returns columns in table order, so indexes 0 to 5 map to mobilenumber,
     * operatorname, statename, iconval, lat and lang. A NULL iconval makes parseInt throw.
     */
    public List<Contact> getAllContacts() {
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT  * FROM " + TABLE_MOBILENUMBERFINDER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty table moveToFirst is false, so the do-while body never runs and an empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setMobilenumber(Integer.parseInt(cursor.getString(0)));
                contact.setOperatorname(cursor.getString(1));
                contact.setStatename(cursor.getString(2));
                contact.setIconVal(Integer.parseInt(cursor.getString(3)));
                contact.setLat(cursor.getString(4));
                contact.setLang(cursor.getString(5));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /*stdcodes*/
    public List<Contact> getAllSTDContacts() {
        // Returns every stdcodes row with the city in statename and the code in iconVal, read by
        // position as city then stdcode.
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT  * FROM " + TABLE_STDCODES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setStatename(cursor.getString(0));
                contact.setIconVal(Integer.parseInt(cursor.getString(1)));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    /**
     * The series is bound as a string, and SQLite applies mobilenumber's integer affinity to it,
     * so "9876" matches the row stored as 9876. Returns an empty list for an unknown series.
     */
    public List<Contact> getContactVal(String mobileno) {
        List<Contact> contactList = new ArrayList<Contact>();
        // Only five columns are selected, so the reads below use positions 0 to 4 in this order,
        // and mobilenumber stays unset in each result.
        String selectQuery = "SELECT " + KEY_OPERATORNAME + ", " + KEY_STATENAME + "," + KEY_ICONVAL + "," + KEY_LAT + "," + KEY_LANG + " FROM " + TABLE_MOBILENUMBERFINDER + " WHERE " + KEY_MOBILENUMBER + " =?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(mobileno)});

        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setOperatorname(cursor.getString(0));
                contact.setStatename(cursor.getString(1));
                contact.setIconVal(Integer.parseInt(cursor.getString(2)));
                contact.setLat(cursor.getString(3));
                contact.setLang(cursor.getString(4));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }


    /**
     * LIKE with no wildcard added matches the whole city name, ignoring case for ASCII letters, so
     * "delhi" finds "Delhi"; a % or _ in the argument acts as a wildcard. Each result carries only
     * the code, in iconVal.
     */
    public List<Contact> getSTDCODEVal(String cityval) {
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT " + KEY_STDCODE + " FROM " + TABLE_STDCODES + " WHERE " + KEY_CITY + " LIKE ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cityval)});

        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setIconVal(Integer.parseInt(cursor.getString(0)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }


    /**
     * Reverse lookup from STD code to city names, returned in statename. The table has no key, so
     * several cities can share one code.
     */
    public List<Contact> getCity(String stdcode) {
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT " + KEY_CITY + " FROM " + TABLE_STDCODES + " WHERE " + KEY_STDCODE + " =?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(stdcode)});

        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setStatename(cursor.getString(0));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }


    /**
     * The array is sized from getCount, and the cursor starts before the first row, so the while
     * loop fills indexes 0 to count-1. An empty table gives a zero-length array, never null.
     */
    public String[] getCityVal() {
        String[] countries;
        String selectQuery = "SELECT " + KEY_CITY + " FROM " + TABLE_STDCODES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            countries = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                countries[i] = cursor.getString(cursor.getColumnIndex(KEY_CITY));
                i++;
            }
        } else {
            countries = new String[0];
        }
        cursor.close();
        return countries;
    }


    /**
     * Same pattern as getCityVal; getString returns each integer code as decimal text.
     */
    public String[] getStdCodes() {
        String[] stdcds;
        String selectQuery = "SELECT " + KEY_STDCODE + " FROM " + TABLE_STDCODES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            stdcds = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                stdcds[i] = cursor.getString(cursor.getColumnIndex(KEY_STDCODE));
                i++;
            }
        } else {
            stdcds = new String[0];
        }


        cursor.close();
        return stdcds;
    }


    /*isdcodes*/


    public List<Contact> getISDCODEVal(String countryval) {
        // Country to ISD code lookup, with the same LIKE rules as getSTDCODEVal; codes come back
        // in iconVal.
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT " + KEY_ISDCODE + " FROM " + TABLE_ISDCODES + " WHERE " + KEY_COUNTRY + " LIKE ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(countryval)});

        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setIconVal(Integer.parseInt(cursor.getString(0)));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }


    /**
     * ISD code to country names, returned in statename; several countries can share a code.
     */
    public List<Contact> getCountry(String isdcode) {
        List<Contact> contactList = new ArrayList<Contact>();
        String selectQuery = "SELECT " + KEY_COUNTRY + " FROM " + TABLE_ISDCODES + " WHERE " + KEY_ISDCODE + " =?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(isdcode)});

        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                contact.setStatename(cursor.getString(0));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }


    /**
     * Returns all country names, or a zero-length array when isdcodes is empty.
     */
    public String[] getCountryVal() {
        String[] countries;
        String selectQuery = "SELECT " + KEY_COUNTRY + " FROM " + TABLE_ISDCODES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            countries = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                countries[i] = cursor.getString(cursor.getColumnIndex(KEY_COUNTRY));
                i++;
            }
        } else {
            countries = new String[0];
        }
        cursor.close();
        return countries;
    }


    /**
     * Returns all ISD codes as decimal strings, or a zero-length array when the table is empty.
     */
    public String[] getIsdCodes() {
        String[] isdcds;
        String selectQuery = "SELECT " + KEY_ISDCODE + " FROM " + TABLE_ISDCODES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            isdcds = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                isdcds[i] = cursor.getString(cursor.getColumnIndex(KEY_ISDCODE));
                i++;
            }
        } else {
            isdcds = new String[0];
        }
        cursor.close();
        return isdcds;
    }


    /*isdcodes.......end*/


    public int updateContact(Contact contact) {
        // Changes only the operator, state and icon of the row whose mobilenumber equals the
        // Contact's, so lat and lang keep their values. Returns the number of rows changed: 0 when
        // the series is absent, otherwise at most 1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_OPERATORNAME, contact.getOperatorname());
        values.put(KEY_STATENAME, contact.getStatename());
        values.put(KEY_ICONVAL, contact.getIconVal());

        // updating row
        return db.update(TABLE_MOBILENUMBERFINDER, values, KEY_MOBILENUMBER + " = ?",
                new String[]{String.valueOf(contact.getMobilenumber())});
    }


    /**
     * Deletes by series; an absent series removes nothing and raises no error.
     */
    public void deleteContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MOBILENUMBERFINDER, KEY_MOBILENUMBER + " = ?",
                new String[]{String.valueOf(contact.getMobilenumber())});
        db.close();
    }


    /**
     * Counts by loading every row into a cursor and reading its size, and the database is left
     * open.
     */
    public int getContactsCount() {
        String countQuery = "SELECT  * FROM " + TABLE_MOBILENUMBERFINDER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

}
