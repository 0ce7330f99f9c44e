/*
 * Base of the one-page pagers. getCount is always 1 and every page title is the constructor's
 * title. getItem asks the subclass for a new fragment and gives it a position argument.
 */
package com.privolia.phonenumberlocator.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager of one page: a new fragment with its "position" argument, under a tab title.
 */
abstract class SinglePageAdapter extends FragmentPagerAdapter {
    private final String title;

    SinglePageAdapter(FragmentManager fm, String title) {
        super(fm);
        this.title = title;
    }

    abstract Fragment newPage();

    /**
     * With a count of 1, the pager only asks for position 0, so every page receives position 0.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = newPage();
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
        return title;
    }
}
