/*
 * Carries a coordinate pair in static fields, so each new instance overwrites the values all
 * instances share.
 */
package com.soldetro.mahua.user.entity.event;

public class LatLngEvent {

    public static double latitude;
    public static double longitude;

    public LatLngEvent(double latitude, double longitude) {
        LatLngEvent.latitude = latitude;
        LatLngEvent.longitude = longitude;
    }
}
