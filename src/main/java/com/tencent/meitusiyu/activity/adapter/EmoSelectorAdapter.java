package com.tencent.meitusiyu.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.common.util.DisplayUtil;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AppConfig;

import java.util.ArrayList;

/**
 * The cells of one emoji grid: either a page of 28 cells (cells start..end of the whole set, the
 * last cell of a page, 27, being the backspace key) or the recently used emojis. Emoji i is drawn
 * with drawable h001 + i, whose ids follow each other from 2130837544.
 */
public class EmoSelectorAdapter extends BaseAdapter {
    private final Context context;
    /** The emoji index of each cell; -1 is the backspace key, -2 an empty cell. */
    private final ArrayList<Integer> cells = new ArrayList<Integer>();

    /**
     * A page of the default set: cells start to end-1. Page p (start p*28) skips the p backspace
     * cells before it, so its cell i shows emoji start + i - p.
     */
    public EmoSelectorAdapter(Context context, int start, int end) {
        this.context = context;
        int page = start / 28;
        for (int i = 0; i < end - start; i++) {
            if (i == 27) {
                cells.add(-1);
            } else {
                int index = start + i - page;
                cells.add(index < AppConfig.emojiCodes.length ? index : -2);
            }
        }
    }

    /** The recent emojis, in order; with withDelete the cell 27 is the backspace key. */
    public EmoSelectorAdapter(Context context, ArrayList recentIds, boolean withDelete) {
        this.context = context;
        for (Object id : recentIds) {
            if (withDelete && cells.size() == 27) {
                break;
            }
            cells.add((Integer) id);
        }
        if (withDelete) {
            while (cells.size() < 27) {
                cells.add(-2);
            }
            cells.add(-1);
        }
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmoSelectorViewHolder holder;
        if (convertView == null) {
            ImageView imageView = new ImageView(context);
            int size = DisplayUtil.dpToPx(context, 40);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder = new EmoSelectorViewHolder(this);
            holder.imageView = imageView;
            imageView.setTag(holder);
            convertView = imageView;
        } else {
            holder = (EmoSelectorViewHolder) convertView.getTag();
        }
        int cell = cells.get(position);
        if (cell == -1) {
            holder.imageView.setImageResource(R.drawable.tw_emo_delete);
        } else if (cell == -2) {
            holder.imageView.setImageDrawable(null);
        } else {
            holder.imageView.setImageResource(cell + 2130837544);
        }
        return convertView;
    }
}
