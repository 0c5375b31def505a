/*
 * Carries a city name, stored as given in a public, writable field.
 */
package com.soldetro.mahua.user.entity.event;

public class PositionEvent {

    public String city;

    public PositionEvent(String city) {
        this.city = city;
    }
}
