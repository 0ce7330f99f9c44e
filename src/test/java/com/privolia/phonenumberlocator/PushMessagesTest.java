/*
 * Checks the app's two Firebase services by starting each one with an intent carrying the action
 * and extras of a message or token event. deliver() builds the service, creates it and runs one
 * start command, so the full create-then-start path handles a single intent. The tests then read
 * what the service left behind, either in the shadow NotificationManager or in ShadowLog.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    static void deliver(Class<? extends Service> service, Intent intent) {
        // Flags 0 and start id 1 stand for a single first start of a fresh service.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void aDataMessagePostsItsNotificationWhichOpensSplash() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // An event with neither a title nor a message extra posts nothing, so the count stays 0.
        deliver(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(0, shadowOf(manager).size());

        deliver(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "New codes").putExtra("message", "ISD codes updated"));
        // getNotification(0) reads the notification posted under id 0 with no tag, so the service
        // has to use that id.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New codes", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("ISD codes updated", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The pending intent's saved intent names Splash, so tapping the notification opens
        // Splash.
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The auto-cancel flag is set, so the notification goes away once it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Test
    public void aNewTokenReachesBothServices() {
        // The same token is passed through both the instance-id event and the new-token event.
        // Each service logs under its own tag, and get(0) fails unless each tag has at least one
        // entry.
        deliver(MyFirebaseInstanceIdService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT").putExtra("token", "token-1"));
        deliver(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));
        assertEquals("Token refreshed", ShadowLog.getLogsForTag("MyRefreshedToken").get(0).msg);
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }
}
