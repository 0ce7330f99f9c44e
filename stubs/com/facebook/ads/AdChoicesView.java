// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the AdChoices mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    /**
     * The native ad and the expandable flag are ignored, so this view stays an empty frame. The
     * library's view shows the AdChoices icon for that ad.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
