/*
 * Shows a WebView page with JavaScript on and a return button. HelloWebViewClient makes links load
 * inside the same WebView, and the activity registers with ExitApplication so the app-wide exit
 * covers it.
 */
package com.example.administrator.yycm.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.example.administrator.yycm.R;
import com.example.administrator.yycm.common.ExitApplication;

public class VoteActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private ImageButton title_return;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        initView();
        initData();
        ExitApplication.getInstance().addActivity(this);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView);
        title_return = (ImageButton) findViewById(R.id.registration_return);
        title_return.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached copies even when they have expired and goes to the
        // network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);   //设置缓存模式


    }

    private void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("");
        // Installing a WebViewClient keeps link navigation in this WebView.
        webView.setWebViewClient(new HelloWebViewClient());
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.registration_return:
                VoteActivity.this.finish();
                break;
        }
    }

    //Web视图
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same view and returns true, so the WebView does not hand the
            // link to another app.
            view.loadUrl(url);
            return true;
        }
    }

}
