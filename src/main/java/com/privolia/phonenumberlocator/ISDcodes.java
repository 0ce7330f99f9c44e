/*
 * Shows ISD codes in tabs: it reuses the activity_stdcodes layout, fills its ViewPager from
 * CountryIsdPagerAdapter and binds the TabLayout to it. Setup errors are swallowed, which leaves
 * the screen without pages. Of the Facebook interstitial callbacks, only onAdLoaded acts, showing
 * the ad at once.
 */
package com.privolia.phonenumberlocator;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.privolia.phonenumberlocator.adapters.CountryIsdPagerAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ISDcodes extends FragmentActivity implements InterstitialAdListener {
    ViewPager pager;
    TabLayout tabLayout;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stdcodes);


        try {
            pager = (ViewPager) findViewById(R.id.pager);
            tabLayout = (TabLayout) findViewById(R.id.tab_layout);
            FragmentManager fragmentManager = getSupportFragmentManager();
            CountryIsdPagerAdapter adapter = new CountryIsdPagerAdapter(fragmentManager);
            pager.setAdapter(adapter);
            // Called after setAdapter so the tabs are built from the adapter's pages and titles.
            tabLayout.setupWithViewPager(pager);
        } catch (Exception adException) {
        }
    }



    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad the moment it finishes loading, with no user action in between.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
