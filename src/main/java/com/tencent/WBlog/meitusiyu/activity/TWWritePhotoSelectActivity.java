/*
 * Shows the photo-source chooser layout and gives each of its three buttons its own listener
 * object: the photo, select and search buttons get SourceTwo, SourceOne and SourceZero listeners,
 * each built with this activity.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.meitusiyu.R;

public class TWWritePhotoSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 初始化界面控件设置
     */
    private void initViews() {
        this.setContentView(R.layout.tw_dialog_bg_select);

        View photoSource = this.findViewById(R.id.btn_picture_photo);
        View gallerySource = this.findViewById(R.id.btn_picture_select);
        View networkSource = this.findViewById(R.id.btn_picture_serach);

        photoSource.setOnClickListener(new SourceTwoClickListener(this));
        gallerySource.setOnClickListener(new SourceOneClickListener(this));
        networkSource.setOnClickListener(new SourceZeroClickListener(this));
    }
}
