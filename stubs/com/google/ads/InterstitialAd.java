// Stand-in for the old AdMob SDK (an ad service, not served or rebuilt here): an interstitial that never fills, so loadAd() calls no listener and show() does nothing.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
