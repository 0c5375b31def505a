/*
 * Titled screen that holds a DiamondCardFragment in the shared container layout, with the back
 * button closing it.
 */
package com.soldetro.mahua.user.ui.activity;

import android.widget.TextView;

import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;
import com.soldetro.mahua.user.ui.fragment.DiamondCardFragment;

/**
 * 钻石卡：承载 DiamondCardFragment
 */
public class DiamondCardActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_container;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText("钻石卡");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Adds the fragment into fl_container each time setUp runs; nothing here checks for an
        // existing fragment first.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new DiamondCardFragment()).commit();
    }
}
