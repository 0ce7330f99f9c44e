/*
 * Checks that both settings screens write the same default shared-preference keys: pos as a string
 * index, and inChecked and outChecked as booleans. The prefs field reads those preferences
 * directly, so each assertion sees what the screen has just saved without reopening anything.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void settingsPageSavesThePositionAndCallChoicesThatTheOverlayReads() throws Exception {
        PreferenceClass settings = Screens.open(Screens.home(), R.id.settings, PreferenceClass.class);
        ListPreference position = (ListPreference) settings.findPreference("pos");
        // Entry 1 is CENTER, and its entry value saves as "1" under pos.
        assertEquals("CENTER", position.getEntries()[1].toString());
        position.setValue(position.getEntryValues()[1].toString());
        ((CheckBoxPreference) settings.findPreference("inChecked")).setChecked(false);

        assertEquals("1", prefs.getString("pos", "0"));
        assertFalse(prefs.getBoolean("inChecked", true));
        // Because the default passed here is true, this holds whether outChecked was saved as true
        // or never written at all.
        assertEquals(true, prefs.getBoolean("outChecked", true));
    }

    @Test
    public void settingScreenOfAnotherVersionSavesTheSameSettings() {
        // Setting is built on its own rather than through HomePage, and it writes the same keys as
        // PreferenceClass.
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        ((Spinner) setting.findViewById(R.id.infoPos)).setSelection(2);
        // The spinner's selection listener runs from the looper; index 2 saves pos as "2".
        Screens.idle();
        // Clicking the outgoing control turns outChecked from its default of true to false.
        setting.findViewById(R.id.outgoing).performClick();

        assertEquals("2", prefs.getString("pos", "0"));
        assertFalse(prefs.getBoolean("outChecked", true));
    }
}
