/*
 * Opens the call-log screen by handing PageActivity a new CallLogsFragment, which lists calls with
 * their operators.
 */
package com.privolia.phonenumberlocator;

import android.support.v4.app.Fragment;

/**
 * Home page screen that lists the call log with each number's operator and state.
 */
public class CallLogs extends PageActivity {
    @Override
    Fragment newPage() {
        return new CallLogsFragment();
    }
}
