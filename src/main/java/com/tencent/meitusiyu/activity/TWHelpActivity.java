/*
 * Shows a help page in a WebView, with a progress bar that the two helper clients drive and a
 * feedback button that opens a chat. The clients read mProgressbar straight from this activity,
 * which is why that field is package-visible and null-checked there. The left title button steps
 * back through the WebView's history before it closes the screen.
 */
package com.tencent.meitusiyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tencent.WBlog.meitusiyu.activity.BaseActivity;
import com.tencent.WBlog.meitusiyu.activity.TWChatActivity;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.util.ChatDataConverter;

public class TWHelpActivity extends BaseActivity {
	private WebView mWebView;  
	/**
	 * Both clients are built at field initialization, before onCreate, and only keep this
	 * activity; they reach mProgressbar only in page callbacks, after onCreate has set it.
	 */
	private WebChromeClient mWebChromeClient = new HelpWebChromeClient(this);
	private WebViewClient mWebViewClient = new HelpWebViewClient(this);
	
	ProgressBar mProgressbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tw_activity_help);
        setTitleName(this.getResources().getString(R.string.tw_setting_help));
        mWebView = (WebView)findViewById(R.id.help_web_view);
        setTitleRightText(this.getResources().getString(R.string.tw_setting_feedback));
        
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        mWebView.loadUrl("http://help.example/faq/problist"); 
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    public void onClickTitleLeft(View view) {
        if (mWebView.canGoBack())
            mWebView.goBack();
        else{
            finish();
        }

    }
    
    @Override
    public void onClickTitleRight(View view) {
        Intent intent = new Intent(this, TWChatActivity.class);
        // The chat opens with ChatDataConverter.createDefault() under the "data" extra, and
        // finish() removes the help screen, so going back from the chat skips it.
        intent.putExtra("data", ChatDataConverter.createDefault());
        startActivity(intent);
        finish();
     
    }
}
