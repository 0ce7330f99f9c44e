// Stand-in for Google Mobile Ads (not served for this app's SDK version); no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty, unlike the real SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
