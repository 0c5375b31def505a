/*
 * Hosts the agent side: a header with the company name from the coname extra, hidden when that
 * extra is empty, and two bottom tabs that switch between AgentHomeFragment and AgentMineFragment
 * in R.id.fl_agent. setTabSelection recolours the tab labels and, in one transaction, hides
 * whichever fragments exist and then shows or adds the chosen one, so each fragment is created
 * once and keeps its state while the user switches tabs.
 */
package com.soldetro.mahua.agent.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ObjectUtils;
import com.soldetro.mahua.agent.ui.fragment.AgentHomeFragment;
import com.soldetro.mahua.agent.ui.fragment.AgentMineFragment;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;

/**
 * 代理商端: the agent's company name (extra coname) over two bottom tabs, 首页 (AgentHomeFragment)
 * and 我的 (AgentMineFragment).
 */
public class AgentMainActivity extends BaseActivity {

    private TextView tvTabHome;
    private TextView tvTabMine;

    @Override
    public int getLayout() {
        return R.layout.activity_agent_main;
    }

    @Override
    protected void setUp() {
        TextView tvConame = findViewById(R.id.tv_coname);
        String coname = getIntent().getStringExtra("coname");
        // ObjectUtils.isNotEmpty is false for both a null and an empty extra, so either one hides
        // the name view.
        if (ObjectUtils.isNotEmpty(coname)) {
            tvConame.setText(coname);
        } else {
            tvConame.setVisibility(View.GONE);
        }
        tvTabHome = findViewById(R.id.tv_tab_agent_home);
        tvTabMine = findViewById(R.id.tv_tab_agent_mine);
        tvTabHome.setOnClickListener(v -> setTabSelection(0));
        tvTabMine.setOnClickListener(v -> setTabSelection(1));
        // Opens on the home tab; the call also runs when the activity is recreated, where it finds
        // the restored fragments by tag instead of adding new ones.
        setTabSelection(0);
    }

    private void setTabSelection(int index) {
        tvTabHome.setTextColor(getResources().getColor(index == 0 ? R.color.color_theme : R.color.textView_bottom_tab));
        tvTabMine.setTextColor(getResources().getColor(index == 1 ? R.color.color_theme : R.color.textView_bottom_tab));
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are looked up by tag rather than kept in fields, so after recreation the ones
        // restored by the FragmentManager are reused and not added a second time.
        Fragment home = fm.findFragmentByTag("agentHome");
        Fragment mine = fm.findFragmentByTag("agentMine");
        FragmentTransaction transaction = fm.beginTransaction();
        if (home != null) {
            transaction.hide(home);
        }
        if (mine != null) {
            transaction.hide(mine);
        }
        // Index 0 is the home tab; any other value selects the mine tab.
        if (index == 0) {
            if (home == null) {
                transaction.add(R.id.fl_agent, new AgentHomeFragment(), "agentHome");
            } else {
                transaction.show(home);
            }
        } else {
            if (mine == null) {
                transaction.add(R.id.fl_agent, new AgentMineFragment(), "agentMine");
            } else {
                transaction.show(mine);
            }
        }
        transaction.commit();
    }
}
