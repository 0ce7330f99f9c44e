package com.privolia.phonenumberlocator.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privolia.phonenumberlocator.StdCodesFragement;

/**
 * The one page of the STD codes screen.
 */
public class CityStdPagerAdapter extends FragmentPagerAdapter {
    public CityStdPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new StdCodesFragement();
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
        return "STD Codes";
    }
}
