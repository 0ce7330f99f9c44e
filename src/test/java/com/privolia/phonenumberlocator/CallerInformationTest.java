/*
 * Drives the caller-information features end to end under Robolectric. Broadcasts and telephony
 * call-state changes play the part of calls, and the tests read the overlay views the window
 * manager holds and the toasts the receivers post. setUp loads the lookup tables, grants the phone
 * and call-log permissions and allows overlays. ring switches the toasts off and returns the
 * newest overlay or null. The tests check operator and region lookups for several number shapes,
 * overlay placement from the pos preference, dragging, dismissal, and the myPrefs isOn switch.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallerInformationTest {
    Application app;
    WindowManager windowManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PhoneData.install();
        // Constructing ActivityHelper fills the number-series, STD and ISD tables from the assets,
        // which every lookup asserted below depends on.
        new ActivityHelper(app);
        // The listener lives in a static field, so it is cleared to start each test with none left
        // over from an earlier one.
        IncomingCallContactsDetails.callStateListener = null;
        // Overlays are allowed by default. The last lookup test revokes this to check that nothing
        // appears.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_CALL_LOG);
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The shadow window manager keeps every view added to it and drops removed ones, so an empty
     * list means no overlay is on screen.
     */
    List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    void broadcast(String action, String number) {
        Intent intent = new Intent(action);
        // The number travels under both the phone-state and the outgoing-call extras, so one
        // helper serves both actions. The state extra is always RINGING.
        intent.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendBroadcast(intent);
        Screens.idle();
    }

    /**
     * Sets the shadow telephony call state, which reaches the call-state listener. IDLE with a
     * null number ends the call in the tests below.
     */
    void callState(int state, String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        Screens.idle();
    }

    /** Rings with the number; the toast receivers are switched off so that only the overlay shows. */
    View ring(String number) {
        app.getSharedPreferences("myPrefs", 0).edit().putBoolean("isOn", false).commit();
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED, number);
        callState(TelephonyManager.CALL_STATE_RINGING, number);
        List<View> views = overlays();
        // Several overlays can be present at once, so the last one added belongs to this ring.
        // Null means none was shown.
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    @Test
    public void overlayShowsTheCallerAtTheSetPositionFollowsADragAndGoesWhenTheCallEnds() {
        // A pos of 2 puts the overlay at the bottom centre, as asserted below. Without it the
        // overlay sits at the top.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pos", "2").commit();
        PhoneData.contacts.add(new String[]{"7", "Ravi", "+919876543210"});
        // The row holds name, number, call type, a time one hour ago and a duration of 60 seconds.
        // The earlier call gives the overlay a Last Call line instead of New Incoming Call.
        PhoneData.calls.add(new Object[]{"Ravi", "+919876543210", CallLog.Calls.INCOMING_TYPE,
                System.currentTimeMillis() - 3600000, 60});

        // The overlay takes the caller's name from the contacts rows and the operator and state
        // from the number's series.
        View overlay = ring("+919876543210");
        assertEquals("Ravi", Screens.text(overlay, R.id.username));
        assertEquals("+919876543210", Screens.text(overlay, R.id.number));
        assertTrue(Screens.text(overlay, R.id.timestamp).startsWith("Last Call "));
        assertEquals("Airtel", Screens.text(overlay, R.id.network));
        assertEquals("Punjab", Screens.text(overlay, R.id.state));
        assertEquals(R.drawable.airtel, shadowOf(((ImageView) overlay.findViewById(R.id.imgv2)).getDrawable()).getCreatedFromResId());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        // Down at (100, 100), then a move to (130, 60). x grows by the 30 pixels moved right and y
        // by the 40 moved up, which fits a bottom-anchored window whose y counts up from the
        // bottom edge.
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 130, 60, 0));
        params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(30, params.x);
        assertEquals(40, params.y);

        // Ending the call must remove the overlay from the window manager.
        callState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void eachCallerShowsItsOwnOperatorAndNoOverlayWithoutPermission() {
        // The system makes a receiver for each broadcast, and the first was an outgoing call.
        new IncomingCallContactsDetails().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
        // With no pos preference, an unknown caller from a +92 number gets a top-centre overlay,
        // and its button closes it.
        View pakistani = ring("+923001234567");
        assertEquals("Unknown Number", Screens.text(pakistani, R.id.username));
        assertEquals("New Incoming Call", Screens.text(pakistani, R.id.timestamp));
        assertEquals("Mobilink", Screens.text(pakistani, R.id.network));
        assertEquals("Pakistan", Screens.text(pakistani, R.id.state));
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((WindowManager.LayoutParams) pakistani.getLayoutParams()).gravity);
        pakistani.findViewById(R.id.button).performClick();
        assertTrue(overlays().isEmpty());

        // Overlays from here on are expected at the bottom.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pos", "2").commit();
        View indian = ring("+919876543210");
        assertEquals("Airtel", Screens.text(indian, R.id.network));
        assertEquals("Punjab", Screens.text(indian, R.id.state));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((WindowManager.LayoutParams) indian.getLayoutParams()).gravity);
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        // A local ten-digit number starting with 92 is Indian.
        View local = ring("9212345678");
        assertEquals("Tata Indicom", Screens.text(local, R.id.network));
        assertEquals("Delhi", Screens.text(local, R.id.state));
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        // A number with a space gets no popup, and the next call still gets one.
        assertEquals(null, ring("98765 43210"));
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        // A +91 number whose series is missing from the table still gets an overlay, showing the
        // two not-found texts.
        View unknown = ring("+911234567890");
        assertEquals("Operator not found", Screens.text(unknown, R.id.network));
        assertEquals("State not found", Screens.text(unknown, R.id.state));
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        // With the overlay permission revoked, a ring adds no view, so ring returns null.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(null, ring("+919876543210"));
    }

    /**
     * Polls up to 100 rounds, with a 30 ms sleep and an idle between rounds, about three seconds
     * in all, before giving up with false.
     */
    boolean toastShown(String operator) throws InterruptedException {
        for (int wait = 0; wait < 100; wait++) {
            // The receivers' toast threads add to this list: read a copy.
            for (Object shown : shadowOf(app).getShownToasts().toArray()) {
                View view = shown == null ? null : ((Toast) shown).getView();
                // Child 1 of the toast's view group is taken as its text. Any other layout makes
                // the round find nothing.
                View text = view == null ? null : ((ViewGroup) view).getChildAt(1);
                if (text instanceof TextView && ((TextView) text).getText().toString().contains(operator)) {
                    return true;
                }
            }
            Thread.sleep(30);
            Screens.idle();
        }
        return false;
    }

    @Test
    public void callToastsShowTheOperatorAndStayQuietWhenSwitchedOff() throws Exception {
        // A hidden caller brings no number, and nothing is shown.
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED, null);
        assertEquals(0, ShadowToast.shownToastCount());
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED, "+919876543210");
        // Operator and state are joined by a newline and a space in the toast text.
        assertTrue(toastShown("Airtel\n Punjab"));
        broadcast(Intent.ACTION_NEW_OUTGOING_CALL, "+14155550123");
        // An outgoing +1 number resolves to a city and state, shown in the same joined form.
        assertTrue(toastShown("San Francisco\n California"));
        broadcast(Intent.ACTION_NEW_OUTGOING_CALL, "+911234567890");
        // An unknown Indian series gives the Number not found toast.
        assertTrue(ShadowToast.showedToast("Number not found"));

        // The caller information switch of another version's screen turns both toasts off.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CalllerInfoFragment switchScreen = new CalllerInfoFragment();
        Bundle args = new Bundle();
        args.putInt("position", 0);
        switchScreen.setArguments(args);
        // commitNow attaches the fragment synchronously, so its toggle button exists before the
        // click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, switchScreen).commitNow();
        host.findViewById(R.id.togglebtn).performClick();
        // The toggle writes isOn as false into myPrefs, the same flag ring sets directly.
        assertFalse(app.getSharedPreferences("myPrefs", 0).getBoolean("isOn", true));

        // Clears the recorded toasts so the check below sees only toasts from the calls that
        // follow.
        ShadowToast.reset();
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED, "+911234567890");
        broadcast(Intent.ACTION_NEW_OUTGOING_CALL, "+911234567890");
        // With isOn false, neither receiver shows its not-found toast.
        assertFalse(ShadowToast.showedToast("Number not found"));
    }
}
