// Stand-in for the Tencent map utilities' DefaultClusterRenderer (they need the real map SDK, which can't run on a
// JVM): keeps its settings; draws nothing.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering.view;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterItem;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager;

public class DefaultClusterRenderer<T extends ClusterItem> {
    int minClusterSize = 4;
    int[] buckets;

    public DefaultClusterRenderer(Context context, TencentMap map, ClusterManager<T> clusterManager) {
    }

    public void setMinClusterSize(int minClusterSize) {
        this.minClusterSize = minClusterSize;
    }

    public void setBuckets(int[] buckets) {
        this.buckets = buckets;
    }
}
