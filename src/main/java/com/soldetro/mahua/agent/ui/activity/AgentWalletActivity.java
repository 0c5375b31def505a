package com.soldetro.mahua.agent.ui.activity;

import com.soldetro.mahua.user.ui.activity.WalletActivity;

/**
 * 代理商钱包: the agent's balance and its records, the wallet screen of the user the agent is.
 */
public class AgentWalletActivity extends WalletActivity {
}
