// Stand-in for Google Maps (not served for this app's version): only a field's type here.
package com.google.android.gms.maps;

public final class GoogleMap {
}
