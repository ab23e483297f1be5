/*
 * Adapts a list of WhisperImageBean items to WisperImageItem views, giving each a placeholder
 * background by position, the shared loading flag and the showInfo setting. The adapter works on
 * the list the caller passes in, so appendItems and removeItemById change that same list.
 * setLikeState and incrementCount edit one bean in place and return its position, and showResult
 * uses that position to refresh the matching visible row from an Intent.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.imagefetcher.ImageFetcher;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.view.WisperImageItem;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AroundListViewAdapter extends BaseAdapter {

    /**
     * Read by getView at each bind; an AtomicBoolean makes a value set on another thread visible
     * to the binding thread.
     */
    private AtomicBoolean loadingFlag = new AtomicBoolean(false);
    private boolean showInfo = true;
    int[] bgResIds = { R.drawable.tw_bg_gray, R.drawable.tw_bg_green, R.drawable.tw_bg_blue, R.drawable.tw_bg_orange, R.drawable.tw_bg_pink, R.drawable.tw_bg_yellow };
    List items = null;
    Context context = null;
    ImageFetcher imageFetcher = null;

    public AroundListViewAdapter(Context activity, List items, ImageFetcher imageFetcher) {
        this.context = activity;
        this.items = items;
        this.imageFetcher = imageFetcher;
        // Both constructors unpause the fetcher, so images load as soon as rows bind.
        this.imageFetcher.setPaused(false);
    }
    
    public AroundListViewAdapter(Context activity, List items, ImageFetcher imageFetcher, boolean showInfo) {
        this.context = activity;
        this.items = items;
        this.imageFetcher = imageFetcher;
        this.imageFetcher.setPaused(false);
        this.showInfo = showInfo;
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        return this.items.get(position);
    }

    @Override
    public boolean isEmpty() {
        // Reports empty also when the list or the context is null, not only when there are no
        // items.
        if (this.items == null || this.items.size() <= 0 || this.context == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WisperImageItem wii = null;
        if (convertView != null) {
            // A recycled row is reused as is; its fetcher was set when it was first created.
            wii = (WisperImageItem) convertView;
        } else {
            wii = new WisperImageItem(this.context);
            wii.imageFetcher = this.imageFetcher;
        }
        
        WhisperImageBean imageBean = (WhisperImageBean) this.items.get(position);
        boolean loading = loadingFlag.get();
        // The placeholder cycles through the six backgrounds by position.
        // For example, position 7 gets index 7 % 6 = 1, which is tw_bg_green.
        int placeholderRes = bgResIds[position % bgResIds.length];
        wii.bind(imageBean, placeholderRes, loading, this.showInfo);

        return wii;
    }

    public void appendItems(List items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void startLoading() {
         loadingFlag.set(true);
    }

    public void stopLoading() {
        loadingFlag.set(false);
    }

    /**
     * Scans from startPosition up to but not including endPosition for the first bean with imgId
     * and returns its position, or -1 on no match or a rejected range; a zero imgId is always
     * rejected. A like raises height by one and sets isLarge to 1; an unlike sets isLarge to 0 and
     * lowers height, never below 0, so height 5 becomes 4 while 1 or 0 become 0.
     */
    public int setLikeState(int startPosition, int endPosition, long imgId, boolean isLike) {
        int index = -1;
        if (this.items == null
                || this.items.size() < 1
                || imgId == 0
                || startPosition > this.items.size() + 1
                || endPosition > this.items.size() + 1
                || startPosition > endPosition) {
            return index;
        }
        
        for (int i = startPosition; i < endPosition; i++) {
            // The guard lets the bounds reach items.size() + 1, so this stops the scan after the
            // last real item.
            if (i >= items.size()) {
                break;
            }
            
            WhisperImageBean bean = (WhisperImageBean) this.items.get(i);
            if (bean.imageId == imgId) {
                if (isLike) {
                    bean.height++;
                    bean.isLarge = 1;
                } else {
                    bean.isLarge = 0;
                    if (bean.height > 1) {
                        bean.height--;
                    } else {
                        bean.height = 0;
                    }
                }
                index = i;
                break;
            }
        }
        
        return index;
    }

    /**
     * Same guarded scan as setLikeState over [current, i); the first bean whose imageId equals id
     * has its rotation raised by one and its position returned, else -1.
     */
    public int incrementCount(int current, int i, long id) {

        int index = -1;
        if (this.items == null
                || this.items.size() < 1
                || id == 0
                || current > this.items.size() + 1
                || i > this.items.size() + 1
                || current > i) {

            return index;
        }
        for (int j = current; j < i; j++) {
            if (j >= items.size()) {
                break;
            }
            WhisperImageBean bean = (WhisperImageBean) this.items.get(j);
            if (bean.imageId == id) {
                bean.rotation++;
                index = j;
                break;
            }
        }
        return index;

    }

    /**
     * Shows a successful like (mission_prize_meitusiyu) or comment (mission_comment_siyu) result
     * on the whisper's row of the list, where the list holds that whisper.
     */
    public void showResult(ListView listView, Intent intent) {
        // A missing wid yields 0, which both search methods reject, so index stays -1.
        long wid = intent.getLongExtra("wid", 0);
        int index = -1;
        if ("mission_prize_meitusiyu".equals(intent.getAction())) {
            if (intent.getBooleanExtra("isOk", false)) {
                // A missing prize extra counts as a like.
                index = setLikeState(0, getCount(), wid, intent.getBooleanExtra("prize", true));
            }
        } else if (intent.getIntExtra("ret", -1) == 0) {
            index = incrementCount(0, getCount(), wid);
        }
        // Child views exist only for visible rows, so the list position is shifted by the first
        // visible one: position 12 with row 10 first visible is child 2. For index -1 or an
        // off-screen row getChildAt returns null and the instanceof check skips the refresh.
        View row = listView.getChildAt(index - listView.getFirstVisiblePosition());
        if (index >= 0 && row instanceof WisperImageItem) {
            ((WisperImageItem) row).refreshLikeState();
        }
    }

    /**
     * Removes the first bean whose imageId equals id, notifies the list and returns its old
     * position; returns -1 without change for a null or empty list, a zero id or no match.
     */
    public int removeItemById(long id) {
        int index = -1;
        if (this.items == null || this.items.size() < 1 || id == 0) {
            return index;
        }

        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (i >= items.size()) {
                break;
            }
            WhisperImageBean bean = (WhisperImageBean) this.items.get(i);
            if (bean.imageId == id) {
                index = i;
                this.items.remove(i);
                this.notifyDataSetChanged();
                break;
            }
        }
        return index;
    }
}
