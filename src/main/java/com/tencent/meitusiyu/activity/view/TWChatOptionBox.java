/*
 * Row of three image buttons inflated into this layout. The first two announce a choice through
 * local broadcasts and hide the box, and the third opens a three-item dialog whose clicks go to
 * the listener from setBlockListener. Without that listener, a toast is shown instead. Any touch
 * that reaches the box itself hides it.
 */
package com.tencent.meitusiyu.activity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.common.util.FileUtils;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.MissionUtil;

public class TWChatOptionBox extends LinearLayout implements View.OnClickListener {

    private Context context;

    private LayoutInflater inflater;
    private ImageView emoButton, picButton, blockButton;
    private View contentView;
    private DialogInterface.OnClickListener blockListener;

    public TWChatOptionBox(Context context) {
        super(context);
        initView(context);
    }

    public TWChatOptionBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with this as root attaches the layout and returns this, so hiding contentView
        // hides the whole box.
        contentView = inflater.inflate(R.layout.tw_sendprivatemsg, this);
        emoButton = (ImageView)findViewById(R.id.privatemsg_emo);
        picButton = (ImageView)findViewById(R.id.privatemsg_pic);
        blockButton = (ImageView)findViewById(R.id.privatemsg_block);
        emoButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        blockButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so after ACTION_DOWN this view receives no
        // further events of that gesture.
        contentView.setVisibility(View.GONE);
        return false;
    }

    public void setBlockListener(DialogInterface.OnClickListener listener) {
        blockListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privatemsg_emo: {
                // Receivers must register for this exact action string to learn that the emoticon
                // option was chosen.
                MissionUtil.sendLocalBroadcast(new Intent("private_msg_choose_emo"));
                contentView.setVisibility(View.GONE);
                break;
            }
            case R.id.privatemsg_pic: {
                // Low storage only triggers a warning; the picture broadcast is still sent.
                if (FileUtils.isSdCardMounted() && FileUtils.isStorageLow()) {
                    Toast.makeText(context, context.getString(R.string.low_memory), Toast.LENGTH_SHORT).show();
                }
                MissionUtil.sendLocalBroadcast(new Intent("private_msg_choose_pic"));
                contentView.setVisibility(View.GONE);
                break;
            }
            case R.id.privatemsg_block: {
                // A null listener is what disables blocking.
                if (blockListener == null) {
                    Toast.makeText(context, getResources().getString(R.string.tw_chat_block_disabled), Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle(getResources().getString(R.string.tw_chat_block_title));
                    // Item order fixes the index the listener receives: 0 and 1 for the two
                    // options, 2 for cancel, which the listener must handle too.
                    alert.setItems(new String[]{
                                    getResources().getString(R.string.tw_chat_block_option1),
                                    getResources().getString(R.string.tw_chat_block_option2),
                                    getResources().getString(R.string.home_more_action_cancel)
                            },
                            blockListener
                    );
                    alert.show();
                }
                break;
            }
        }
    }
}
