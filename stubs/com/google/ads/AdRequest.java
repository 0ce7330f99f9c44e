// Stand-in for the old AdMob SDK (an ad service, not served or rebuilt here): an ad request and its error codes.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
    }
}
