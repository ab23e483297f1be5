/*
 * Binds a list of WhisperImageBean objects into fixed 100dp square ImageViews, one per grid cell.
 * The ImageFetcher is made once from the application's host for the hosting activity. Each bind
 * resets the cell to gray before starting the thumbnail fetch.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.DisplayUtil;
import com.tencent.imagefetcher.ImageFetcher;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;

/**
 * A grid of whisper thumbnails (MyWhisperActivity): each cell shows the picture of one
 * WhisperImageBean.
 */
public class MyWhisperListAdapter extends BaseAdapter {
    private final Context context;
    private final ImageFetcher imageFetcher;
    private ArrayList items = new ArrayList();

    public MyWhisperListAdapter(Context context) {
        this.context = context;
        // The context must be a FragmentActivity whose application is a CommonApplication with a
        // WhisperActivityHost host; otherwise these casts throw ClassCastException.
        this.imageFetcher = ((WhisperActivityHost) ((CommonApplication) context.getApplicationContext()).getHost())
                .createImageFetcher((FragmentActivity) context);
    }

    /** Replaces the whispers shown; null shows none. */
    public void setItems(ArrayList items) {
        // A non-null list is kept as given, not copied.
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is a bare ImageView with no holder, so a recycled view can be reused directly.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = DisplayUtil.dpToPx(context, 100);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        WhisperImageBean bean = (WhisperImageBean) items.get(position);
        // Resetting to gray first keeps a recycled cell from showing another whisper's picture. A
        // null or empty thumbUrl leaves the cell gray.
        imageView.setImageResource(R.drawable.tw_bg_gray);
        if (bean.thumbUrl != null && bean.thumbUrl.length() > 0) {
            // "/120" is appended to the thumbnail URL, as in the message centre's rows.
            imageFetcher.loadImage(bean.thumbUrl + "/120", imageView, R.drawable.tw_bg_gray);
        }
        return imageView;
    }
}
