/*
 * Logs each instance-ID token refresh after the base service handles it, fetching the current
 * token along the way.
 */
package com.privolia.phonenumberlocator;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId.getInstance().getToken();
        Log.d(
                "MyRefreshedToken",
                "Token refreshed"
        );
    }
}
