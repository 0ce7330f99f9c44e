/*
 * Sends the user straight to the system overlay-permission page for this package and finishes at
 * once, so the user never lands on an empty activity.
 */
package com.privolia.phonenumberlocator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Opened when the draw-over-other-apps permission is missing: leads to the system's setting of
 * that permission for this app, which the caller-information overlay needs.
 */
public class Condition extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
        finish();
    }
}
