// Stand-in for the old AdMob SDK (an ad service, not served or rebuilt here): any ad.
package com.google.ads;

public interface Ad {
}
