// Stand-in for the Tencent map SDK's CameraUpdate (the map SDK can't run on a JVM): a camera move for TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final LatLng center;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, LatLng center) {
        this.position = position;
        this.bounds = bounds;
        this.center = center;
    }

    /** The camera after this move: the given position, or the given center (else the bounds' middle) at the current zoom. */
    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        LatLng target = center != null ? center : new LatLng(
                (bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
    }
}
