/*
 * Opens the contacts screen by handing PageActivity a new ContactsFragment as its single page.
 */
package com.privolia.phonenumberlocator;

import android.support.v4.app.Fragment;

/**
 * Home page screen that lists the contacts with each number's operator and state.
 */
public class Contacts extends PageActivity {
    @Override
    Fragment newPage() {
        return new ContactsFragment();
    }
}
