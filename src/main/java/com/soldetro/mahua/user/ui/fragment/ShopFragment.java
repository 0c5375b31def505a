/*
 * Shows the user's shopping cart as an expandable list of groups, one per coid, each holding its
 * goods, and keeps the selection and the footer total in step so the selected goods can be handed
 * to order creation. The cart is fetched on resume and on each UpdateShopCartEvent. A successful
 * response rebuilds groups and childs in place and builds a new adapter. The adapter calls back
 * through the check, count and delete interfaces, and each callback changes the shared lists and
 * then calls calculate, which rebuilds the totals and switches between the list and the empty-cart
 * layout. The lists and the user id come from setUp, so the fetch and every callback depend on it
 * having run.
 */
package com.soldetro.mahua.user.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseFragment;
import com.soldetro.mahua.user.entity.bean.ShopCarItem;
import com.soldetro.mahua.user.entity.event.UpdateShopCartEvent;
import com.soldetro.mahua.user.ui.activity.CreateOrderShopCartActivity;
import com.soldetro.mahua.user.ui.adapter.ShopCartAdapter;
import com.soldetro.mahua.user.utils.UtilTool;
import com.soldetro.mahua.user.utils.UtilsLog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 商家购物车
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener, ShopCartAdapter.CheckInterface, ShopCartAdapter.ModifyCountInterface, ShopCartAdapter.GroupEditorListener {

    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.all_checkBox)
    CheckBox allCheckBox;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.tv_shopping_car_is_empty)
    TextView tvShoppingCarIsEmpty;
    @BindView(R.id.iv_shop_car_empty)
    ImageView ivShopCarEmpty;
    @BindView(R.id.tv_go_shopping)
    TextView tvGoShopping;
    @BindView(R.id.layout_empty_shop_car)
    RelativeLayout layoutEmptyShopCar;

    private double packageFee = 0;
    /**
     * Sum of val times num over checked goods, rebuilt by calculate and sent as sum_money when
     * paying.
     */
    private float mtotalPrice = 0.00f;

    /**
     * Number of checked goods entries, not units, rebuilt by calculate; zero blocks payment.
     */
    private int mtotalCount = 0;
    private Context mcontext;
    /**
     * Buffer refilled by addGoodsList; this same instance is put into the order intent, and a cart
     * reload clears it.
     */
    private List<ShopCarItem.DataBean.GoodsBean> goodsList;
    private List<ShopCarItem.DataBean> groups = null; // 组元素列表
    /**
     * Goods lists keyed by String.valueOf(coid) of their group, each being what that group's
     * getGoods() returned at load time; if two groups share a coid, the later group's list is
     * stored under the key for both.
     */
    private Map<String, List<ShopCarItem.DataBean.GoodsBean>> childs = null;// 子元素列表
    private boolean flag = false;
    private ShopCartAdapter adapter;
    /**
     * Read from the MHUserInfo preferences in setUp and sent with every request.
     */
    private String mUserId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setUp(View view) {
        // 注册
        EventBus.getDefault().register(this);

        // Created once and afterwards only cleared and refilled, so every adapter built in
        // initEvents reads these same instances.
        groups = new ArrayList<>();
        childs = new HashMap<>();
        goodsList = new ArrayList<>();
        mUserId = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
    }

    /**
     * 更新购物车
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateShopCartEvent(UpdateShopCartEvent event) {
        // Any event triggers a full reload; the event's contents are not read.
        getGoodsCartListApi(mUserId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case a request is still pending when the fragment goes
        // away.
        mDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to this screen always shows the server's current
        // cart.
        getGoodsCartListApi(mUserId);
    }

    /**
     * 初始化界面要显示的数据
     */
    private void initEvents() {
        mcontext = getActivity();
        // A fresh adapter is built on every successful load, but it receives the same groups and
        // childs the fragment changes, so notifyDataSetChanged is enough to redraw after an edit.
        adapter = new ShopCartAdapter(groups, childs, mcontext);
        adapter.setCheckInterface(this);// 关键步骤1：设置复选框接口
        adapter.setModifyCountInterface(this);// 关键步骤2:设置数量增减接口
        adapter.setGroupEditorListener(this);
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // With the group indicator removed above, expanding every group makes the list show as
            // a flat cart.
            listView.expandGroup(i);// 关键步骤3:初始化时，将ExpandableListView以展开的方式呈现
        }

        // Scroll events are only logged.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int firstVisiblePosition = view.getFirstVisiblePosition();
                View firstView = view.getChildAt(firstVisibleItem);
                UtilsLog.i("childCount=" + view.getChildCount());
                int top = firstView != null ? firstView.getTop() : -1;
                UtilsLog.i("firstVisiableItem=" + firstVisibleItem + ",fistVisiablePosition=" + firstVisiblePosition + ",firstView=" + firstView + ",top=" + top);
            }
        });
        // This pass matters for its empty-cart check: when nothing is checked it reaches
        // setCartNum, which picks the empty or list layout, and the caller then resets the footer
        // to zero.
        calculate();

    }

    /**
     * Fetches the cart and, on code 1, replaces all local cart state; any other code only shows
     * the server's message, and network or parse errors leave the current cart as it was.
     */
    private void getGoodsCartListApi(String userId) {
        mDialog.show();
        String encrypt1 = EncryptUtils.encryptMD5ToString(userId);
        // The encrypt parameter is MD5(MD5(userId) + Constants.safekey), with both digests as hex
        // strings from EncryptUtils.
        String encrypt2 = EncryptUtils.encryptMD5ToString(encrypt1 + Constants.safekey);
        String url = "https://manager.cart-api.example/index.php/Api/goods/getAnGoodsCartList";
        OkHttpUtils.get().url(url).addParams("userId", userId).addParams("encrypt", encrypt2).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("getGoodsCartListApi", "error");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("getGoodsCartListApi", response);
                mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        ShopCarItem shopCarItem = new Gson().fromJson(response, ShopCarItem.class);
                        // 将list传递给adapter。刷新数据
                        groups.clear();
                        // Clearing and refilling in place keeps the instances the adapter holds;
                        // the coid + "" key gives the same decimal string as the String.valueOf
                        // lookups used everywhere else.
                        childs.clear();
                        groups.addAll(shopCarItem.getData());
                        for (int i = 0; i < groups.size(); i++) {
                            childs.put(groups.get(i).getCoid() + "", groups.get(i).getGoods());
                        }
                        initEvents();//刷新数据
                        // Selections from the previous load are dropped: the select-all box,
                        // totals and footer text all go back to zero.
                        goodsList.clear();//之前缓存的选中商品
                        allCheckBox.setChecked(false);
                        mtotalPrice = 0.00f;
                        mtotalCount = 0;
                        totalPrice.setText("￥" + mtotalPrice);
                        goPay.setText("结算(" + mtotalCount + ")");

                    } else {
                        ToastUtils.showShort(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes one goods entry by its server id; on success the whole cart is reloaded rather than
     * the row being removed locally, so groups, childs and totals are rebuilt from the server.
     */
    private void removeApi(int gid, String userId) {
        // The hash input joins gid and the user id as text; for example gid 15 and user id "42"
        // give "1542", and its MD5 hex plus Constants.safekey is hashed again.
        String encrypt1 = EncryptUtils.encryptMD5ToString(gid + mUserId);

        String encrypt2 = EncryptUtils.encryptMD5ToString(encrypt1 + Constants.safekey);
        String url = "https://manager.cart-api.example/index.php/Api/goods/getGoodsCartDel";
        OkHttpUtils.get().url(url).addParams("gid", String.valueOf(gid)).addParams("userId", userId).addParams("encrypt", encrypt2).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("removeApi", "error");
                mDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("removeApi", response);
                mDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        ToastUtils.showShort("该商品已移除~");
                        getGoodsCartListApi(mUserId);

                    } else {
                        ToastUtils.showShort(jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void doCheckAll() {
        // Applies the select-all box's state to every group and goods entry, setting both the
        // boolean choosed flag and the "1"/"0" checked string that calculate and addGoodsList
        // read.
        for (int i = 0; i < groups.size(); i++) {
            ShopCarItem.DataBean dataBean = groups.get(i);
            dataBean.setChoosed(allCheckBox.isChecked());
            List<ShopCarItem.DataBean.GoodsBean> childs1 = childs.get(String.valueOf(dataBean.getCoid()));
            for (int j = 0; j < childs1.size(); j++) {
                childs1.get(j).setChoosed(allCheckBox.isChecked());
                childs1.get(j).setChecked(allCheckBox.isChecked() ? "1" : "0");
            }
        }
        // The adapter stays null until the first successful load, so a tap before then only
        // updates the data and totals.
        if (ObjectUtils.isNotEmpty(adapter))
            adapter.notifyDataSetChanged();
        calculate();//重新计算折扣，计算总价
    }

    @OnClick({R.id.all_checkBox, R.id.go_pay, R.id.tv_go_shopping})
    @Override
    public void onClick(View view) {
        // tv_go_shopping is routed here as well but has no case, so its taps end in default.
        switch (view.getId()) {
            case R.id.go_pay:
                // Counts checked entries, so one checked entry of any quantity is enough to pass.
                if (mtotalCount == 0) {
                    ToastUtils.showShort("请选择要支付的商品");
                    return;
                }
                // array is the goodsList field itself, each entry stamped with its group's coid by
                // addGoodsList.
                List<ShopCarItem.DataBean.GoodsBean> array = addGoodsList();
                boolean isCheckLaundry = false;
                boolean isCheckOther = false;
                // Checked entries are split by coid, 0 on one side and any other value on the
                // other; having both blocks payment, which the toast words as car-wash items and
                // goods.
                for (int i = 0; i < array.size(); i++) {
                    if (array.get(i).getChecked().equals("1")) {
                        if (array.get(i).getCoid() == 0) {
                            isCheckLaundry = true;
                        } else {
                            isCheckOther = true;
                        }
                    }
                }
                if (isCheckLaundry && isCheckOther) {
                    UtilTool.toast(mcontext, "洗车项目不能与商品一同结算");
                    // Emptying the shared list leaves no stale selection behind; the cart's own
                    // check flags stay as they are.
                    array.clear();
                    return;
                }

                AlertDialog alertDialog = new AlertDialog.Builder(mcontext).create();
                alertDialog.setMessage("总计:" + mtotalCount + "种商品，" + mtotalPrice + "元");
                // The intent is built when 支付 is pressed, so it carries the list and mtotalPrice
                // as they are at that moment; the list goes as a Serializable extra and the price
                // as a float.
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "支付", (dialog, which) -> {
                    Intent i = new Intent(getActivity(), CreateOrderShopCartActivity.class); //跳转到确认订单
                    i.putExtra("path", "shopFragment");
                    i.putExtra("goodsList", (Serializable) array);
                    i.putExtra("sum_money", mtotalPrice);

                    startActivity(i);
                });
                // Cancel only closes the dialog.
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();

                break;
            // 全选按钮
            case R.id.all_checkBox:
                // A CheckBox has already toggled by the time its click listener runs, so
                // doCheckAll reads the new state.
                doCheckAll();
                break;
            default:
                break;
        }
    }

    /**
     * 组选框状态改变触发的事件
     *
     * @param groupPosition 组元素位置
     * @param isChecked     组元素选中与否
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Only the children change here; the group's own choosed flag is left alone, and
        // isCheckAll below reads group flags only.
        ShopCarItem.DataBean groups_item = groups.get(groupPosition);// 获取一级列表对象
        List<ShopCarItem.DataBean.GoodsBean> childs_item = childs.get(String.valueOf(groups_item.getCoid()));// 获取二级列表对象
        for (int i = 0; i < childs_item.size(); i++) {// 遍历二级列表，并设置二级列表状态
            childs_item.get(i).setChoosed(isChecked);
            childs_item.get(i).setChecked(isChecked ? "1" : "0");

        }
        // Puts back the same list object it read, so the map keeps its content.
        childs.put(String.valueOf(groups_item.getCoid()), childs_item);// 替换二级列表
        if (isCheckAll()) {//判断是否全选
            allCheckBox.setChecked(true);// 全选
        } else {
            allCheckBox.setChecked(false);// 反选
        }
        adapter.notifyDataSetChanged();
        calculate();// 重新计算折扣和总价
    }

    /**
     * 子选框状态改变触发的事件
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param isChecked     子元素选中与否
     */
    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        ShopCarItem.DataBean groups_item = groups.get(groupPosition);// 获取一级列表对象
        List<ShopCarItem.DataBean.GoodsBean> childs_item = childs.get(String.valueOf(groups_item.getCoid()));// 获取二级列表对象
        // Each child's choosed flag, read before the tapped child is updated below, is compared
        // with the new state; for example children true, true, true with isChecked true check the
        // group, while a single false among them clears it.
        boolean isAllCheck = true;// 默认全选
        for (int i = 0; i < childs_item.size(); i++) {// 遍历所有子元素
            if (childs_item.get(i).isChoosed() != isChecked) {// 有一个子元素状态与传入状态不相同，则不是全选状态
                isAllCheck = false;
                break;
            }

        }
        childs_item.get(childPosition).setChecked(isChecked ? "1" : "0");
        childs_item.get(childPosition).setChoosed(isChecked);

        if (isAllCheck) {
            groups_item.setChoosed(isChecked);// 全选设置组元素状态为传入状态
        } else {
            groups_item.setChoosed(false);
        }

        if (isCheckAll()) {
            allCheckBox.setChecked(true);// 全选
        } else {
            allCheckBox.setChecked(false);// 反选
        }

        // groups_item came from this same position, so the set leaves the list as it was.
        groups.set(groupPosition, groups_item);// 替换一级指定位置数据
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 增加操作
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param showCountView 用于展示变化后数量的view
     * @param isChecked     子元素选中与否
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCarItem.DataBean.GoodsBean item = (ShopCarItem.DataBean.GoodsBean) adapter.getChild(groupPosition, childPosition);
        // No upper limit is applied; the new quantity changes only the in-memory item and the
        // shown count, and no request is sent here.
        int number = item.getNum()+1;
        item.setNum(number);
        TextView goodNum = (TextView) showCountView;
        goodNum.setText(String.valueOf(number));
        adapter.notifyDataSetChanged();
        calculate();
    }

    /**
     * 删减操作
     *
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param showCountView 用于展示变化后数量的view
     * @param isChecked     子元素选中与否
     */
    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCarItem.DataBean.GoodsBean item = (ShopCarItem.DataBean.GoodsBean) adapter.getChild(groupPosition, childPosition);
        int number = item.getNum();
        // Quantity 1 is the floor: decreasing stops there with a toast instead of removing the
        // entry, since deletion goes through childDelete.
        if (number == 1) {
            ToastUtils.showShort("该宝贝不能减少了哟~");
            return;
        }
        // Predecrement so number already holds the new value for the display below, e.g. 3 becomes
        // 2 in both the item and the view.
        item.setNum(--number);
        TextView goodNum = (TextView) showCountView;
        goodNum.setText(number + "");
        adapter.notifyDataSetChanged();
        calculate();
    }

    @Override
    public void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCarItem.DataBean.GoodsBean item = (ShopCarItem.DataBean.GoodsBean) adapter.getChild(groupPosition, childPosition);
        // The quantity is not changed here; the item's current num is shown again and the totals
        // recomputed.
        int number = item.getNum();
        UtilsLog.i("进行更新数据，数量" + number);

        TextView goodNum = (TextView) showCountView;
        goodNum.setText(number + "");
        adapter.notifyDataSetChanged();
        calculate();

    }

    @Override
    public void childDelete(int groupPosition, int childPosition) {
        ShopCarItem.DataBean groups_item = groups.get(groupPosition);// 获取一级列表对象
        List<ShopCarItem.DataBean.GoodsBean> childs_item = childs.get(String.valueOf(groups_item.getCoid()));// 获取二级列表对象
        // Totals are computed while the entry is still present; a successful delete reloads the
        // cart and recomputes them anyway.
        calculate();//计算一波
        // Deletes by the entry's server id, not by its list position.
        removeApi(childs_item.get(childPosition).getId(), mUserId);

    }

    /**
     * 判断是否全选
     */
    private boolean isCheckAll() {
        // An empty cart counts as fully selected, since the loop finds no unchecked group.
        for (ShopCarItem.DataBean group : groups) {
            if (!group.isChoosed()) {// 有一个未选中即不是全选
                return false;
            }
        }
        return true;
    }

    /**
     * 统计操作:
     * 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作<br>
     * 3.给底部的textView进行数据填充
     */
    private void calculate() {
        // Starts from zero on each call, so repeated calls never count twice.
        mtotalPrice = 0.00f;
        mtotalCount = 0;
        for (int i = 0; i < groups.size(); i++) {// 遍历一级列表(组元素)
            ShopCarItem.DataBean group = groups.get(i);
            List<ShopCarItem.DataBean.GoodsBean> group_goodS = childs.get(String.valueOf(group.getCoid()));
            for (int j = 0; j < group_goodS.size(); j++) {// 遍历二级列表(子元素)
                ShopCarItem.DataBean.GoodsBean childs_item = group_goodS.get(j);
                // Only the "1"/"0" checked string is read, not the choosed flag, so any code that
                // selects goods has to set both.
                if (childs_item.getChecked().equals("1")) {
                    mtotalCount++;//累计购物车数量
                    // Example: checked entries 12 × 2 and 3 × 1 give count 2 and price 27.0, shown
                    // as ￥27.0 and 结算(2).
                    mtotalPrice += childs_item.getVal() * childs_item.getNum();
                }
            }
        }
        totalPrice.setText("￥" + mtotalPrice);
        goPay.setText("结算(" + mtotalCount + ")");
        //选中数量为零时，根据商品总数切换空购物车与列表的显示
        if (mtotalCount == 0) {
            // Reached whenever nothing is checked, including right after a load, so the choice
            // between the empty layout and the list is made here.
            setCartNum();
        }
    }

    /**
     * Collects checked entries in group order and copies each group's coid onto its goods, which
     * the mixed-coid check in onClick relies on.
     */
    private List<ShopCarItem.DataBean.GoodsBean> addGoodsList() {
        goodsList.clear();
        for (int i = 0; i < groups.size(); i++) {// 遍历一级列表(组元素)
            ShopCarItem.DataBean group = groups.get(i);
            List<ShopCarItem.DataBean.GoodsBean> group_goodS = childs.get(String.valueOf(group.getCoid()));
            for (int j = 0; j < group_goodS.size(); j++) {// 遍历二级列表(子元素)
                if (group_goodS.get(j).getChecked().equals("1")) {
                    group_goodS.get(j).setCoid(group.getCoid());
                    goodsList.add(group_goodS.get(j));
                }
            }
        }
        return goodsList;
    }

    @Override
    public void groupEditor(int groupPosition) {
    }

    private void setCartNum() {
        // 购物车已清空   界面隐藏
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShopCarItem.DataBean group = groups.get(i);// 获取一级分类列表
            group.setChoosed(allCheckBox.isChecked());
            List<ShopCarItem.DataBean.GoodsBean> childs1 = childs.get(String.valueOf(group.getCoid()));
            for (ShopCarItem.DataBean.GoodsBean good : childs1) {
                count++;
            }
        }
        if (count == 0) {
            clearCart();
        } else {
            showCart();
        }
    }


    /**
     * 清空购物车
     */
    private void clearCart() {
        // Only the layouts are swapped; the data lists are not touched.
        llCart.setVisibility(View.GONE);
        layoutEmptyShopCar.setVisibility(View.VISIBLE);
    }

    private void showCart() {
        layoutEmptyShopCar.setVisibility(View.GONE);
        llCart.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_shopping_car;
    }

}
