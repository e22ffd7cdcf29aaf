/*
 * Hosts an H5 game page. It builds a WebView in code with JavaScript enabled, makes it the whole
 * content view, then loads the url entry from the xdConfig.properties asset.
 */
package com.sdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xd.android.XAndroidUtils;

import java.util.Properties;

/**
 * H5游戏页面，加载xdConfig.properties中的url
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        Properties properties = XAndroidUtils.loadProperties(this, "xdConfig.properties");
        // The loader returns null when the asset can't be opened. In that case nothing is loaded
        // and the page stays empty.
        if (properties != null) {
            webView.loadUrl(properties.getProperty("url"));
        }
    }
}
