/*
 * Drives SendOrderMapActivity against the backend. Each test makes a new washer and a wash order
 * at a chosen status, then opens the map with the extras the agent's order list sends. It picks
 * the washer from the bottom sheet and confirms the dialog. A paid order (status 6) finishes the
 * screen and is stored at status 7 with the washer's id. An order at status 5 keeps the screen
 * open and shows the backend's refusal.
 */
package com.soldetro.mahua.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The agent sends a paid order to one of the washers shown on the map. */
public class SendOrderMapActivityTest extends AppTest {

    /** The dispatch map as the agent's order list opens it for this order. */
    private static SendOrderMapActivity dispatch(JSONObject order) throws Exception {
        // Agent and user are both id 1; the order's numeric id goes in as a string extra, while
        // latitude and longitude are double extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendOrderMapActivity.class)
                .putExtra("latitude", 39.935).putExtra("longitude", 119.6).putExtra("agid", "1").putExtra("uid", "1")
                .putExtra("id", String.valueOf(order.getInt("id"))).putExtra("ladid", "0");
        return Robolectric.buildActivity(SendOrderMapActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheWashersOnTheMapAndDispatchesTheOrderToTheOneChosen() throws Exception {
        String[] washer = newWasher();
        // Reports the washer's position at 39.94,119.61, where the marker checks below expect it.
        api("user/updatePosition", "ladid", washer[1], "latitude", "39.94", "longitude", "119.61");
        JSONObject order = washOrder("1", "30", 6, null);
        SendOrderMapActivity activity = dispatch(order);
        MapView map = activity.findViewById(R.id.map);
        // markers lists each marker as title@lat,lng, so this waits for the washer's marker,
        // titled 洗车员 plus the washer's user id, at the reported spot.
        assertTrue(await(() -> markers(map).contains("洗车员" + washer[0] + "@39.94,119.61")));
        // After the camera moves to zoom 12 over the washer, the map must also hold a marker with
        // a null title at that same point.
        map.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.94, 119.61), 12, 0, 0)));
        assertTrue(markers(map).contains("null@39.94,119.61"));
        click(activity, R.id.tv_text);
        click(sheetItem("洗车员" + washer[0]));
        // Confirms the dispatch in the alert dialog that choosing the sheet item opens.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(await(activity::isFinishing));
        assertEquals("派单成功", toastText());
        JSONObject row = api("order/orderList", "uid", "1", "type", "wash", "orderid", order.getString("orderid"))
                .getJSONArray("data").getJSONObject(0);
        // Dispatch moves the order from 6 to 7 and records washer[1], the washer id, as the
        // order's ladid.
        assertEquals(7, row.getInt("status"));
        assertEquals(Integer.parseInt(washer[1]), row.getInt("ladid"));
    }

    @Test
    public void keepsAnUnpaidOrderWithTheBackendsReason() throws Exception {
        String[] washer = newWasher();
        JSONObject order = washOrder("1", "30", 5, null);
        SendOrderMapActivity activity = dispatch(order);
        MapView map = activity.findViewById(R.id.map);
        // This washer never reported a position, so its marker sits at 0.0,0.0.
        assertTrue(await(() -> markers(map).contains("洗车员" + washer[0] + "@0.0,0.0")));
        click(activity, R.id.tv_text);
        click(sheetItem("洗车员" + washer[0]));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The backend refuses an order at status 5; its message appears as a toast and the map
        // screen stays open.
        assertTrue(awaitToast("订单未支付或已接单，不能派单"));
        assertFalse(activity.isFinishing());
    }
}
