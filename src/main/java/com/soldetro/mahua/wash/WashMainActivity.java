/*
 * Main screen for the wash-side user: four order fragments in a tabbed pager, a side drawer
 * showing the profile stored in the "MHUserInfo" preferences, three work-state buttons and
 * location reporting. setUp builds the pager, copies lad_id and washId from preferences into
 * static fields and starts location updates. Each fix, and each point returned by the address
 * picker, is posted with washId to updatePosition. The state buttons post lad_id and the new
 * mStatus to getChangeStatus. The account-switch sheet either asks the server for agent info and
 * opens AgentMainActivity, or opens MainActivity. Every request is signed the same way: MD5 of the
 * joined values, then MD5 of that hex plus Constants.safekey.
 */
package com.soldetro.mahua.wash;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.soldetro.mahua.agent.ui.activity.AgentMainActivity;
import com.soldetro.mahua.agent.ui.activity.CommissionActivity;
import com.soldetro.mahua.user.Constants;
import com.soldetro.mahua.user.MainActivity;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.entity.response.SwitchAgentResp;
import com.soldetro.mahua.user.location.TencentLocationHelper2;
import com.soldetro.mahua.user.ui.activity.POIAddressActivity;
import com.soldetro.mahua.user.ui.activity.WalletActivity;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.shehuan.niv.NiceImageView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class WashMainActivity extends BaseActivity {
    /**
     * These are static so the location callback can read them, and setUp overwrites both from
     * preferences.
     */
    public static int lad_id = 1;
    public static int washId = 1;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    SmartTabLayout tabs;
    @BindView(R.id.iv_left_menu)
    ImageView ivLeftMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_working)
    TextView tvWorking;
    @BindView(R.id.tv_off_work)
    TextView tvOffWork;
    @BindView(R.id.tv_idle)
    TextView tvIdle;
    @BindView(R.id.niv_avatar)
    NiceImageView nivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.stv_wdqb)
    TextView stvWdqb;
    @BindView(R.id.stv_sytj)
    TextView stvSytj;
    @BindView(R.id.stv_qhzh)
    TextView stvQhzh;
    @BindView(R.id.stv_lxkf)
    TextView stvLxkf;
    @BindView(R.id.stv_sz)
    TextView stvSz;
    @BindView(R.id.stv_gywm)
    TextView stvGywm;
    @BindView(R.id.stv_lsdd)
    TextView stvLsdd;

    private OrderHallFragment hallFragment;
    private OngoingFragment ongoingFragment;
    private OrderConfirmedFragment confirmedFragment;
    private OrderCompletedFragment completedFragment;
    private List<Fragment> listFragment;
    /**
     * Page titles are looked up by page index, so this order must match the order the fragments
     * are added in setUp.
     */
    private String[] tabTexts = {"接单大厅", "进行中", "待确认", "已完成"};// tab对应的标题
    private TencentLocationHelper2 mTencentLocationHelper2;
    private double latitude;
    private double longitude;
    private List<String> mList;
    /**
     * onViewClicked compares against this value so that tapping the current state sends no
     * request.
     */
    public int mStatus = -1; //mStatus：-1默认，1空闲，2工作中，3下班
    /**
     * Request code for the address picker; onActivityResult accepts a result only when it also
     * carries RESULT_CODE.
     */
    private int REQUEST_CODE_MAP = 301;
    private int RESULT_CODE = 302;

    @Override
    protected void setUp() {
        listFragment = new ArrayList<>();
        hallFragment = new OrderHallFragment();
        ongoingFragment = new OngoingFragment();
        confirmedFragment = new OrderConfirmedFragment();
        completedFragment = new OrderCompletedFragment();
        listFragment.add(hallFragment);
        listFragment.add(ongoingFragment);
        listFragment.add(confirmedFragment);
        listFragment.add(completedFragment);
        FragmentManager fm = getSupportFragmentManager();
        // The adapter is set before setViewPager because the tab layout builds its tabs from the
        // adapter's page titles.
        pager.setAdapter(new OrderFragmentSPageAdapter(fm, listFragment));
        tabs.setViewPager(pager);

        // These ids are read before location starts, because the location callback sends washId
        // with each fix.
        lad_id = SPUtils.getInstance("MHUserInfo").getInt("ladid");
        washId = SPUtils.getInstance("MHUserInfo").getInt("wash_id");
        //开启腾讯定位实时更新位置上传
        initLocationHelper();

        // initTabs runs after setViewPager, since its listeners fetch tab views that exist only
        // once the tabs are built.
        initTabs();
        mList = new ArrayList<>();
        mList.add("切换账号");

        String headimgurl = SPUtils.getInstance("MHUserInfo").getString("headImgUrl");
        // The avatar is loaded only when a URL is stored; otherwise the layout's own image stays.
        if (ObjectUtils.isNotEmpty(headimgurl)) {
            Glide.with(this).load(headimgurl).into(nivAvatar);
        }
        String nickname = SPUtils.getInstance("MHUserInfo").getString("nickname");
        String phone = SPUtils.getInstance("MHUserInfo").getString("phone");
        if (ObjectUtils.isNotEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (ObjectUtils.isNotEmpty(phone)) {
            tvPhone.setText(phone);
        }
    }

    private void initLocationHelper() {
        // The helper is kept in a field so onDestroy can stop it.
        mTencentLocationHelper2 = new TencentLocationHelper2(this);
        mTencentLocationHelper2.startLocation(new TencentLocationHelper2.LocationCallback() {
            @Override
            public void onLocation(LatLng latLng) {
                // Null fixes are skipped. Each non-null fix triggers one upload, so uploads happen
                // as often as the helper delivers fixes.
                if (latLng != null) {
                    Log.d("onLocationChanged_h", latLng.getLatitude() + " " + latLng.getLongitude());
                    // washId is sent as the first argument, which updatePositionApi posts under
                    // the "ladid" parameter name.
                    updatePositionApi(String.valueOf(WashMainActivity.washId), String.valueOf(latLng.getLatitude()), String.valueOf(latLng.getLongitude()));
                }
            }

            @Override
            public void onStatus(boolean status, String msg) {
            }
        });
    }

    private void initTabs() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All four tabs are reset to grey before the chosen one is tinted; the fixed count
                // of 4 matches the four fragments.
                for (int j = 0; j < 4; j++) {
                    TextView view = (TextView) tabs.getTabAt(j);
                    view.setTextColor(getResources().getColor(R.color.colorTextG3));
                }
                TextView textView = (TextView) tabs.getTabAt(position);
                textView.setTextColor(getResources().getColor(R.color.color_theme));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a tab also recolors it. ViewPager fires onPageSelected only when the page
        // actually changes, so tapping the already selected tab is handled here.
        tabs.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                for (int j = 0; j < 4; j++) {
                    TextView view = (TextView) tabs.getTabAt(j);
                    view.setTextColor(getResources().getColor(R.color.colorTextG3));
                }
                TextView textView = (TextView) tabs.getTabAt(position);
                textView.setTextColor(getResources().getColor(R.color.color_theme));
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main_wash;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping location here means no further uploads arrive after the screen is gone.
        mTencentLocationHelper2.stopLocation();
        mDialog.dismiss();
    }

    @OnClick({R.id.iv_left_menu, R.id.tv_working, R.id.tv_off_work, R.id.tv_idle,
            R.id.stv_wdqb, R.id.stv_lsdd, R.id.stv_sytj, R.id.stv_qhzh, R.id.stv_lxkf, R.id.stv_sz, R.id.stv_gywm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_menu:
                drawerLayout.openDrawer(Gravity.LEFT);//打开
                break;
            case R.id.tv_working:
                // Each state button is guarded in the same way. For example, with mStatus 2,
                // tapping "working" does nothing, while tapping "off work" calls
                // changeWorkState(3).
                if (mStatus != 2) changeWorkState(2);
                break;
            case R.id.tv_off_work:
                if (mStatus != 3) changeWorkState(3);
                break;
            case R.id.tv_idle:
                if (mStatus != 1) changeWorkState(1);
                break;
            case R.id.stv_wdqb:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.stv_sytj:
                Intent intent = new Intent(this, CommissionActivity.class);
                intent.putExtra("item", "1");
                startActivity(intent);
                break;
            case R.id.stv_qhzh: //切换账号
                qmuiDialog();
                break;
            case R.id.stv_lxkf:
                break;
            case R.id.stv_sz:
                break;
            case R.id.stv_gywm:
                break;
            case R.id.stv_lsdd:
                Intent intent2 =
                        new Intent(this, POIAddressActivity.class);
                // The picked point comes back through onActivityResult with this request code.
                startActivityForResult(intent2, REQUEST_CODE_MAP);
                break;
        }
    }

    private void changeWorkState(int state) {
        // All three labels are reset to the dark color so that only the chosen state stays
        // highlighted.
        tvIdle.setTextColor(Color.parseColor("#252525"));
        tvWorking.setTextColor(Color.parseColor("#252525"));
        tvOffWork.setTextColor(Color.parseColor("#252525"));
        switch (state) {
            case 1:
                mStatus = 1;
                tvIdle.setTextColor(getResources().getColor(R.color.color_theme2));
                break;
            case 2:
                mStatus = 2;
                tvWorking.setTextColor(getResources().getColor(R.color.color_theme2));
                break;
            case 3:
                mStatus = 3;
                tvOffWork.setTextColor(getResources().getColor(R.color.color_theme2));
                break;
        }
        // The request uses lad_id and always sends the current mStatus. For example, tapping idle
        // while mStatus is 3 sets mStatus to 1 and posts uid=lad_id, status="1". A state outside
        // 1–3 would leave mStatus unchanged but still post it.
        getChangeStatusApi(String.valueOf(lad_id), String.valueOf(mStatus));
    }

    //切换帐号
    private void qmuiDialog() {
        //用dialog选择身份
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setTitle("选择你的身份")
                .addItem("代理商身份")
                .addItem("车主身份")
                .setGravityCenter(true)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Positions follow the addItem order: 0 is the agent identity, 1 is the
                        // car-owner identity.
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                //查询代理商信息
                                switchAgentApi();
                                break;
                            case 1:
                                Intent intent = new Intent(WashMainActivity.this, MainActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match before data is read. Missing extras fall back to
        // Constants.latitude and Constants.longitude, and the point is then uploaded like a live
        // fix.
        if (resultCode == RESULT_CODE && requestCode == REQUEST_CODE_MAP) {
            latitude = data.getDoubleExtra("latitude", Constants.latitude);
            longitude = data.getDoubleExtra("longitude", Constants.longitude);
            updatePositionApi(String.valueOf(washId), String.valueOf(latitude), String.valueOf(longitude));
        }
    }

    private void switchAgentApi() {
        // The progress dialog shown here is dismissed in both the error and the response callback.
        mDialog.show();
        String uid = SPUtils.getInstance("MHUserInfo").getString(Constants.USERID);
        // The signature is MD5 of the upper-cased user id, then MD5 of that hex string
        // concatenated with safekey.
        String twemd5 = EncryptUtils.encryptMD5ToString(uid.toUpperCase());
        String tweencrypt = EncryptUtils.encryptMD5ToString(twemd5 + Constants.safekey);
        OkHttpUtils.post()
                .url("https://api.example/index.php/Api/user/agentInfo")
                .addParams("user_id", uid)
                .addParams("encrypt", tweencrypt)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("switchAgentApi", "error");
                        mDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("switchAgentApi", response);
                        mDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            // Only code 1 leads to the agent screen; any other code shows the "not
                            // an agent" dialog. A parse failure is printed and leaves the user on
                            // this screen.
                            if (code == 1) //1代理商信息
                            {
                                Gson gson = new Gson();
                                SwitchAgentResp resp = gson.fromJson(response, SwitchAgentResp.class);
                                //存储agent_id到本地
                                int agent_id = resp.getData().getUid();
                                SPUtils.getInstance("MHUserInfo").put("agid", agent_id);
                                Intent intent = new Intent(WashMainActivity.this, AgentMainActivity.class);
                                intent.putExtra("coname", resp.getData().getConame());
                                startActivity(intent);
                            } else {
                                dialog("您还不是代理商，请线下申请", 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getChangeStatusApi(String uid, String status) {
        // The values are joined as status then uid, with no separator. For example, status "2" and
        // uid "15" hash "215", and that hex plus safekey is hashed again.
        String encrypt_m12 = EncryptUtils.encryptMD5ToString(status + uid);
        String encrypt_md5 = EncryptUtils.encryptMD5ToString(encrypt_m12 + Constants.safekey);
        OkHttpUtils.post()
                .url("https://api.example/index.php/Api/user/getChangeStatus")
                .addParams("uid", uid)
                .addParams("status", status)
                .addParams("encrypt", encrypt_md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged. mStatus and the label colors have already
                        // changed locally, so the screen shows the new state whatever the server
                        // returns.
                        Log.d("getChangeStatusApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("getChangeStatusApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.getInt("code");
                            if (code == 1) //1更换成功
                            {
                                // The server message is shown only on code 1; other codes produce
                                // no feedback.
                                ToastUtils.showShort(jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //上传位置
    private void updatePositionApi(String ladid, String latitude, String longitude) {
        // ladid, latitude and longitude are concatenated with no separator before hashing, in the
        // same order they are posted.
        String encrypt_m12 = EncryptUtils.encryptMD5ToString(ladid + latitude + longitude);
        String encrypt_md5 = EncryptUtils.encryptMD5ToString(encrypt_m12 + Constants.safekey);
        OkHttpUtils.post()
                .url("https://api.example/index.php/Api/user/updatePosition")
                .addParams("ladid", ladid)
                .addParams("latitude", latitude)
                .addParams("longitude", longitude)
                .addParams("encrypt", encrypt_md5)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("updatePositionApi", "error");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("updatePositionApi", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getInt("code");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void dialog(String msg, int residue) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("系统提示");
        dialog.setMessage(msg);
        // Both buttons close the dialog, because AlertDialog dismisses itself after any button
        // click even when the handler is empty.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * This adapter is the one setUp installs. getItem hands back the instances built in setUp
     * rather than creating new fragments.
     */
    class OrderFragmentSPageAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> listFragment;

        public OrderFragmentSPageAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes tabTexts, so the fragment list must not have more entries than
            // there are titles.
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

    class OrderFragmentPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> listFragment;

        public OrderFragmentPageAdapter(FragmentManager fm, List<Fragment> listFragment) {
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
