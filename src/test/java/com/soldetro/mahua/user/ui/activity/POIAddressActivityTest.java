/*
 * Exercises POIAddressActivity, the place picker, both as opened from the home tab's quick-wash
 * address and on its own with a preset location fix in Constants. The first test follows the tap
 * from MainActivity, the picked place's result, and its return to the home tab. The others set
 * city, fix city, address and coordinates through searchAround, then check the list size, paging
 * through pullUp and the suggestion list. Constants is static state shared by all tests, so a
 * value one test changes reaches the tests after it.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Pick a place on the map for the quick wash; the first search runs from the location fix's city and address. */
public class POIAddressActivityTest extends AppTest {

    @Test
    public void listsPlacesAroundTheFixAndReturnsThePickedOne() throws Exception {
        String tel = newPhone();
        signIn(newUser(tel, "secret1"), tel, "secret1");
        // as at a fresh start of the app: only a location fix fills these
        Constants.myCity = null;
        Constants.locationName = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wash = main.getSupportFragmentManager().findFragmentByTag("homeFragment").getChildFragmentManager()
                .findFragmentById(R.id.fl_wash_the_car).getView();
        // Drains the intents queued while MainActivity started, so the next lookup returns what
        // the tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the tap below starts counts
        }
        click(wash.findViewById(R.id.tv_auto_address));
        // The picker is started for a result, which the home tab later receives.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(POIAddressActivity.class.getName(), started.intent.getComponent().getClassName());

        POIAddressActivity poi = Robolectric.buildActivity(POIAddressActivity.class, started.intent).setup().get();
        RecyclerView places = poi.findViewById(R.id.recyclerView);
        assertTrue(await(() -> places.getAdapter().getItemCount() > 0));
        // Found by its title; the row's address line is compared with the place's full address.
        View first = row(places, "秦皇岛市人民政府");
        assertEquals("河北省秦皇岛市海港区河北大街西段125号", ((TextView) first.findViewById(R.id.tv_address)).getText().toString());
        click(first);
        assertTrue(poi.isFinishing());
        // 302 is the code the caller checks; the title and coordinates travel as intent extras.
        assertEquals(302, shadowOf(poi).getResultCode());
        Intent picked = shadowOf(poi).getResultIntent();
        assertEquals("秦皇岛市人民政府", picked.getStringExtra("title"));
        assertEquals(39.9355, picked.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(119.5932, picked.getDoubleExtra("longitude", 0), 1e-9);

        // Feeds the picker's result back to MainActivity, and idling lets the home tab update its
        // address label.
        shadowOf(main).receiveResult(started.intent, 302, picked);
        idle();
        assertEquals("河北省秦皇岛市海港区河北大街西段125号", ((TextView) wash.findViewById(R.id.tv_auto_address)).getText().toString());
    }

    /** The user pulls the list up at its end, past the point where the layout loads the next page. */
    private static void pullUp(POIAddressActivity poi) {
        RecyclerView places = poi.findViewById(R.id.recyclerView);
        // Scrolls the last row into view so the layout sees the list at its end; an empty list is
        // skipped because it has no row.
        if (places.getAdapter().getItemCount() > 0) {
            row(places, places.getAdapter().getItemCount() - 1);
        }
        View layout = poi.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        // Down at y 600, move to 300, up at 100: a 500-pixel upward drag, all in one instant.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    private static POIAddressActivity searchAround(String city, String locationName) {
        Constants.city = city;
        Constants.myCity = "秦皇岛市";
        Constants.locationName = locationName;
        // A fixed fix keeps the distances, and so the nearest-first order, the same on every run.
        Constants.latitude = 39.935;
        Constants.longitude = 119.6;
        return Robolectric.buildActivity(POIAddressActivity.class).setup().get();
    }

    @Test
    public void aSearchWithoutResultsLeavesTheListEmpty() {
        // An address with no matches leaves the list empty.
        POIAddressActivity poi = searchAround("秦皇岛市", "无名小路");
        idle();
        assertEquals(0, ((RecyclerView) poi.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // a city other than the fix's: its 火车站 is searched, and it has none here
        poi = searchAround("承德市", null);
        idle();
        assertEquals(0, ((RecyclerView) poi.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Restores the city for later tests, since Constants is shared.
        Constants.city = "秦皇岛市";
    }

    @Test
    public void aPickedSuggestionIsPagedFromItsFirstPageByItsOwnName() {
        POIAddressActivity poi = searchAround("秦皇岛市", "河北省秦皇岛市海港区河北大街");
        RecyclerView places = poi.findViewById(R.id.recyclerView);
        // Five places match the fix address, fewer than a page of 20, so one pull-up reaches the
        // end.
        assertTrue(await(() -> places.getAdapter().getItemCount() == 5));
        // the next page is empty: the list has ended
        pullUp(poi);
        assertTrue(settle());
        ((EditText) poi.findViewById(R.id.et_search)).setText("海港区");
        RecyclerView suggestions = poi.findViewById(R.id.lv_suggesion);
        assertTrue(await(() -> suggestions.getAdapter().getItemCount() > 0));
        assertEquals("海港区", ((TextView) row(suggestions, 0).findViewById(R.id.tv_title)).getText().toString());
        // Picking a suggestion starts a new search by that name from page 1 instead of continuing
        // the ended list.
        click(row(suggestions, 0));
        // 22 places of 海港区, 20 a page, the nearest first
        assertTrue(await(() -> places.getAdapter().getItemCount() == 20));
        assertEquals("人民广场", ((TextView) row(places, 0).findViewById(R.id.tv_title)).getText().toString());
        // The second page brings the remaining 2 of the 22 places.
        pullUp(poi);
        assertTrue(await(() -> places.getAdapter().getItemCount() == 22));
    }
}
