package com.tencent.meitusiyu.activity.view;

import com.tencent.WBlog.meitusiyu.activity.TWImgItemMoreActivity;
import com.tencent.WBlog.meitusiyu.activity.TWDetailActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.meitusiyu.R;

/**
 * Listener to the onClick event on the action buttons. including the more, comment and prize buttons.
 */
class ImageItemActionListener implements View.OnClickListener {
    /** The host itemview */
    final WisperImageItem item;

    /**
     * Create the action listener to handle the click event of the action buttons.
     * @param item The host itemview.
     */
    ImageItemActionListener(WisperImageItem item) {
        this.item = item;
    }

    /** Handle the onClick event */
    @Override
    public void onClick(View v) {
        // This will raise the current item to the top.
        if( this.item.swipeEnabled
                && !this.item.isTopmost() ) {
            // While swiping is on, any click on a non-topmost item only raises it. The action
            // buttons respond only on the topmost item.
            this.item.raiseToTop();
        }
        else if(v==this.item.moreView) {
            Intent intent = new Intent(v.getContext(), TWImgItemMoreActivity.class);
            intent.putExtra("data", item.bean);
            v.getContext().startActivity(intent);
            // overridePendingTransition exists only on Activity. Other contexts, and null, skip
            // it.
            if(item.context!=null && item.context instanceof Activity) {
                // use the defined animation
                ((Activity)item.context).overridePendingTransition(R.anim.share_menu_enter, 0);
            }
        }
        else if(v==item.commentView) {
            Intent intent = new Intent(v.getContext(), TWDetailActivity.class);
            intent.putExtra("fromPage", "TWDetailActivity");
            intent.putExtra("data", item.bean);
            v.getContext().startActivity(intent);
        }
        else if(v==item.prizeView) {
            // The tag toggles between "normal" and "press". Any other tag, including null, takes
            // the else branch and sends false.
            if("normal".equalsIgnoreCase((String)item.prizeView.getTag())) {
                item.prizeView.setTag("press");
                item.sendPrize(true);
            }
            else {
                item.prizeView.setTag("normal");
                item.sendPrize(false);
            }
        }
    }
}
