/*
 * Requests continuous position updates from the Tencent location manager and forwards them to one
 * LocationCallback. startLocation stores the callback and registers this object as the listener
 * with a 10 second interval; the manager then calls onLocationChanged and onStatusUpdate, which
 * turn each report into onLocation or onStatus. stopLocation unregisters the listener but keeps
 * the stored callback.
 */
package com.soldetro.mahua.user.location;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Continuous location with the Tencent location SDK: every fix goes to onLocation, failures and
 * provider changes to onStatus, until stopLocation.
 */
public class TencentLocationHelper2 implements TencentLocationListener {

    /**
     * TencentLocationListener's STATUS_DISABLED: the provider named in onStatusUpdate is off.
     */
    private static final int STATUS_DISABLED = 0;

    /**
     * Obtained once in the constructor and shared by start and stop, so removeUpdates acts on the
     * same manager that took the request.
     */
    private TencentLocationManager mLocationManager;
    private LocationCallback mCallback;

    public interface LocationCallback {
        void onLocation(LatLng latLng);

        void onStatus(boolean status, String msg);
    }

    public TencentLocationHelper2(Context context) {
        mLocationManager = TencentLocationManager.getInstance(context);
    }

    public void startLocation(LocationCallback callback) {
        mCallback = callback;
        TencentLocationRequest request = TencentLocationRequest.create();
        // Interval in milliseconds: 10 * 1000 = 10000, so one update about every 10 seconds.
        request.setInterval(10 * 1000);
        int error = mLocationManager.requestLocationUpdates(request, this);
        // A non-zero result means registration failed; the error code goes to onStatus at once,
        // inside the same call.
        if (error != 0) {
            mCallback.onStatus(false, "requestLocationUpdates error " + error);
        }
    }

    public void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Guards against reports that arrive before startLocation has set a callback.
        if (mCallback == null) {
            return;
        }
        if (error == TencentLocation.ERROR_OK) {
            // Only latitude and longitude pass on; the other data of the fix is dropped.
            mCallback.onLocation(new LatLng(location.getLatitude(), location.getLongitude()));
        } else {
            mCallback.onStatus(false, reason);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        if (mCallback != null) {
            // A status equal to STATUS_DISABLED (0) reports false and any other value reports
            // true; the message joins the provider name and description with a space.
            mCallback.onStatus(status != STATUS_DISABLED, name + " " + desc);
        }
    }
}
