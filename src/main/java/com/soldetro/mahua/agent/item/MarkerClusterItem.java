package com.soldetro.mahua.agent.item;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

/**
 * A washer's position on the dispatch map, grouped by the ClusterManager.
 */
public class MarkerClusterItem implements ClusterItem {

    private final LatLng mLatLng;

    public MarkerClusterItem(double latitude, double longitude) {
        mLatLng = new LatLng(latitude, longitude);
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }
}
