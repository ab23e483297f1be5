/*
 * Shows the help activity's progress bar when a page starts loading and hides it when the page
 * finishes, so the bar is visible only during a load.
 */
package com.tencent.meitusiyu.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient{
	final TWHelpActivity activity;
	HelpWebViewClient(TWHelpActivity activity){
		this.activity = activity;
	}
	   @Override  
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	        // Returning false lets this WebView load each clicked link itself instead of handing
	        // it to another app.
	        return false;  
	    }  
	    @Override  
	    public void onPageFinished(WebView view, String url) {  
	        if(activity.mProgressbar != null)
	        	activity.mProgressbar.setVisibility(View.GONE);  
	    }  
	      
	    @Override  
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {  
	        if(activity.mProgressbar != null)
	        	activity.mProgressbar.setVisibility(View.VISIBLE);  
	    }  
}
