/*
 * Binds chat beans to rows inflated from one layout holding both a left and a right side, picking
 * the side by comparing the bean's msgSeq with the signed-in account's userId. Text gets emoji
 * spans; images load on the application's ThreadPool, and each holder keeps its current task so a
 * later bind can cancel it. On the right side the bean's revision and deleted fields decide
 * whether a sending spinner, an upload percentage or an error icon shows. loadBitmap and
 * decodeBitmap read image bytes from the application's thumbnail cache into a pooled buffer and
 * decode them.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.ConfigUtil;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.cluster.BitmapDecoder;
import com.tencent.gallerymanager.gallery.cluster.DecodeBuffer;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.ThumbnailCache;
import com.tencent.gallerymanager.gallery.util.CancelSignal;
import com.tencent.gallerymanager.gallery.util.ThreadPool;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.view.ChatImageView;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat message adapter. Messages from the other user go in the left layout and the user's own in
 * the right, which holds the sending and failed views. Type 1 is text and type 2 is an image.
 */
public class ChatListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount works before setMessages is called.
     */
    List messages = new ArrayList();
    Context context = null;
    ThreadPool taskLoader = null;
    WhisperItemClickListener callback = null;
    ListView listView = null;
    WhisperActivityHost chatManager = null;

    /**
     * The context must be an Activity whose layout already holds list_chat_content, and its
     * application must be both a GalleryApp and a CommonApplication, or the casts fail. Only the
     * application context is kept for inflating and formatting.
     */
    public ChatListAdapter(Context context) {
        this.listView = (ListView) ((Activity) context).findViewById(R.id.list_chat_content);
        this.context = context.getApplicationContext();
        this.taskLoader = ((GalleryApp) context.getApplicationContext()).getThreadPool();

        this.chatManager = (WhisperActivityHost) ((CommonApplication) this.context).getHost();
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller has to do
     * that.
     */
    public void setMessages(List list) {
        this.messages = list;
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rView = convertView;
        ChatViewHolder holder = null;
        if (rView == null) {
            rView = LayoutInflater.from(this.context).inflate(R.layout.tw_list_item_chat, null);
            holder = new ChatViewHolder(this);
            holder.timeText = (TextView) rView.findViewById(R.id.txt_chat_time);
            holder.leftLayout = rView.findViewById(R.id.view_chat_content_layout_left);
            holder.leftText = (TextView) rView.findViewById(R.id.txt_chat_content_left);
            holder.leftImage = (ChatImageView) rView.findViewById(R.id.img_chat_content_left);
            holder.rightLayout = rView.findViewById(R.id.view_chat_content_layout_right);
            holder.errorImage = (ImageView) rView.findViewById(R.id.img_chat_error_right);
            holder.imgProgress = rView.findViewById(R.id.msg_send_img_progress_right);
            holder.imgProgressText = (TextView) rView.findViewById(R.id.img_progress_text_right);
            holder.rightText = (TextView) rView.findViewById(R.id.txt_chat_content_right);
            holder.rightImage = (ChatImageView) rView.findViewById(R.id.img_chat_content_right);
            holder.sendProgress = rView.findViewById(R.id.msg_send_progress_right);
            // These two lookups use the same ids as imgProgress and imgProgressText, so each pair
            // of fields refers to one view.
            holder.rightImgProgress = rView.findViewById(R.id.msg_send_img_progress_right);
            holder.rightImgProgressText = (TextView) rView.findViewById(R.id.img_progress_text_right);
            
            rView.setTag(holder);
        } else {
            holder = (ChatViewHolder) rView.getTag();
        }
        WhisperChatInfoBean imBean = (WhisperChatInfoBean) this.messages.get(position);
        // show the time only when at least 300 time units passed since the previous message
        if (position == 0 || (imBean.createTime >= ((WhisperChatInfoBean) messages.get(position - 1)).createTime && imBean.createTime - ((WhisperChatInfoBean) messages.get(position - 1)).createTime >= 300)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(ConfigUtil.formatTime(context, imBean.createTime, true));
        } else {
            holder.timeText.setVisibility(View.INVISIBLE);
        }
        // Each branch hides the other side and the unused text or image view, because a recycled
        // row may still show them from an earlier message.
        if (imBean.msgSeq != chatManager.getAccountMgr().userId) {
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.GONE);
            if (imBean.chatKind == 1) {
                holder.leftText.setText(EmojiUtils.addEmojiSpans(imBean.lastText, context));
                holder.leftText.setBackgroundResource(R.drawable.tw_bubble_push_selector);
                holder.leftText.setVisibility(View.VISIBLE);
                holder.leftImage.setVisibility(View.GONE);
            } else if(imBean.chatKind == 2){
                holder.leftImage.setBackgroundResource(R.drawable.tw_bubble_push_selector);
                holder.leftImage.setVisibility(View.VISIBLE);
                holder.leftText.setVisibility(View.GONE);
                // A new load starts only when the view reports it needs this URL; cancelling the
                // holder's previous task first keeps at most one load running per holder.
                if (imBean.mediaUrl != null && holder.leftImage.needsReload(imBean.mediaUrl)) {
                	if (holder.loadTask != null) holder.loadTask.cancel();
                	holder.loadTask = taskLoader.submit(
                            	new AvatarBitmapLoader(this, imBean.mediaUrl),
                            	new ImageDecodeCallback(this, holder, imBean.mediaUrl, position));
                	 AppLog.debug(ChatListAdapter.class.getSimpleName(), imBean.mediaUrl + ", " + holder.toString());
                	}
                View rootView = (View) rView.getParent();
                // Images of deleted beans get no click listener, and setting null clears one left
                // on a recycled row.
                if (imBean.deleted == 0) {
                    holder.leftImage.setOnClickListener(new ChatImageClickListener(this,holder, rootView, imBean));
                } else {
                    holder.leftImage.setOnClickListener(null);
                }
            }
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            if (imBean.chatKind == 1) {
                holder.rightText.setText(EmojiUtils.addEmojiSpans(imBean.lastText, context));
                holder.rightText.setBackgroundResource(R.drawable.tw_bubble_receive_selector);
                holder.rightText.setVisibility(View.VISIBLE);
                holder.rightImage.setVisibility(View.GONE);
        
                // Revision 1 shows the spinner beside the text and hides the error icon.
                if (imBean.revision == 1) {
                    holder.sendProgress.setVisibility(View.VISIBLE);
                    holder.errorImage.setVisibility(View.GONE);
                } else {
                    holder.sendProgress.setVisibility(View.GONE);
                    holder.rightImgProgress.setVisibility(View.GONE);
                }
                // Text rows never show the image upload progress, whatever their revision.
                holder.rightImgProgress.setVisibility(View.GONE);
                holder.rightImgProgressText.setVisibility(View.GONE);
            }
            else if(imBean.chatKind == 2){
                holder.rightImage.setBackgroundResource(R.drawable.tw_bubble_receive_selector);
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.rightText.setVisibility(View.GONE);
                
                if (imBean.mediaUrl != null && holder.rightImage.needsReload(imBean.mediaUrl)) {
                    if (holder.loadTask != null) holder.loadTask.cancel();
                    holder.loadTask = taskLoader.submit(
                        	new AvatarBitmapLoader(this, imBean.mediaUrl),
                        	new ImageDecodeCallback(this, holder, imBean.mediaUrl, position));
                	}
                
                if (imBean.revision == 1) {
                    holder.rightImgProgress.setVisibility(View.VISIBLE);
                    holder.rightImgProgressText.setVisibility(View.VISIBLE);
                    // Upload progress is shown as a percent, e.g. a progress of 45 reads "45%".
                    holder.rightImgProgressText.setText(imBean.progress + "%");
                    holder.errorImage.setVisibility(View.GONE);
                } else {
                    holder.rightImgProgress.setVisibility(View.GONE);
                    holder.rightImgProgressText.setVisibility(View.GONE);
                }
                holder.sendProgress.setVisibility(View.GONE);
                
                View rootView = (View) rView.getParent();
                if (imBean.deleted == 0) {
                	holder.rightImage.setOnClickListener(new ChatImageClickListener(this, holder, rootView, imBean));
                } else {
                	holder.rightImage.setOnClickListener(null);
                }
            }
            // The listener is set on each right-side bind, even while the icon is hidden, so a
            // recycled row always carries this row's position.
            holder.errorImage.setOnClickListener(new ChatItemClickListener(this,position));
            // The error icon shows only when deleted is nonzero and revision is neither 1 nor 2;
            // deleted 1 with revision 3 shows it and hides the upload progress, while deleted 1
            // with revision 2 hides it.
            if ((imBean.deleted == 0) || imBean.revision == 1 || imBean.revision == 2) {
                holder.errorImage.setVisibility(View.GONE);
            } else {
                holder.errorImage.setVisibility(View.VISIBLE);
                holder.rightImgProgress.setVisibility(View.GONE);
                holder.rightImgProgressText.setVisibility(View.GONE);
            }
        }
        return rView;
    }

    public void setCallback(WhisperItemClickListener callback) {
        this.callback = callback;
    }
    
    /**
     * Decodes the given byte range into an ARGB_8888 bitmap through BitmapDecoder, passing the
     * cancel signal and MediaItem's bitmap pool.
     */
    Bitmap decodeBitmap(CancelSignal cancel, int type, byte[] data, int offset, int length) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapDecoder.decode(cancel, data, offset, length,
                               opts, MediaItem.getBitmapPool());
    }
    
    /**
     * Looks up the bytes for path and type in the application's thumbnail cache and decodes them,
     * returning null when the entry is missing or the job was cancelled after the lookup.
     */
    Bitmap loadBitmap(CancelSignal cancel, int type, String path) {
        ThumbnailCache miniThumbBytes = ((GalleryApp) context.getApplicationContext()).getThumbnailCache();
        DecodeBuffer buffer = MediaItem.getBufferPool().acquire();
        try {
            boolean found = miniThumbBytes.getImageData(path, type, buffer);
            if (cancel.isCancelled()) return null;
            if (!found) return null;
            return decodeBitmap(cancel, type, buffer.data, buffer.offset, buffer.length);
        } finally {
            // The pooled buffer goes back on every path, including the early null returns and a
            // decode exception, so the pool is not drained.
            MediaItem.getBufferPool().release(buffer);
        }
    }
}
