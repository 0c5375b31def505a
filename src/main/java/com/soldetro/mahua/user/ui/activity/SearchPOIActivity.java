/*
 * Lets the user type a keyword, searches it with the Tencent location search SDK inside
 * Constants.city, and lists the matches; tapping one hands it back to the caller. A tap on tv_save
 * reads the trimmed keyword and calls searchPoi. The success callback of searchPoi replaces the
 * contents of mList in place and refreshes the adapter that setUp bound to that same list. The
 * item click reads mList at the tapped position, sets result 302 with four extras and finishes.
 */
package com.soldetro.mahua.user.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword place search: searches the keyword in the current city and returns the picked place like
 * POIAddressActivity (result 302 with title, address, latitude, longitude).
 */
public class SearchPOIActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.layout_recycle_container)
    RecyclerView layoutRecycleContainer;

    /**
     * This list is shared by the adapter and the click handler. The adapter was built on this very
     * list, so searchPoi only clears and refills it and never reassigns it.
     */
    private List<SearchResultObject.SearchResultData> mList;
    private GeneralAdapter adapter;
    /**
     * The value passed to setResult in place of RESULT_OK.
     */
    private int RESULT_CODE = 302;

    @Override
    public int getLayout() {
        return R.layout.activity_search_poi;
    }

    @Override
    protected void setUp() {
        mList = new ArrayList<>();
        layoutRecycleContainer.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GeneralAdapter(R.layout.item_address, mList);
        layoutRecycleContainer.setAdapter(adapter);
        // position indexes mList directly, and each picked result's latLng is read for its
        // coordinates.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("title", mList.get(position).title);
            intent.putExtra("address", mList.get(position).address);
            intent.putExtra("latitude", mList.get(position).latLng.latitude);
            intent.putExtra("longitude", mList.get(position).latLng.longitude);
            setResult(RESULT_CODE, intent);
            finish();
        });
    }

    /**
     * 搜索关键词
     */
    private void searchPoi(String keyword) {
        TencentSearch tencentSearch = new TencentSearch(this);
        // autoExtend(false) restricts the search to the Constants.city region, so it is not
        // allowed to extend outside that region.
        SearchParam.Region region = new SearchParam.Region(Constants.city).autoExtend(false);
        SearchParam param = new SearchParam(keyword, region);
        tencentSearch.search(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // A null body returns early and leaves the previous results on screen. Otherwise
                // the list is cleared first, so a result without data empties it.
                if (baseObject == null) {
                    return;
                }
                SearchResultObject searchResultObject = (SearchResultObject) baseObject;
                mList.clear();
                if (searchResultObject.data != null) {
                    mList.addAll(searchResultObject.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // Shows the SDK's error text; the list keeps whatever it held before.
                ToastUtils.showShort(s);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                String keyword = etSearch.getText().toString().trim();
                // An empty keyword, or one made only of spaces, sends no search.
                if (keyword.length() > 0) {
                    searchPoi(keyword);
                }
                break;
        }
    }

    /**
     * Binds each result's title and address into item_address; the nested holder only gives the
     * adapter a concrete holder type.
     */
    class GeneralAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, GeneralAdapter.GeneralHolder> {

        public GeneralAdapter(int layoutResId, List<SearchResultObject.SearchResultData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(GeneralHolder holder, SearchResultObject.SearchResultData item) {
            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_address, item.address);
        }

        public class GeneralHolder extends BaseViewHolder {
            public GeneralHolder(View view) {
                super(view);
            }
        }
    }
}
