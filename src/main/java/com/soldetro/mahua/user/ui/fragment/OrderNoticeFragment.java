/*
 * Shows order notifications under system messages as a vertical list with pull-to-refresh. setUp
 * creates an empty list, hands it to an adapter that uses the order row layout, and attaches the
 * layout manager and adapter to the RecyclerView. Nothing in this class adds rows or requests
 * data, and refreshing only closes the indicator.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.response.ResponseInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息--订单通知
 */
public class OrderNoticeFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list for the adapter; it starts empty and this class never fills it.
     */
    List<ResponseInfo.DataBean> mList;
    private GeneralAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_system_msg;
    }

    @Override
    protected void setUp(View view) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Reuses the order row layout; because convert binds nothing, any row would show the
        // layout exactly as inflated.
        adapter = new GeneralAdapter(R.layout.item_order_ongoing,mList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // No data is loaded; the indicator is closed straight away.
        refreshlayout.finishRefresh();
    }

    class GeneralAdapter extends BaseQuickAdapter<ResponseInfo.DataBean, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, @Nullable List<ResponseInfo.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Sets no text or listeners on the row, so item fields never reach the views.
         */
        @Override
        protected void convert(@NonNull GeneralAdapter.GeneralHolder helper, ResponseInfo.DataBean info) {

        }

        public class GeneralHolder extends BaseViewHolder {

            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
