/*
 * Loads the url extra into a WebView with JavaScript and DOM storage on, showing a progress bar
 * until loading reaches 100, and opts this screen out of the base class ad by returning false and
 * empty ids. setData works on the views that setView looks up, so setView has to run first.
 */
package com.calbevik.common.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.calbevik.common.R;
import com.calbevik.common.base.BaseActivity;

/**
 * Shows the page of the "url" extra under the title of the "title" extra (agreements, policies).
 */
public class WebActivity extends BaseActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void setView() {
        setBack();
        webView = fvbi(R.id.webview1);
        progressBar = fvbi(R.id.progressBar1);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void setData() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // A missing title extra shows as empty text.
        setTitle(title == null ? "" : title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages that use localStorage or sessionStorage need this; WebView has it off by default.
        settings.setDomStorageEnabled(true);
        // Links stay inside this screen instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden at 100 and shown again when a later load restarts below 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        // With no url extra nothing is loaded and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }

    @Override
    protected String getPlacementId() {
        return "";
    }

    @Override
    protected String getScenarioId() {
        return "";
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView before the base class teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
