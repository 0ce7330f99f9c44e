/*
 * Brings the app's screens up under Robolectric and drives them. home() has to come first in a
 * test: it constructs ActivityHelper on the application and makes AsyncTasks run inline before
 * HomePage is built. open() and follow() then build whatever activity a click started, and idle()
 * drains the paused main looper so that posted results are in the views before they are read.
 */
package com.privolia.phonenumberlocator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Opens the app's screens the way a user reaches them: the lookup data loaded as Splash loads it,
 * then HomePage and the page behind one of its buttons.
 */
class Screens {
    static HomePage home() throws Exception {
        // The instance is not kept; the helper is constructed here, before HomePage is built.
        new ActivityHelper(RuntimeEnvironment.getApplication());
        // AsyncTasks run their background work at once; their results wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    static <T extends Activity> T open(Activity from, int buttonId, Class<T> screen) {
        // The click only records the start intent, so follow() builds the next activity itself.
        from.findViewById(buttonId).performClick();
        return follow(from, screen);
    }

    /** Builds the activity that `from` started last, which must be `screen`. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the click started a different screen. If nothing was started, next is null and
        // the call throws.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        // Idling after setup lets posted work, such as AsyncTask results, land before the caller
        // reads any views.
        idle();
        return activity;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
