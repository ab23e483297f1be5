/*
 * Forwards the WebView's loading progress, 0 to 100, to the help activity's progress bar, skipping
 * the update while that bar is null.
 */
package com.tencent.meitusiyu.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpWebChromeClient extends WebChromeClient{
	final TWHelpActivity activity;
	HelpWebChromeClient(TWHelpActivity activity){
		this.activity = activity;
	}
	@Override  
    public void onProgressChanged(WebView view, int newProgress) {  
        if(activity.mProgressbar != null)
        	activity.mProgressbar.setProgress(newProgress);  
    }  

}
