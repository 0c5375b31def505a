// Stand-in for the Tencent map utilities' ClusterManager (they need the real map SDK, which can't run on a JVM):
// keeps the items and, on cluster() or a finished camera move, shows each new item as a marker on the map.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements TencentMap.OnCameraChangeListener {
    private final TencentMap map;
    final List<T> items = new ArrayList<>();
    /** How many of the items are on the map. */
    private int shown;
    NonHierarchicalDistanceBasedAlgorithm<T> algorithm;
    DefaultClusterRenderer<T> renderer;

    public ClusterManager(Context context, TencentMap map) {
        this.map = map;
    }

    public void setAlgorithm(NonHierarchicalDistanceBasedAlgorithm<T> algorithm) {
        this.algorithm = algorithm;
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer = renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void cluster() {
        for (; shown < items.size(); shown++) {
            map.addMarker(new MarkerOptions(items.get(shown).getPosition()));
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        cluster();
    }
}
