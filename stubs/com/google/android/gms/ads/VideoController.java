// Stand-in for Google Mobile Ads (not served for this app's SDK version): the video of a native
// ad; these ads carry none.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        // Always false, unlike the real SDK.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
