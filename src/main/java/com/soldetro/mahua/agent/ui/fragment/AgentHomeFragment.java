/*
 * Builds the agent home screen as a three-page tab pager. setUp hides the back button and fills
 * the header texts. It then creates each child fragment only if none is held and appends them to
 * listFragment in a fixed order. That list goes to an inner FragmentPagerAdapter on the child
 * fragment manager, and the SmartTabLayout follows the pager. Page titles are read from tabTexts
 * by the same index, so the list order and the array order must match. onDestroyView empties the
 * list and drops the fragment references, so the next setUp starts from a clean state.
 */
package com.soldetro.mahua.agent.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AgentHomeFragment extends BaseFragment implements OnRefreshListener{


    @BindView(R.id.tabs)
    SmartTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private OrderStatisticsFragment orderStatisticsFragment;
    private WasherManageFragment washerManageFragment;
    private WasherApplyFragment washerApplyFragment;
    private List<Fragment> listFragment;
    /**
     * getPageTitle indexes this array by page position, so it needs at least as many entries as
     * listFragment or it throws ArrayIndexOutOfBoundsException.
     */
    private String[] tabTexts = new String[]{"订单统计", "员工管理", "雇佣员工"};
    private FragmentManager fm;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_agent_home;
    }

    @Override
    protected void setUp(View view) {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("代理商端");
        tvText.setText("定位中");
        // ObjectUtils.isEmpty is true for null, so a new child is created only when none is held,
        // as on first setUp or after onDestroyView has nulled the fields.
        if (ObjectUtils.isEmpty(orderStatisticsFragment)){
            orderStatisticsFragment=new OrderStatisticsFragment();
        }
        if (ObjectUtils.isEmpty(washerManageFragment)){
            washerManageFragment=new WasherManageFragment();
        }
        if (ObjectUtils.isEmpty(washerApplyFragment)){
            washerApplyFragment=new WasherApplyFragment();
        }
        if (ObjectUtils.isEmpty(listFragment)){
            listFragment=new ArrayList<>();
        }
        // The three adds run on every setUp, so the list must be empty first. If a second setUp
        // ran without the clear in onDestroyView, the same list would hold six pages.
        listFragment.add(orderStatisticsFragment);
        listFragment.add(washerManageFragment);
        listFragment.add(washerApplyFragment);

        // The child fragment manager keeps the pages scoped to this fragment rather than to the
        // hosting activity.
        fm = getChildFragmentManager();
        pager.setAdapter(new AgentFragmentPageAdapter(fm, listFragment));
        tabs.setViewPager(pager);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh is ended at once and no data is reloaded.
        refreshLayout.finishRefresh();
    }

    /**
     * This is an inner class rather than a static one, so getPageTitle can read the enclosing
     * tabTexts.
     */
    class AgentFragmentPageAdapter extends FragmentPagerAdapter {
        /**
         * This is the same list object the fragment owns, so the fragment's clear in onDestroyView
         * also empties this adapter's data.
         */
        private List<Fragment> listFragment;

        public AgentFragmentPageAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // position runs from 0 to getCount() - 1. Position 1, for example, gets the second
            // title and the second fragment added in setUp.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying rather than replacing the list lets setUp reuse the object and append exactly
        // three pages again.
        listFragment.clear();
        orderStatisticsFragment=null;
        washerManageFragment=null;
        washerApplyFragment=null;
    }

}
