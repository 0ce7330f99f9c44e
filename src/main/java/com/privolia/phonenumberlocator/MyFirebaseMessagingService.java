/*
 * Turns incoming data messages into system notifications. Only messages with a non-empty data
 * payload are handled. Their title and message values fill a notification that uses the app icon
 * as both large icon and big picture, and tapping it opens the Splash activity. On Android O and
 * later the channel is created before each post.
 */
package com.privolia.phonenumberlocator;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage.getData().size() > 0) {
            Log.d("MainActivity", "Message data payload: " + remoteMessage.getData());
            // A key missing from the payload passes null to the builder for that field.
            displayNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("image"));
        }

    }

    /**
     * Only logs that a token arrived.
     */
    @Override
    public void onNewToken(String s) {
        Log.e("MainActivity", "Refreshed token received");
    }

    private void displayNotification(String title, String message, String imageUrl) {
        Intent intent = new Intent(this, Splash.class);

        // CLEAR_TOP brings an existing Splash instance to the front and closes activities above
        // it, instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(icon)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(icon))
                .setSound(defaultSoundUri)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does nothing, so repeating it for each
            // message changes nothing; the id matches the one given to the builder.
            NotificationChannel channel = new NotificationChannel("my_channel_01",
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        // A fixed id of 0 makes each new notification replace the one before it.
        manager.notify(0, notificationBuilder.build());
    }
}
