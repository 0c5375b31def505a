// Stand-in for the Tencent place-search SDK's DrivingParam (the routing web service can't be reached here): a drive
// from one point to another; TencentSearch reads the public fields.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class DrivingParam {
    public enum RoadType {
        ON_MAIN_ROAD_BELOW_BRIDGE
    }

    public final LatLng from;
    public final LatLng to;
    RoadType roadType;
    int heading;
    int accuracy;

    public DrivingParam(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }

    public DrivingParam roadType(RoadType roadType) {
        this.roadType = roadType;
        return this;
    }

    public DrivingParam heading(int heading) {
        this.heading = heading;
        return this;
    }

    public DrivingParam accuracy(int accuracy) {
        this.accuracy = accuracy;
        return this;
    }
}
