/*
 * Checks the contacts and call-log screens against rows put into PhoneData. Each list row shows
 * the number's operator and state, a tap opens the detail screen, and its buttons start call and
 * message intents. row builds an item view straight from the adapter, and tap passes that view to
 * performItemClick, so no layout pass is needed.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsAndCallLogsTest {
    HomePage home;

    @Before
    public void openHome() throws Exception {
        // PhoneData.install runs before the home screen opens, and each test adds its rows before
        // opening the screen that reads them.
        PhoneData.install();
        home = Screens.home();
    }

    static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.log_list);
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.log_list);
        // The position also serves as the item id.
        list.performItemClick(row(screen, position), position, position);
    }

    @Test
    public void contactsListTheirOperatorsAndOpenTheDetailWithCallAndMessage() {
        // Three number shapes: +91 with spaces, a number with a leading zero, and a ten-digit
        // number starting with 91.
        PhoneData.contacts.add(new String[]{"1", "Ravi", "+91 98765 43210"});
        PhoneData.contacts.add(new String[]{"2", "Office", "0123 456789"});
        PhoneData.contacts.add(new String[]{"3", "Asha", "9198765432"});
        Contacts contacts = Screens.open(home, R.id.contacts, Contacts.class);

        // Every cursor the contacts load opened must already be closed once the screen is up.
        for (Cursor cursor : PhoneData.cursors) {
            assertTrue(cursor.isClosed());
        }
        ListView list = contacts.findViewById(R.id.log_list);
        assertEquals(3, list.getAdapter().getCount());
        View ravi = row(contacts, 0);
        assertEquals("Ravi", Screens.text(ravi, R.id.tv1));
        // The shown number drops the plus sign and the spaces: +91 98765 43210 becomes
        // 919876543210.
        assertEquals("919876543210", Screens.text(ravi, R.id.tv4));
        assertEquals("Airtel", Screens.text(ravi, R.id.tv5));
        assertEquals("Punjab", Screens.text(ravi, R.id.tv3));
        // An unmatched number shows Number not found. in the operator field.
        assertEquals("Number not found.", Screens.text(row(contacts, 1), R.id.tv5));
        // A local ten-digit number starting with 91 keeps its own series.
        assertEquals("Number not found.", Screens.text(row(contacts, 2), R.id.tv5));

        tap(contacts, 0);
        // The detail screen gets the stripped number, so the call intent dials tel:919876543210
        // and the message intent's address extra carries the same digits.
        ContactsCall detail = Screens.follow(contacts, ContactsCall.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Ravi", Screens.text(screen, R.id.tv1));
        assertEquals("919876543210", Screens.text(screen, R.id.tv2));
        assertEquals("Airtel", Screens.text(screen, R.id.tv3));
        assertEquals("Punjab", Screens.text(screen, R.id.tv4));
        assertEquals(R.drawable.airtel, image(screen, R.id.icon));

        detail.findViewById(R.id.call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:919876543210", call.getDataString());
        detail.findViewById(R.id.msg).performClick();
        assertEquals("919876543210", shadowOf(detail).getNextStartedActivity().getStringExtra("address"));
    }

    @Test
    public void contactsStillLoadWhenTheScreenIsLeftFirst() {
        PhoneData.contacts.add(new String[]{"1", "Ravi", "9876543210"});
        // AsyncTasks are queued into pending instead of running, so the load can be run after the
        // screen is gone.
        List<Runnable> pending = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        home.findViewById(R.id.contacts).performClick();
        // The contacts screen is built from the intent the home screen started, then paused,
        // stopped and destroyed before its load has run.
        Robolectric.buildActivity(Contacts.class, shadowOf(home).getNextStartedActivity()).setup().pause().stop().destroy();
        // The late background work must still fill the static CantactList.
        pending.get(0).run();
        Screens.idle();
        assertEquals("Airtel", ContactsFragment.CantactList.get(0).get("operator"));
    }

    @Test
    public void aOneCallLogListsItsCallAndOpensItsDetail() {
        // A call with no cached name, incoming, lasting 125 seconds.
        PhoneData.calls.add(new Object[]{null, "+919876543210", CallLog.Calls.INCOMING_TYPE, 1700000000000L, 125});
        CallLogs callLogs = Screens.open(home, R.id.calllogs, CallLogs.class);

        // With at least one call, the info view is hidden.
        assertEquals(View.GONE, callLogs.findViewById(R.id.info).getVisibility());
        ListView list = callLogs.findViewById(R.id.log_list);
        assertEquals(1, list.getAdapter().getCount());
        View call = row(callLogs, 0);
        // With no name, the row's first line shows the number.
        assertEquals("+919876543210", Screens.text(call, R.id.tv1));
        // 125 seconds shows as 00:2:5: two-digit hours, then minutes and seconds without padding.
        assertEquals("00:2:5", Screens.text(call, R.id.tv2));
        assertEquals("Airtel", Screens.text(call, R.id.tv4));
        assertEquals("Punjab", Screens.text(call, R.id.tv5));
        // An incoming call gets the in drawable.
        assertEquals(R.drawable.in, image(call, R.id.calltype));

        tap(callLogs, 0);
        CallActivity detail = Screens.follow(callLogs, CallActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("+919876543210", Screens.text(screen, R.id.tv2));
        assertEquals("Airtel", Screens.text(screen, R.id.tv3));
        assertEquals("Punjab", Screens.text(screen, R.id.tv4));
        // The date is compared with the row's own text rather than a fixed string.
        assertEquals(Screens.text(call, R.id.tv3), Screens.text(screen, R.id.tv5));
        assertEquals("00:2:5", Screens.text(screen, R.id.tv6));
        assertEquals(R.drawable.in, image(screen, R.id.calltype));
        assertEquals(R.drawable.airtel, image(screen, R.id.icon));
        detail.findViewById(R.id.call).performClick();
        // The call log keeps the plus sign in the dial intent, unlike the contacts detail.
        assertEquals("tel:+919876543210", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
