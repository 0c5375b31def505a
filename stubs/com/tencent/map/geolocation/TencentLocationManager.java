// Stand-in for the Tencent location SDK's TencentLocationManager (device location can't be had on a JVM): delivers
// the location set by the system properties stub.location.lat, .lng, .city, .district and .address (default: a street
// in Qinhuangdao) to each listener, posted on the listener's looper (the main looper unless one is given); updates
// repeat at the request's interval until removeUpdates. A listener has one request at a time: a new one replaces it.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class TencentLocationManager {
    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Update> updates = new HashMap<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.getMainLooper());
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        start(new Update(listener, looper, request == null ? TencentLocationRequest.create().interval : request.interval));
        return 0;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        start(new Update(listener, looper, 0));
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        synchronized (updates) {
            Update old = updates.remove(listener);
            if (old != null) {
                old.handler.removeCallbacks(old);
            }
        }
    }

    private void start(Update update) {
        removeUpdates(update.listener);
        synchronized (updates) {
            updates.put(update.listener, update);
        }
        update.handler.post(update);
    }

    /** One listener's request: delivers a fix, then again after the interval (0: once). */
    private final class Update implements Runnable {
        final TencentLocationListener listener;
        final Handler handler;
        final long interval;

        Update(TencentLocationListener listener, Looper looper, long interval) {
            this.listener = listener;
            this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            this.interval = interval;
        }

        @Override
        public void run() {
            synchronized (updates) {
                if (updates.get(listener) != this) {
                    return;
                }
                if (interval > 0) {
                    handler.postDelayed(this, interval);
                } else {
                    updates.remove(listener);
                }
            }
            listener.onLocationChanged(new Fix(), TencentLocation.ERROR_OK, "OK");
        }
    }

    /** The location from the settings. */
    private static final class Fix implements TencentLocation {
        private final double latitude = Double.parseDouble(System.getProperty("stub.location.lat", "39.935"));
        private final double longitude = Double.parseDouble(System.getProperty("stub.location.lng", "119.600"));
        private final String city = System.getProperty("stub.location.city", "秦皇岛市");
        private final String district = System.getProperty("stub.location.district", "海港区");
        private final String address = System.getProperty("stub.location.address", "河北省秦皇岛市海港区河北大街");

        @Override
        public String getProvider() {
            return "gps";
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public String getDistrict() {
            return district;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public float getAccuracy() {
            return 30f;
        }

        @Override
        public float getBearing() {
            return 0f;
        }
    }
}
