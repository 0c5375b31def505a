/*
 * Signs in as seeded user 1 and checks that the half-year card list shows the card's name and its
 * validity period.
 */
package com.soldetro.mahua.user.ui.activity;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The half-year cards of the user (user 1 holds the seed's card). */
public class HalfYearCardActivityTest extends AppTest {

    @Test
    public void listsTheUsersCardWithItsPeriod() {
        // Uses the seeded account, not a new user, because only that account holds the card.
        signIn("1", "13800138000", "123456");
        HalfYearCardActivity activity = Robolectric.buildActivity(HalfYearCardActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows load asynchronously. The period row is checked only after the name has
        // appeared.
        assertTrue(await(() -> row(list, "钻石洗车卡") != null));
        assertTrue(row(list, "2025-01-01 至 2035-12-31") != null);
    }
}
