package com.soldetro.mahua.user.ui.fragment;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetro.mahua.user.AppTest;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.ui.activity.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** U26: the refund tab of My orders lists refund orders only (status 3). */
public class OrderRefundFragmentTest extends AppTest {

    @Test
    public void listsNoOrderThatIsNotARefund() throws Exception {
        String tel = newPhone();
        String userId = newUser(tel, "123456");
        signIn(userId, tel, "123456");
        washOrder(userId, "30", 5, null);
        washOrder(userId, "30", 4, null);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = page(activity, 3, OrderRefundFragment.class).getView().findViewById(R.id.recyclerView);
        assertTrue(await(() -> row(list, "暂无数据") != null));
    }
}
