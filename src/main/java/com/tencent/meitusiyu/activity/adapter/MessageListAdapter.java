/*
 * Binds WhisperChatInfoBean rows into recycled message views held by WhisperViewHolder. setItems
 * either starts a new list or appends a page, and removeItem drops one row; each calls
 * notifyDataSetChanged. getView chooses the icon, name, kind, content, time and whisper picture
 * from the bean's fields on every bind. Each view is set on every path, so a recycled row never
 * keeps the previous row's content.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.CollectionUtil;
import com.tencent.common.util.ConfigUtil;
import com.tencent.imagefetcher.ImageFetcher;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperChatInfoBean;
import com.tencent.meitusiyu.util.EmojiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the message centre (TWMessageActivity): a conversation (its latest message) or a
 * comment on or like of the user's whisper. Each row shows who (sex and nickname, else the
 * whisper's place + "用户"), what (the text, a picture, a like), when, and the whisper's picture.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final ImageFetcher imageFetcher;
    /**
     * The list holds WhisperChatInfoBean objects; getView casts each one.
     */
    private List items = new ArrayList();

    public MessageListAdapter(Context context, ImageFetcher imageFetcher) {
        this.context = context;
        this.imageFetcher = imageFetcher;
    }

    public List getItems() {
        return items;
    }

    /** The first page replaces the rows, a later one is appended. */
    public void setItems(List list, boolean append) {
        // A new list is made rather than clearing the old one, so a list handed out earlier by
        // getItems keeps its rows.
        if (!append) {
            items = new ArrayList();
        }
        // A null page on replace leaves the list empty; on append it changes nothing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The position must be in range, or remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        items.remove(position);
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
        WhisperViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tw_list_item_message, parent, false);
            holder = new WhisperViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_message_sex);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_message_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.txt_message_kind);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_message_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.txt_message_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_message_whisper);
            convertView.setTag(holder);
        } else {
            holder = (WhisperViewHolder) convertView.getTag();
        }
        WhisperChatInfoBean bean = (WhisperChatInfoBean) items.get(position);
        // A flags value of 1 gets the male icon; any other value gets the female one.
        holder.avatarView.setImageResource(bean.flags == 1 ? R.drawable.tw_ic_male : R.drawable.tw_ic_female);
        holder.nameView.setText(nameOf(bean));
        holder.timeView.setText(ConfigUtil.formatTime(bean.createTime));
        // A like row (status 20) shows fixed kind and content strings. Status 19 is labelled a
        // comment, and every other status a chat.
        if (bean.status == 20) {
            holder.statusView.setText(R.string.tw_message_kind_like);
            holder.contentView.setText(R.string.tw_message_like_text);
        } else {
            holder.statusView.setText(bean.status == 19 ? R.string.tw_message_kind_comment : R.string.tw_message_kind_chat);
            // A chatKind of 2 shows the picture tip instead of text. A null lastText is bound as
            // empty text before its emoji spans are added.
            holder.contentView.setText(bean.chatKind == 2 ? context.getString(R.string.img_msg_tip)
                    : EmojiUtils.addEmojiSpans(bean.lastText == null ? "" : bean.lastText, context));
        }
        // The first picture URL gets "/120" appended and shows the gray background until it loads.
        // Without a picture, the default drawable is set, which clears whatever a recycled row
        // showed.
        if (bean.info != null && CollectionUtil.isNotEmpty(bean.info.picUrls)) {
            imageFetcher.display(bean.info.picUrls.get(0) + "/120", holder.imageView, R.drawable.tw_bg_gray, false);
        } else {
            holder.imageView.setImageResource(R.drawable.tw_siyumeizi);
        }
        return convertView;
    }

    /** As the chat's title: the nickname unless empty or "匿名", then the place + "用户", then the default. */
    private String nameOf(WhisperChatInfoBean bean) {
        // For example, extra "匿名" with address "X" gives "X用户". An empty extra and empty address
        // give tw_default_nick.
        if (!TextUtils.isEmpty(bean.extra) && !bean.extra.equals("匿名")) {
            return bean.extra;
        }
        if (bean.info != null && !TextUtils.isEmpty(bean.info.address)) {
            return bean.info.address + "用户";
        }
        return context.getString(R.string.tw_default_nick);
    }
}
