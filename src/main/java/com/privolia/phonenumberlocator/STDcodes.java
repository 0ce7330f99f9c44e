/*
 * Tabbed screen whose pages come from CityStdPagerAdapter, fed through the support fragment
 * manager; setupWithViewPager builds one tab per adapter page, titled by the adapter and kept in
 * step with swipes.
 */
package com.privolia.phonenumberlocator;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.privolia.phonenumberlocator.adapters.CityStdPagerAdapter;

public class STDcodes extends FragmentActivity {
    TabLayout tabLayout;
    ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdcodes);

        // If either view is missing from the layout, the exception is caught and the screen shows
        // without tabs.
        try{

            viewPager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            FragmentManager manager = getSupportFragmentManager();

            CityStdPagerAdapter cityStdPagerAdapter = new CityStdPagerAdapter(manager);
            viewPager.setAdapter(cityStdPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);


        }

        catch (Exception ex){

        }
    }
}
