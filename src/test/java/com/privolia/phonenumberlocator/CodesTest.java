/*
 * Exercises the STD and ISD code screens opened from the home page. find fills an auto-complete
 * field, hides its drop-down, presses the search button and returns the field's error text, or
 * null when there is none. The tests read the result views, the switch between search by name and
 * search by code, and the validation messages.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {
    HomePage home;

    @Before
    public void openHome() throws Exception {
        home = Screens.home();
    }

    static String find(Activity screen, int field, String value, int button) {
        AutoCompleteTextView entry = screen.findViewById(field);
        entry.setText(value);
        // setText on an AutoCompleteTextView can open its suggestion list. Closing it lets only
        // the button decide the outcome.
        entry.dismissDropDown();
        screen.findViewById(button).performClick();
        // A null error means the search succeeded and its result views were filled.
        return entry.getError() == null ? null : entry.getError().toString();
    }

    static String text(Activity screen, int id) {
        return Screens.text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void stdCodesFindACitysCodeAndACodesCity() {
        STDcodes std = Screens.open(home, R.id.stdcodes, STDcodes.class);
        // The city field's adapter offers all 40 cities of the STD table.
        assertEquals(40, ((AutoCompleteTextView) std.findViewById(R.id.autoCompleteTvCity)).getAdapter().getCount());
        assertEquals(null, find(std, R.id.autoCompleteTvCity, "Chennai", R.id.findstdcode));
        assertEquals("Chennai", text(std, R.id.citynameVal));
        assertEquals("044", text(std, R.id.stdcodeVal));
        assertEquals("Invalid City name.", find(std, R.id.autoCompleteTvCity, "Atlantis", R.id.findstdcode));
        // After a failed search the result panel stays hidden.
        assertEquals(View.GONE, std.findViewById(R.id.rellayout1).getVisibility());

        // Switching to search by code hides the city panel, shows the code panel and gives the
        // pressed button the buttonthik background.
        std.findViewById(R.id.fidbystdcode).performClick();
        assertEquals(View.GONE, std.findViewById(R.id.findbycityrel).getVisibility());
        assertEquals(View.VISIBLE, std.findViewById(R.id.findbystdcoderel).getVisibility());
        assertEquals(R.drawable.buttonthik,
                shadowOf(std.findViewById(R.id.fidbystdcode).getBackground()).getCreatedFromResId());
        assertEquals(null, find(std, R.id.autoCompleteTvStdCode, "022", R.id.findCityVal));
        assertEquals("Mumbai", text(std, R.id.cityname1Val));
        // Empty and unknown codes give distinct error messages.
        assertEquals("Enter any STD code.", find(std, R.id.autoCompleteTvStdCode, "", R.id.findCityVal));
        assertEquals("Invalid STD code.", find(std, R.id.autoCompleteTvStdCode, "999", R.id.findCityVal));

        // The code searches counted on past the fourth search, and the next city search still
        // loads an interstitial.
        find(std, R.id.autoCompleteTvCity, "Chennai", R.id.findstdcode);
        // Reading subpress from the attached fragment shows that this search reset the counter to
        // 0.
        assertEquals(0, ((StdCodesFragement) std.getSupportFragmentManager().getFragments().get(0)).subpress);
    }

    @Test
    public void isdCodesFindACountrysCodeAndEveryCountryOfACode() {
        ISDcodes isd = Screens.open(home, R.id.isdcodes, ISDcodes.class);
        assertEquals(null, find(isd, R.id.autoCompleteTvCountry, "India", R.id.findisdcode));
        assertEquals("91", text(isd, R.id.isdcodeval));
        assertEquals("Invalid Country name.", find(isd, R.id.autoCompleteTvCountry, "Atlantis", R.id.findisdcode));

        isd.findViewById(R.id.fidbyisdcode).performClick();
        // Code 1 belongs to two countries, so the code search lists every match in a ListView,
        // with USA first.
        assertEquals(null, find(isd, R.id.autoCompleteTvIsdCode, "1", R.id.findCountryVal));
        ListView countries = isd.findViewById(R.id.isd_list);
        assertEquals(2, countries.getAdapter().getCount());
        View first = countries.getAdapter().getView(0, null, countries);
        View second = countries.getAdapter().getView(1, null, countries);
        assertEquals("USA", Screens.text(first, R.id.tv1));
        assertEquals("Canada", Screens.text(second, R.id.tv1));
        assertEquals("1", Screens.text(second, R.id.tv2));
        assertEquals("Enter any ISD code.", find(isd, R.id.autoCompleteTvIsdCode, "", R.id.findCountryVal));
        assertEquals("Invalid ISD code.", find(isd, R.id.autoCompleteTvIsdCode, "999", R.id.findCountryVal));

        find(isd, R.id.autoCompleteTvCountry, "India", R.id.findisdcode);
        // As on the STD screen, this country search leaves the fragment's counter at 0.
        assertEquals(0, ((ISDFragment) isd.getSupportFragmentManager().getFragments().get(0)).subpress);
    }
}
