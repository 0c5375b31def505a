// Stand-in for the Tencent map SDK's LocationSource (the map SDK can't run on a JVM): the app feeds the map its
// locations; TencentMap.setMyLocationEnabled(true) calls activate.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
