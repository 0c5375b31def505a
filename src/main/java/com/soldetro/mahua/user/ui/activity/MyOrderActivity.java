/*
 * Hosts six order tabs in a ViewPager. The first four pass order_type "wash" to their fragments
 * and the last two pass "goods", each through withType. The search button opens
 * SearchOrdersActivity with the order type that matches the current page.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.ui.fragment.GoodsAllOrderFragment;
import com.soldetro.mahua.user.ui.fragment.GoodsOrderEvaFragment;
import com.soldetro.mahua.user.ui.fragment.OrderCompletedFragment;
import com.soldetro.mahua.user.ui.fragment.OrderEvaluateFragment;
import com.soldetro.mahua.user.ui.fragment.OrderOngoingFragment;
import com.soldetro.mahua.user.ui.fragment.OrderRefundFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: wash-order tabs (order_type "wash") and goods-order tabs ("goods"); search opens SearchOrdersActivity.
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Pages 0 to 3 are wash orders and index 4 onward are goods; for example, on page 4 (商品订单)
     * getCurrentItem is 4, 4 < 4 is false, so search sends "goods".
     */
    private static final int WASH_TABS = 4;

    /**
     * Titles are looked up by page index, so this array must keep the length and order of
     * listFragment; an extra fragment would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] tabTexts = new String[]{"全部", "待付款", "待评价", "退款", "商品订单", "商品待评价"};
    private ViewPager pager;

    @Override
    public int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // pager is read at tap time, after setUp has assigned it further down.
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchOrdersActivity.class);
            intent.putExtra("order_type", pager.getCurrentItem() < WASH_TABS ? "wash" : "goods");
            startActivity(intent);
        });

        // The order of adds fixes the page order, and with it which order_type the search sends
        // for each tab.
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(withType(new OrderOngoingFragment(), "wash"));
        listFragment.add(withType(new OrderCompletedFragment(), "wash"));
        listFragment.add(withType(new OrderEvaluateFragment(), "wash"));
        listFragment.add(withType(new OrderRefundFragment(), "wash"));
        listFragment.add(withType(new GoodsAllOrderFragment(), "goods"));
        listFragment.add(withType(new GoodsOrderEvaFragment(), "goods"));

        pager = findViewById(R.id.pager);
        pager.setAdapter(new OrderPageAdapter(getSupportFragmentManager(), listFragment));
        SmartTabLayout tabs = findViewById(R.id.tabs);
        tabs.setViewPager(pager);
    }

    /**
     * Puts order_type into a fresh arguments Bundle and returns the same fragment so it can be
     * added to the list inline.
     */
    private Fragment withType(Fragment fragment, String orderType) {
        Bundle bundle = new Bundle();
        bundle.putString("order_type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every fragment is created up front and held in listFragment; getItem returns those same
     * instances rather than new ones.
     */
    class OrderPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> listFragment;

        public OrderPageAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTexts[position];
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }
}
