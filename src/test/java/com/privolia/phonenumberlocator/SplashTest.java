/*
 * Covers three starts of the Splash screen: a first launch that waits for Let's Go, a denied
 * permission, and a later launch where the moreapps isFirst flag is off and the permissions are
 * already granted. Each test builds Splash and moves the paused main looper forward by a fixed
 * time so delayed work fires. It then reads the next started activity from the shadow. Permission
 * results are passed straight to onRequestPermissionsResult, since the shadow only records the
 * request and never answers it.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The denial test passes this array itself with results[0] denied, so its first entry,
     * READ_CONTACTS, is the one refused.
     */
    static final String[] PERMISSIONS = {android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.PROCESS_OUTGOING_CALLS, android.Manifest.permission.CALL_PHONE};

    @Test
    public void firstLaunchWaitsForLetsGoAsksPermissionsThenOpensHomePage() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Five seconds pass with no tap on Let's Go, and nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Terms and Conditions", openedPage(splash, R.id.terms_and_conditions));
        assertEquals("Privacy Policy", openedPage(splash, R.id.privacy));

        splash.findViewById(R.id.letsgo).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request goes out with request code 1, the code the tests answer with.
        assertEquals(1, request.requestCode);
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);

        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so this grants every
        // requested permission.
        int[] granted = new int[PERMISSIONS.length];
        splash.onRequestPermissionsResult(1, request.requestedPermissions, granted);
        // Once all permissions are granted the avi loading view shows, and HomePage starts only
        // after the delay below.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.avi).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Finds the title by the appcompat alertTitle id, so it only works for AppCompat alert
     * dialogs.
     */
    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Each page is dismissed after its title is read, so the next click opens its own dialog.
     */
    static String openedPage(Splash splash, int link) {
        splash.findViewById(link).performClick();
        String title = dialogTitle();
        ShadowDialog.getLatestDialog().dismiss();
        return title;
    }

    @Test
    public void deniedPermissionShowsTheDeniedDialogAndStays() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.letsgo).performClick();
        int[] results = new int[PERMISSIONS.length];
        // PERMISSION_DENIED is -1 and the other entries stay 0, which is granted, so exactly one
        // permission is refused.
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(1, PERMISSIONS, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Sorry, Permissions Denied.", dialogTitle());
        // Besides the denied dialog, Splash starts the platform's permission request activity.
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());
        // getNextStartedActivity removes what it returns, so this null shows that no second
        // activity, HomePage included, was started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterLaunchWithPermissionsGoesOnByItself() {
        // commit() writes synchronously, so Splash reads isFirst as false when it is created just
        // after.
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapps", 0).edit()
                .putBoolean("isFirst", false).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // On a later launch with every permission held, Let's Go is hidden and no permission
        // request is made.
        assertEquals(View.GONE, splash.findViewById(R.id.letsgo).getVisibility());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(HomePage.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
