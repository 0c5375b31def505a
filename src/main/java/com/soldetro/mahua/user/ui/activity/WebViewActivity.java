/*
 * Shows the page named by the web_url extra in a WebView, with the title extra in the header.
 */
package com.soldetro.mahua.user.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.base.BaseActivity;

/**
 * A web page (extra web_url) under its title (extra title): the agreements.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void setUp() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient makes links load inside this WebView instead of opening an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }
}
