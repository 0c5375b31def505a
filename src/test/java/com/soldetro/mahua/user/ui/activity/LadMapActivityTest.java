/*
 * Drives the washer-tracking map for a new washer. The first screen opens before the washer has
 * reported a position and must show a toast. After a position is reported through the backend, a
 * second screen must show a washer marker there and a car marker at the passed place.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Tracking the washer of a dispatched order marks the washer's reported position beside the car's place. */
public class LadMapActivityTest extends AppTest {

    private static MapView open(String ladid) {
        // The car's place is passed as string extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LadMapActivity.class).putExtra("ladid", ladid)
                .putExtra("latitude", "39.935").putExtra("longitude", "119.6");
        return Robolectric.buildActivity(LadMapActivity.class, intent).setup().get().findViewById(R.id.map);
    }

    @Test
    public void marksTheWasherWhereTheWashersAppReportedIt() throws Exception {
        String ladid = newWasher()[1];
        open(ladid);
        // Until a position is reported, the screen shows this toast.
        assertTrue(awaitToast("洗车员暂未上报位置"));
        api("user/updatePosition", "ladid", ladid, "latitude", "39.95", "longitude", "119.62");
        // A new screen is opened after the report, so the position is read when the screen loads.
        MapView map = open(ladid);
        // Markers are compared as title@latitude,longitude strings.
        assertTrue(await(() -> markers(map).contains("洗车员@39.95,119.62")));
        assertTrue(markers(map).contains("车辆位置@39.935,119.6"));
    }
}
