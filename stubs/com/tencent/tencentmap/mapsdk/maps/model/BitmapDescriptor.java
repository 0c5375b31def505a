// Stand-in for the Tencent map SDK's BitmapDescriptor (the map SDK can't run on a JVM): names an icon, draws nothing.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptor {
    /** A drawable resource id, or 0 for an asset. */
    final int resourceId;
    /** An asset name, or null for a resource. */
    final String assetName;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }
}
