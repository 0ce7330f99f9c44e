/*
 * Runs the start path once: Splash, Let's Go, an all-granted answer to any permission request,
 * then the splash delay. It then builds whichever activity Splash started, from that same intent,
 * and draws its decor view into a bitmap. NATIVE graphics mode is what makes that draw produce
 * real pixels in the saved picture.
 */
package com.privolia.phonenumberlocator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (not a test: run by name, see README): launches Splash as a
 * new user meets it, taps Let's Go, allows the permissions it asks for, lets the splash delay
 * pass, prints the activity that then shows and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.letsgo).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Null when Splash asked for nothing. Otherwise every requested permission is answered
        // with 0, which is PERMISSION_GRANTED.
        if (request != null) {
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        // 4000 ms is the same delay SplashTest waits before HomePage appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // If Splash started nothing, next is null and the following line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // asSubclass throws ClassCastException if the started class is not an Activity.
        Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The activity is built from the started intent, so any extras Splash put on it reach it.
        Activity activity = Robolectric.buildActivity(shown, next).setup().get();
        System.out.println(shown.getSimpleName());

        View screen = activity.getWindow().getDecorView();
        // The size comes from the layout done during setup(), and createBitmap throws if either
        // dimension is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
