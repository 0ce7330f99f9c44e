/*
 * Opens the number-search screen by handing PageActivity a new MobileTrackerFragment.
 */
package com.privolia.phonenumberlocator;

import android.support.v4.app.Fragment;

/**
 * Home page screen that looks up a number's operator and region.
 */
public class Search extends PageActivity {
    @Override
    Fragment newPage() {
        return new MobileTrackerFragment();
    }
}
