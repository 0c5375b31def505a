/*
 * Sets the city, types a keyword and taps the search action, then waits for a result row that
 * contains the keyword. Tapping the first row must finish with result code 302 and an intent
 * carrying the place's address and latitude.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The keyword place search: places of the city listed, the picked one handed back like the map picker's. */
public class SearchPOIActivityTest extends AppTest {

    @Test
    public void searchesTheKeywordAndReturnsThePickedPlace() {
        // The search reads this static field, so it is set before the activity is built.
        Constants.city = "秦皇岛市";
        SearchPOIActivity activity = Robolectric.buildActivity(SearchPOIActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("河北大街");
        click(activity, R.id.tv_save);
        RecyclerView list = activity.findViewById(R.id.layout_recycle_container);
        assertTrue(await(() -> list.getAdapter().getItemCount() > 0 && row(list, "河北大街") != null));
        click(row(list, 0));
        assertEquals(302, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getStringExtra("address").contains("河北大街"));
        // getDoubleExtra falls back to 0 when the extra is missing, and 0 fails this bound.
        assertTrue(result.getDoubleExtra("latitude", 0) > 39);
    }
}
