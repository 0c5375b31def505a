// Stand-in for the Tencent location SDK's TencentLocation (device location can't be had on a JVM): a location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getProvider();

    double getLatitude();

    double getLongitude();

    String getCity();

    String getDistrict();

    String getAddress();

    float getAccuracy();

    float getBearing();
}
