/*
 * Shows detail comments, each with its nick in the bean's color, a formatted time and
 * emoji-rendered content, plus the quoted root comment when the item replies to one. The emoji
 * codes from AppConfig.emojiCodes are turned once, when the class loads, into one regex and a
 * code-to-index map, and applyEmoji uses both to lay image spans over each match. Taps on the
 * more-action view, the time and the row pass the position to separate listener classes built from
 * this adapter.
 */
package com.tencent.meitusiyu.activity.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.common.util.ConfigUtil;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailCommentListViewAdapter extends BaseAdapter {
	private List comments = new ArrayList();
	private Context context = null;
	OnCommentClickListener listener;
	
	/**
	 * This initializer runs buildEmojiPattern, which also fills emojiIndex; emojiIndex must keep
	 * having no initializer of its own, since one would run after this line and replace the filled
	 * map.
	 */
	private static Pattern emojiPattern = buildEmojiPattern();
    private static HashMap emojiIndex;
    
	public DetailCommentListViewAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Removes the first comment whose commentId equals the argument and returns true; it returns
	 * right after removing because advancing the iterator after a list change can throw
	 * ConcurrentModificationException. No notify is sent.
	 */
	public boolean removeComment(long timestamp) {
	    for (Iterator iterator = comments.iterator(); iterator.hasNext();) {
            DetailCommentBean type = (DetailCommentBean) iterator.next();
            if(type.commentId == timestamp) {
                comments.remove(type);
                return true;
            }
            
        }
        return false;
	    
	}
	
	public void addComments(List  list) {
		// Null or empty input is ignored without a refresh.
		if(list == null || list.size() < 1) {
			return;
		}
		this.comments.addAll(list);
		this.notifyDataSetChanged();
	}
	
	public void clearComments(){
		if (comments != null)
			comments.clear();
	}
	
	public void addComment(DetailCommentBean comment) {
		// New comments go to the top, index 0, ahead of the loaded ones.
		this.comments.add(0, comment);
		this.notifyDataSetChanged();
	}
	
	public void setListener(OnCommentClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return this.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return (position<comments.size() ) ? this.comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rView = convertView;
		CommentViewHolder holder = null;
		if(rView == null) {
			rView = LayoutInflater.from(this.context).inflate(R.layout.tw_list_item_detailcomment, null);
			holder = new CommentViewHolder(this);
			rView.setTag(holder);
			holder.nickText = (TextView) rView.findViewById(R.id.txt_nick);
			holder.timeText = (TextView) rView.findViewById(R.id.txt_time);
			holder.contentText = (TextView) rView.findViewById(R.id.txt_content);
			holder.rootCommentView = rView.findViewById(R.id.view_root_comment);
			holder.rootNickText = (TextView) rView.findViewById(R.id.txt_root_nick);
			holder.rootTimeText = (TextView) rView.findViewById(R.id.txt_root_time);
			holder.rootContentText = (TextView) rView.findViewById(R.id.txt_root_content);
			holder.moreActionView = (View) rView.findViewById(R.id.tw_detail_listview_more_action_img);
			holder.commentRootView = rView.findViewById(R.id.tw_list_comment_root);
		} else {
			holder = (CommentViewHolder) rView.getTag();
		}
		
		DetailCommentBean item = (DetailCommentBean) this.comments.get(position);
		holder.nickText.setText(item.displayName);
		holder.nickText.setTextColor(context.getResources().getColor(item.colorRes));
		holder.timeText.setText(ConfigUtil.formatTime(context, item.time, false));
		holder.contentText.setText(applyEmoji(item.content));
		// Listeners are built anew on each bind so they carry this row's position rather than that
		// of a recycled row's earlier item.
		holder.moreActionView.setOnClickListener(new CommentOptionClickListener(this, position));
		holder.timeText.setOnClickListener(new CommentMoreClickListener(this, position));
		holder.commentRootView.setOnClickListener(new CommentAvatarClickListener(this, position));
		// The quoted root comment appears only when replyId is nonzero and the root bean is
		// present.
		if(item.replyId == 0 || item.replyTo == null) {
			holder.rootCommentView.setVisibility(View.GONE);
		} else {
			holder.rootCommentView.setVisibility(View.VISIBLE);
			holder.rootNickText.setText(item.replyTo.displayName);
			holder.rootNickText.setTextColor(context.getResources().getColor(item.replyTo.colorRes));

			holder.rootTimeText.setText(ConfigUtil.formatTime(context, item.replyTo.time, false));
			holder.rootContentText.setText(applyEmoji(item.replyTo.content));
		}

		return rView;
	}
	
	private static Pattern buildEmojiPattern() {
        // Each code is wrapped by Pattern.quote so regex symbols in it match literally, and the
        // codes are joined by '|' before the last '|' is replaced with ')'. For codes a and b the
        // result is (\Qa\E|\Qb\E). Alternatives are tried in array order, so a code that is a
        // prefix of a later one wins.
        StringBuilder sb = new StringBuilder(AppConfig.emojiCodes.length * 3);
        sb.append('(');
 
        emojiIndex = new HashMap();
        for (int index = 0; index < AppConfig.emojiCodes.length; index++) {
            String emoji = AppConfig.emojiCodes[index];
            emojiIndex.put(emoji, index);
            sb.append(Pattern.quote(emoji)).append('|');
        }
        sb.replace(sb.length() - 1, sb.length(), ")");
 
        return Pattern.compile(sb.toString());
    }
	
	private CharSequence applyEmoji(CharSequence text) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		Matcher matcher = emojiPattern.matcher(text);
		while (matcher.find()) {
			String group = matcher.group();
			// Every match comes from the same codes that fill emojiIndex, so the lookup finds an
			// index; the span's resource is the base id plus that index, e.g. the third code uses
			// the base plus 2.
			int index = (Integer) emojiIndex.get(group);
			// emoji drawables follow each other starting at this resource id
			ImageSpan span = new ImageSpan(context, index + 2130837544);
			// Adding spans does not change the text, so the matcher's offsets in text hold in ssb;
			// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
			ssb.setSpan(span, matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

}
