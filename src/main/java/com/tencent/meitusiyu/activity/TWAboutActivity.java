/*
 * Shows the about screen with a title, a version line built from SystemInfo.getVersionName() and a
 * click listener on the logo text. The left title button closes the screen, and onClickMark opens
 * this app's page in the store.
 */
package com.tencent.meitusiyu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.meitusiyu.activity.BaseActivity;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.SystemInfo;

public class TWAboutActivity extends BaseActivity{
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.tw_activity_setting_about);
	        setTitleName(this.getResources().getString(R.string.tw_setting_about));
	        TextView tvAboutVersion = (TextView)findViewById(R.id.setting_about_version);
	        // The null check lets a layout without setting_about_version still load; only the
	        // version line is skipped.
	        if(tvAboutVersion != null)
	            tvAboutVersion.setText("版本：v" + SystemInfo.getVersionName());
	        findViewById(R.id.logo_text).setOnClickListener(new LogoClickListener(this));
	    }

	    @Override
	    public void onClickTitleLeft(View view) {
	        super.onClickTitleLeft(view);
	        finish();
	    }

	    public void onClickMark(View view) {
	        try
	        {
	            // The market: URI names this app's own package; if no activity handles it,
	            // startActivity throws and the catch shows start_market_error instead of crashing.
	            Uri uri = Uri.parse("market://details?id=" + getPackageName());
	            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(goToMarket);
	        }catch(Exception e)
	        {
	            Toast.makeText(this, R.string.start_market_error, 300).show();
	        }
	    }
}
