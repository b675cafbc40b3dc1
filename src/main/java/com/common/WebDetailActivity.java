/*
 * Shows the page at the url it is opened with in a full-screen WebView.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebDetailActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebDetailActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Links inside the page open in this WebView too.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
