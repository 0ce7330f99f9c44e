package com.privolia.phonenumberlocator.gps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Opens this app's store page, so the user can rate it.
 */
public class RateMe extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String
                    .format("market://details?id=%1$s", getPackageName()))));
        } catch (Exception ex) {
            Toast.makeText(RateMe.this, "Exception occured", Toast.LENGTH_SHORT).show();
        }
        // Runs on both paths, so this screen never stays open.
        finish();
    }
}
