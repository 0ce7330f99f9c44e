/*
 * Drives the Search screen the way a user does: pick a country, type a number, press submit, then
 * read the error text or the result fields. openSearch() sets HomePage.isapp2Show before reaching
 * Search through HomePage, and the first test expects a recommendation dialog on arrival that
 * clears the flag when dismissed. submit() idles after both the spinner change and the click, so
 * listeners and posted work have run before anything is read.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    Search search;

    @Before
    public void openSearch() throws Exception {
        HomePage.isapp2Show = true;
        search = Screens.open(Screens.home(), R.id.search, Search.class);
    }

    /**
     * Index 0 gives the operator lookup, which needs at least 4 digits. Index 1 gives the area
     * lookup, labelled "Area:", which needs at least 3. Returns the entry's error text, or null
     * when the number was accepted.
     */
    String submit(int country, String number) {
        ((Spinner) search.findViewById(R.id.spincountry)).setSelection(country);
        // The selection listener runs from the looper, so the country has to take effect before
        // the number is typed.
        Screens.idle();
        EditText entry = search.findViewById(R.id.et1);
        entry.setText(number);
        search.findViewById(R.id.submit).performClick();
        Screens.idle();
        return entry.getError() == null ? null : entry.getError().toString();
    }

    String text(int id) {
        return Screens.text(search.getWindow().getDecorView(), id);
    }

    @Test
    public void looksUpAnIndianSeriesWithItsOperatorStateAndIcon() {
        // The dialog comes from arriving at Search with isapp2Show true, and its negative button
        // is expected to set that flag to false.
        AlertDialog recommended = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Transparent Screen", shadowOf(recommended).getTitle().toString());
        recommended.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(HomePage.isapp2Show);

        // A ten-digit number whose series is in the loaded data is accepted with no error and
        // fills the result layout.
        assertEquals(null, submit(0, "9876543210"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rellayout).getVisibility());
        assertEquals("9876543210", text(R.id.tv2));
        assertEquals("Airtel", text(R.id.tv3));
        assertEquals("Punjab", text(R.id.tv4));
        ImageView icon = search.findViewById(R.id.operatorImage);
        // getCreatedFromResId checks that the icon was loaded from the airtel drawable, not just
        // that some drawable is shown.
        assertEquals(R.drawable.airtel, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shortEntriesArePaddedAndBadOnesMarked() {
        // "1234" passes the length check of 4 but matches no series, so it gets the not-found
        // error rather than a length error.
        assertEquals("Please enter any number.", submit(0, ""));
        assertEquals("Please enter atlest 4 numbers.", submit(0, "987"));
        assertEquals("Phone number not found.", submit(0, "1234"));

        assertEquals("Please enter atlest 3 numbers.", submit(1, "41"));
        assertEquals("Area:", text(R.id.operator));
        // The three digits "415" are shown padded with X to ten characters, 3 digits plus 7 X, as
        // the next assertion reads.
        assertEquals(null, submit(1, "415"));
        assertEquals("415XXXXXXX", text(R.id.tv2));
        assertEquals("San Francisco", text(R.id.tv3));
        assertEquals("California", text(R.id.tv4));
    }

    @Test
    public void moreAppsOpensEachAppsStorePage() {
        // MoreApps can also be reached from Search. Its third app button starts a market VIEW
        // intent for that app's package, and its exit control stays hidden.
        MoreApps moreApps = Screens.open(search, R.id.moreapps, MoreApps.class);
        moreApps.findViewById(R.id.app3).performClick();
        Intent store = shadowOf(moreApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.flashlight", store.getDataString());
        assertTrue(moreApps.findViewById(R.id.exit).getVisibility() == View.GONE);
    }
}
