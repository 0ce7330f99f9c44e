/*
 * Holds one interstitial ad for the whole process. initInterstitial must run before
 * requestInterstitial or showInterstitial, since both use the field directly. isInterstitialLoaded
 * stays false until the ad exists and has finished loading.
 */
package com.privolia.phonenumberlocator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application class. It holds the interstitial that Splash requests at start, so the ad has the
 * splash delay to load.
 */
public class Application extends android.app.Application {
    public InterstitialAd interstitialAd;

    public void initInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_full_id));
    }

    public void requestInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showInterstitial() {
        interstitialAd.show();
    }
}
