// Stand-in for the old AdMob SDK (an ad service, not served or rebuilt here): a banner; only a field's type here.
package com.google.ads;

public class AdView implements Ad {
}
