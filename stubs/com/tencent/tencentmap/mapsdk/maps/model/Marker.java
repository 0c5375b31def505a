// Stand-in for the Tencent map SDK's Marker (the map SDK can't run on a JVM): a marker on a TencentMap, drawn nowhere.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class Marker {
    private static int count;

    private final String id;
    final MarkerOptions options;
    boolean clickable = true;
    boolean infoWindowShown;
    int fixingPointX;
    int fixingPointY;
    boolean fixingPointEnabled;

    /** Made by TencentMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.options = options;
        synchronized (Marker.class) {
            id = "Marker" + (++count);
        }
    }

    public String getId() {
        return id;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setFixingPoint(int x, int y) {
        fixingPointX = x;
        fixingPointY = y;
    }

    public void setFixingPointEnable(boolean enabled) {
        fixingPointEnabled = enabled;
    }
}
