/*
 * Covers the home page's entry points: the blocked-call list, the rate link, the
 * overlay-permission redirect, the options menu and the ad buttons. Each screen is reached through
 * Screens.open, given the home page, the id of its button and the expected screen class.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.provider.Settings;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ShareActionProvider;
import android.view.SubMenu;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.privolia.phonenumberlocator.gps.RateMe;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    HomePage home;

    @Before
    public void openHome() throws Exception {
        home = Screens.home();
    }

    @Test
    public void callBlockListsTheBlockedCallLogNewestFirstOrItsEmptyMessage() {
        // With no logged calls, the empty message is shown.
        CallBlock empty = Screens.open(home, R.id.callblock, CallBlock.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textview).getVisibility());

        // Rows go straight into the table through SQL with bind arguments, the second row with a
        // null name.
        BlockedNumberDb blocked = new BlockedNumberDb(RuntimeEnvironment.getApplication());
        for (String[] call : new String[][]{{"ravi", "+919876543210", "10:00"}, {null, "+14155550123", "11:30"}}) {
            blocked.getWritableDatabase().execSQL("INSERT INTO " + BlockedNumberDb.TABLE_BLOCKED_CALLS
                    + "(name, number, time) VALUES (?, ?, ?)", call);
        }
        // The screen is opened again so it reads the rows just inserted.
        CallBlock callBlock = Screens.open(home, R.id.callblock, CallBlock.class);
        assertEquals(View.GONE, callBlock.findViewById(R.id.textview).getVisibility());
        ListView list = callBlock.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 holds the last inserted row, because queryCallLogs orders by _id descending.
        View newest = list.getAdapter().getView(0, null, list);
        // A null name shows as Unknown with the initial U. A named caller shows the first letter
        // of the name in upper case, so ravi gives R.
        assertEquals("U", Screens.text(newest, R.id.idicon));
        assertEquals("Unknown", Screens.text(newest, R.id.textview1));
        assertEquals("+14155550123", Screens.text(newest, R.id.textview2));
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("R", Screens.text(older, R.id.idicon));
        assertEquals("ravi", Screens.text(older, R.id.textview1));
        assertEquals("10:00", Screens.text(older, R.id.textview3));
        LayerDrawable circle = (LayerDrawable) older.findViewById(R.id.circlerel).getBackground();
        // The circle's colour is read through its layer id in the LayerDrawable background.
        assertEquals(0xFFDDA0DD, ((GradientDrawable) circle.findDrawableByLayerId(R.id.shape_id)).getColor().getDefaultColor());
    }

    @Test
    public void rateThisAppOpensTheAppsStorePage() {
        // RateMe finishes itself right after starting the store intent.
        RateMe rateMe = Screens.open(home, R.id.ratethisapp, RateMe.class);
        Intent store = shadowOf(rateMe).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the package name.
        assertEquals("market://details?id=com.privolia.phonenumberlocator", store.getDataString());
        assertTrue(rateMe.isFinishing());
    }

    @Test
    public void withoutTheOverlayPermissionHomeLeadsToItsSystemSetting() {
        // Without the overlay permission, the home screen starts Condition, which passes on the
        // settings intent for this package.
        Condition condition = Screens.follow(home, Condition.class);
        Intent setting = shadowOf(condition).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.getAction());
        assertEquals("package:com.privolia.phonenumberlocator", setting.getDataString());
    }

    @Test
    public void menuSharesTheAppAndOpensAboutAndLikePages() {
        // A test activity that accepts plain-text ACTION_SEND gives the share provider exactly one
        // target.
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.Send");
        IntentFilter sendsText = new IntentFilter(Intent.ACTION_SEND);
        sendsText.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            sendsText.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(messenger);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(messenger, sendsText);

        // A MenuBuilder lets the test build the options menu directly and read its share provider.
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        ShareActionProvider share = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share));
        // The provider fills a submenu with the share targets. Choosing the first one starts the
        // share intent aimed at the test activity.
        SubMenu targets = menu.addSubMenu("Share");
        share.onPrepareSubMenu(targets);
        menu.performItemAction(targets.getItem(0), 0);
        Intent shared = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(messenger, shared.getComponent());
        assertEquals("Caller Location Tracker", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please Download Caller Location Tracker App"));

        // The about and like items each start a view intent for their page.
        shadowOf(home).clickMenuItem(R.id.aboutus);
        assertEquals("http://www.sampleapps.example", shadowOf(home).getNextStartedActivity().getDataString());
        shadowOf(home).clickMenuItem(R.id.likeus);
        assertEquals("https://www.facebook.com/SampleApps", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void giftAndSmallAdRunWithoutAnAd() {
        home.findViewById(R.id.giftid).performClick();
        // Idles the main looper for 500 ms so the gift button's delayed work runs. With no loaded
        // ad, the gift stays visible and the splash stays hidden.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, home.findViewById(R.id.giftid).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.giftidsplash).getVisibility());

        // The small-ad button hides its own view and shows the ad layout even with no ad loaded.
        home.findViewById(R.id.smalladid).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.adsmallid).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rel_ad_lay).getVisibility());
    }
}
