// Stand-in for the Tencent map SDK's PolylineOptions (the map SDK can't run on a JVM): keeps the line's values.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public enum ColorType {
        LINE_COLOR_TEXTURE
    }

    final List<LatLng> points = new ArrayList<>();
    float width;
    int color;
    boolean lineCap;
    int lineType;
    List<Integer> pattern;
    boolean arrow;
    int arrowSpacing;
    BitmapDescriptor arrowTexture;
    ColorType colorType;
    BitmapDescriptor colorTexture;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) {
            this.points.add(p);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions pattern(List<Integer> pattern) {
        this.pattern = pattern;
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        this.arrow = arrow;
        return this;
    }

    public PolylineOptions arrowSpacing(int arrowSpacing) {
        this.arrowSpacing = arrowSpacing;
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor arrowTexture) {
        this.arrowTexture = arrowTexture;
        return this;
    }

    public PolylineOptions colorType(ColorType colorType) {
        this.colorType = colorType;
        return this;
    }

    public PolylineOptions colorTexture(BitmapDescriptor colorTexture) {
        this.colorTexture = colorTexture;
        return this;
    }
}
