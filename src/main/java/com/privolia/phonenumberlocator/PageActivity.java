/*
 * Base of the single-fragment home screens. A subclass only supplies newPage, and onCreate places
 * that page over the whole content area with position 0.
 */
package com.privolia.phonenumberlocator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * A page of the home screen: shows one fragment, given its "position" argument.
 */
public abstract class PageActivity extends AppCompatActivity {
    abstract Fragment newPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the existing page, so adding another
        // here would stack two copies.
        if (savedInstanceState == null) {
            Fragment page = newPage();
            Bundle args = new Bundle();
            args.putInt("position", 0);
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }
}
