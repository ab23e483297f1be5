/*
 * Shows and edits the account's sex as one of two markers. bindData reads the value from the
 * account manager: 1 shows the male marker, and any other value, including an unset one, shows the
 * female marker. A tap on either choice switches the markers, writes 1 or 2 back and saves the
 * account at once.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.meitusiyu.R;

public class TWModifySexActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tw_activity_setting_modify_sex);
		setTitleName(getResources().getString(R.string.tw_settting_modifysex_title));
		// These defaults are overwritten by bindData straight after, so the stored value decides
		// what is shown.
		findViewById(R.id.img_sex_female).setVisibility(View.GONE);
		findViewById(R.id.img_sex_male).setVisibility(View.VISIBLE);
		bindData();
	}

	private void bindData() {
		int sex = app.getAccountMgr().sex;
		// Only 1 counts as male, so 0 or any unexpected value shows female.
		if (sex != 1) {
			findViewById(R.id.img_sex_female).setVisibility(View.VISIBLE);
			findViewById(R.id.img_sex_male).setVisibility(View.GONE);
		} else {
			findViewById(R.id.img_sex_female).setVisibility(View.GONE);
			findViewById(R.id.img_sex_male).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClickTitleLeft(View v) {
		super.onClickTitleLeft(v);
		finish();
	}

	public void onClickMale(View v) {
		findViewById(R.id.img_sex_female).setVisibility(View.GONE);
		findViewById(R.id.img_sex_male).setVisibility(View.VISIBLE);
		app.getAccountMgr().sex = 1;
		// The change is saved on every tap, so there is no separate confirm step.
		app.getAccountMgr().save();
	}

	public void onClickFemale(View v) {
		findViewById(R.id.img_sex_female).setVisibility(View.VISIBLE);
		findViewById(R.id.img_sex_male).setVisibility(View.GONE);
		app.getAccountMgr().sex = 2;
		app.getAccountMgr().save();
	}
}
