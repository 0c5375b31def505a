/*
 * Base activity for map screens. Its final onCreate sets the layout, finds the fragment with id
 * fragment_map, takes its TencentMap and passes it to the two-argument onCreate hook, which
 * subclasses override instead. The map is stored once and is null when the fragment is absent, and
 * checkMapInvalid reports that or a destroyed map.
 */
package com.soldetro.mahua.user.map;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;

import com.soldetro.mahua.user.R;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public abstract class AbsMapActivity extends AbsActivity {
    /**
     * 地图实例
     */
    private TencentMap mTencentMap;

    @Override
    final protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run before the lookup below, since the fragment only exists once the layout is
        // inflated.
        setContentView(this.getLayoutId());
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // The cast throws if the fragment with this id is not a SupportMapFragment.
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.fragment_map);
        if (mapFragment != null) {
            mTencentMap = mapFragment.getMap();
        }

        onCreate(savedInstanceState, mTencentMap);
    }

    protected boolean checkMapInvalid() {
        TencentMap map = mTencentMap;
        return (map == null || map.isDestroyed());
    }

    /**
     * 默认同时更新菜单
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Invalidate the option menu
        supportInvalidateOptionsMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 地图的OnCreate方法，在 onCreate(Bundle) 设置布局之后调用
     * <p>未找到地图 Fragment 时 {@link TencentMap} 为 null</p>
     *
     * @param savedInstanceState   Parameter from onCreate(Bundle)
     * @param tencentMap 当前Activity的地图
     */
    protected void onCreate(Bundle savedInstanceState, TencentMap tencentMap) {

    }

    /**
     * An override must still contain a fragment with id fragment_map, or the map stays null.
     */
    protected int getLayoutId() {
        return R.layout.activity_map_container;
    }
}
