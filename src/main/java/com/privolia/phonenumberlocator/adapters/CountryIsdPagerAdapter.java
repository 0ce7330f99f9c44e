package com.privolia.phonenumberlocator.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privolia.phonenumberlocator.ISDFragment;

/**
 * The one page of the ISD codes screen.
 */
public class CountryIsdPagerAdapter extends FragmentPagerAdapter {
    public CountryIsdPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ISDFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "ISD Codes";
    }
}
