package com.pelnenix.android.teamcalendar.common;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnenix.android.teamcalendar.R;

/**
 * Shows the page given in the "url" extra in a WebView with JavaScript on.
 */
public abstract class WebViewBaseActivity extends ParentAppBaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout from getContentView must contain R.id.webView; a subclass with its own layout
        // must keep that id.
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain client makes links open inside the WebView instead of in a browser.
        mWebView.setWebViewClient(new WebViewClient());

        Object webAppInterface = getWebAppInterface();
        if (webAppInterface != null) {
            // Scripts on the loaded page reach this object's exposed methods as window.Android.
            mWebView.addJavascriptInterface(webAppInterface, "Android");
        }

        // Each subclass's newInstance puts the page address under the same "url" key that is read
        // here.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() keeps returning the intent that started the
        // activity.
        mWebView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_web_view;
    }

    /**
     * Object exposed to the page's JavaScript as "Android"; null exposes nothing.
     */
    public Object getWebAppInterface() {
        return null;
    }
}
