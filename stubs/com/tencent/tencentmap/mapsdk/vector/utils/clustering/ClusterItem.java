// Stand-in for the Tencent map utilities' ClusterItem (they need the real map SDK, which can't run on a JVM).
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
