// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): an interstitial that never fills; show() does nothing.
package com.facebook.ads;

public class InterstitialAd implements Ad {
    public void show() {
    }
}
