/*
 * Displays a vertical list of ResponseInfo.DataBean entries under a pull-to-refresh layout. setUp
 * enables refresh, attaches a vertical linear layout manager and an adapter over the initially
 * empty mList, with rows inflated from R.layout.item_system_msg. Nothing in this class adds
 * entries to mList, and a pull ends the refresh at once without loading anything.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.os.Bundle;
import android.view.View;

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
 * 消息通知列表
 */
public class SystemMsgFragment extends BaseFragment implements OnRefreshListener  {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list handed to the adapter in setUp; rows follow its contents once the adapter is
     * notified.
     */
    List<ResponseInfo.DataBean> mList;
    private GeneralAdapter adapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_system_msg;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUp(View view) {
        // Refresh is enabled and routed to this fragment's onRefresh.
        refreshLayout.setEnableRefresh(true);;
        refreshLayout.setOnRefreshListener(this);
        mList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new GeneralAdapter(R.layout.item_system_msg, mList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Ends the refresh animation straight away; no data is requested.
        refreshLayout.finishRefresh();
    }

    /**
     * Binds ResponseInfo.DataBean rows with its own holder type; convert leaves each row's views
     * as the layout defines them.
     */
    class GeneralAdapter extends BaseQuickAdapter<ResponseInfo.DataBean, GeneralAdapter.GeneralHolder>{

        public GeneralAdapter(int layoutResId, List<ResponseInfo.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(SystemMsgFragment.GeneralAdapter.GeneralHolder helper, ResponseInfo.DataBean item) {

        }

        /**
         * Adds nothing to BaseViewHolder.
         */
        public class GeneralHolder extends BaseViewHolder{

            public GeneralHolder(View view) {
                super(view);
            }
        }

    }

}
