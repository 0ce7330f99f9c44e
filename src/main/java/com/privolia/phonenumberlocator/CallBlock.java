/*
 * Opens the blocked-call log screen by handing PageActivity a CallLogFragment as its page.
 */
package com.privolia.phonenumberlocator;

import android.support.v4.app.Fragment;

/**
 * Home page screen that lists the blocked-call log.
 */
public class CallBlock extends PageActivity {
    @Override
    Fragment newPage() {
        return new CallLogFragment();
    }
}
