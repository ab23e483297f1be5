/*
 * Supplies the filter grid's cells, each showing a label and an icon chosen by the same position.
 * The icon array fixes the item count, and the constructor loads the labels from a resource array.
 * getView reuses inflated rows through a ViewHolder stored as the view tag. It marks only the icon
 * at selectedIndex as selected.
 */
package com.tencent.imageviewer.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.meitusiyu.R;

public class ImageAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Shared by all instances and replaced each time an adapter is constructed; read by the same
	 * position index as filterIcons.
	 */
	private static String[] labels = null;

	/**
	 * Icon resource ids in grid order; its length is getCount, so position n shows filterIcons[n]
	 * beside labels[n].
	 */
	private final Integer[] filterIcons = { R.drawable.wb_bg_filter_pic_bn,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_play,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_play_hl,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_pausebtn,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_playbar_bg,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_playbtn,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_progressbar,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_progressbar_bg,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_progressbar_progress,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_top_china_item,
			com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_pause_hl };

	@Override
	public Object getItem(int position) {
		return getLabel(position);
	}

	public ImageAdapter(Context content) {
		this.context = content;
		labels = content.getResources().getStringArray(
				com.tencent.qqdemo.R.color.mini_currPlayList_textColor);
	}

	@Override
	public int getCount() {
		return this.filterIcons.length;
	}

	public String getLabel(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position whose icon is drawn selected; it starts at 0 so the first cell is highlighted, and
	 * setSelectedIndex only assigns it without refreshing any views.
	 */
	private int selectedIndex = 0;

	public void setSelectedIndex(int item) {
		this.selectedIndex = item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder holder;
		// Only a fresh row is inflated and searched for its children; the holder kept as the tag
		// lets a recycled convertView skip findViewById.
		if (convertView == null) {
			v = (LinearLayout) View.inflate(context, R.layout.wblogfilteritem, null);
			holder = new ViewHolder(this);
			holder.textView = (TextView) v.findViewById(R.id.textView);
			holder.imageView = (ImageView) v.findViewById(R.id.filterView);
			v.setTag(holder);
		} else {
			v = (View) convertView;
			holder = (ViewHolder) v.getTag();
		}
		holder.textView.setText(labels[position]);
		holder.imageView.setImageResource(filterIcons[position]);
		// Both branches set the flag because a recycled row may still carry the selected state
		// from the position it showed before.
		if (this.selectedIndex == position) {
			holder.imageView.setSelected(true);
		} else {
			holder.imageView.setSelected(false);
		}
		v.clearFocus();
		return v;
	}

}
