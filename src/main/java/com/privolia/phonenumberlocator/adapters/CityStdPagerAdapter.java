/*
 * Pager for the STD codes screen. SinglePageAdapter shows one StdCodesFragement page under the
 * title STD Codes, creating it whenever the pager asks for it.
 */
package com.privolia.phonenumberlocator.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privolia.phonenumberlocator.StdCodesFragement;

/**
 * The one page of the STD codes screen.
 */
public class CityStdPagerAdapter extends SinglePageAdapter {
    public CityStdPagerAdapter(FragmentManager fm) {
        super(fm, "STD Codes");
    }

    @Override
    Fragment newPage() {
        return new StdCodesFragement();
    }
}
