/*
 * Pager for the ISD codes screen. SinglePageAdapter shows one ISDFragment page under the title ISD
 * Codes, creating it whenever the pager asks for it.
 */
package com.privolia.phonenumberlocator.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privolia.phonenumberlocator.ISDFragment;

/**
 * The one page of the ISD codes screen.
 */
public class CountryIsdPagerAdapter extends SinglePageAdapter {
    public CountryIsdPagerAdapter(FragmentManager fm) {
        super(fm, "ISD Codes");
    }

    @Override
    Fragment newPage() {
        return new ISDFragment();
    }
}
