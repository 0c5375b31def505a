// Stand-in for the Tencent map SDK's Polyline (the map SDK can't run on a JVM): a line on a TencentMap, drawn nowhere.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Polyline {
    final PolylineOptions options;

    /** Made by TencentMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
