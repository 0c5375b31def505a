// Stand-in for the Tencent map utilities' clustering algorithm (they need the real map SDK, which can't run on a
// JVM): keeps its setting; the stand-in ClusterManager shows every item on its own.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> {
    int maxDistanceAtZoom;

    public NonHierarchicalDistanceBasedAlgorithm(Context context) {
    }

    public void setMaxDistanceAtZoom(int maxDistanceAtZoom) {
        this.maxDistanceAtZoom = maxDistanceAtZoom;
    }
}
