/*
 * Fills the lookup database from bundled asset files on first use, then answers number-series
 * lookups from it. The constructor checks the number-series, STD and ISD tables one by one and
 * loads only those that report no rows, so later constructions read no assets. readAsset turns
 * each asset into a list of comma-split rows, and the loops turn those rows into Contact records
 * with the numeric columns parsed.
 */
package com.privolia.phonenumberlocator;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes sure the lookup database exists and is filled: each of its tables that is empty is loaded
 * from its data file in the assets (comma-separated, a header line first).
 */
public class ActivityHelper {
    DatabaseHandler db;

    /**
     * Runs on whichever thread constructs it and reads whole assets there. A non-numeric code
     * field throws NumberFormatException out of the constructor.
     */
    public ActivityHelper(Context context) throws IOException {
        db = new DatabaseHandler(context);
        if (db.getContactsCount() == 0) {
            // mobilenumber, operatorname, statename, iconval, lat, lang
            for (String[] row : readAsset(context, "numberseries.csv")) {
                db.addContact(new Contact(Integer.parseInt(row[0]), row[1], row[2],
                        Integer.parseInt(row[3]), row[4], row[5]));
            }
        }
        if (db.getStdCodes().length == 0) {
            // city, stdcode
            for (String[] row : readAsset(context, "stdcodes.csv")) {
                db.addStdValue(new Contact(row[0], Integer.parseInt(row[1])));
            }
        }
        if (db.getIsdCodes().length == 0) {
            // country, isdcode
            for (String[] row : readAsset(context, "isdcodes.csv")) {
                db.addIsdValue(new Contact(row[0], Integer.parseInt(row[1])));
            }
        }
    }

    /**
     * The operator, state and icon value of a number series, such as "9876".
     */
    public List<Contact> findOperators(String prefix) {
        return db.getContactVal(prefix);
    }

    private static List<String[]> readAsset(Context context, String name) throws IOException {
        List<String[]> rows = new ArrayList<String[]>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"));
        try {
            // Discards the header line. An empty asset gives back no rows.
            reader.readLine();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Blank or whitespace-only lines are skipped, so they never reach
                // Integer.parseInt.
                if (line.trim().length() > 0) {
                    rows.add(line.split(","));
                }
            }
        } finally {
            reader.close();
        }
        return rows;
    }
}
