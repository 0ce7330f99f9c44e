/*
 * Settings screen that loads its preferences from the settings XML and also listens for a Facebook
 * interstitial ad. When that ad loads it is shown at once. If it fails, an AdMob interstitial is
 * requested instead and shown from its own load callback.
 */
package com.privolia.phonenumberlocator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PreferenceClass extends PreferenceActivity implements InterstitialAdListener{

    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd admobInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            addPreferencesFromResource(R.xml.settings);

        }
        catch (Exception e){

        }

    }

    public void showAdmobAd(){
        try {
            // admobInterstitial is null until onError has run; the resulting exception is caught
            // and nothing is shown.
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad as soon as it has loaded, with no further check.
        facebookInterstitial.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        try{
            // A new AdMob interstitial is built on every Facebook error, replacing any earlier
            // one.
            admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdUnitId(getResources().getString(R.string.admob_full_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);

        }
        catch (Exception e){

        }

        try{
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showAdmobAd();

                }
            });

        }
        catch (Exception e){

        }

    }

    @Override
    public void onAdClicked(Ad ad) {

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
