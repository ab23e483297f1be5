/*
 * Custom action bar that inflates its own layout and keeps two action rows, one of them current.
 * Expected order: switchActions flips the current row and sets animating; inflateActions,
 * clearActions and setActionBarBackground then work on the new current row; and animateSwitch
 * makes it visible, hides the other row and plays the animations once. Size changes are passed to
 * an optional BoundsListener.
 */
package com.tencent.gallerymanager.gallery.ui.imp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.meitusiyu.R;

/**
 * 类的描述: 应用正常的自定义的action bar
 */
public class TencentActionBar extends RelativeLayout  {

    public static final int NAVIGATION_MODE_STANDARD = 0;

    public static final int NAVIGATION_MODE_LIST = 1;

    public static final int NAVIGATION_MODE_TABS = 2;

    private FrameLayout actionsFrame ;

    private BoundsListener sizeListener;

    private LinearLayout topActionsA;

    private LinearLayout topActionsB;

    private LinearLayout currentActions;
    
    private Context context;

    private LayoutInflater inflater;

    /**
     * Set by switchActions and cleared by animateSwitch, so one switch plays one animation.
     */
    boolean animating = false ;

    public TencentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, so findViewById
        // below can find both rows.
        inflate(context, R.layout.tencent_actionbar, this);
        topActionsA = (LinearLayout) findViewById(R.id.top_actions);
        topActionsB = (LinearLayout) findViewById(R.id.top_actions_second);
        // The first row starts current.
        currentActions= topActionsA;
    }

    /**
     * Empties the current row, then inflates layoutId into it. With a non-null root, inflate
     * returns that root, so the result is the row itself rather than the new child, or null if
     * there is no current row.
     */
    public View inflateActions(int layoutId) {
        View action = null ;
        clearActions();
        if (currentActions != null) {
            action = LinearLayout.inflate(context, layoutId, currentActions);
        }
        return action;
    }

    /**
     * Changes only which row is current; visibility stays the same until animateSwitch.
     */
    public void switchActions(){
        animating = true ;
        if(currentActions == topActionsA){
            currentActions = topActionsB ;
        }else{
            currentActions =topActionsA ;
        }
    }

    public void animateSwitch(Animation an,Animation an2){
        // Does nothing unless switchActions has run since the last call. The outgoing row becomes
        // INVISIBLE, so it keeps its space, before an2 plays on it, and an null animation is
        // skipped.
        if(animating){
            animating = false ;
            currentActions.setVisibility(View.VISIBLE);
            if(currentActions == topActionsA){
                topActionsB.setVisibility(View.INVISIBLE);
                if(an2 != null ) {
                    topActionsB.startAnimation(an2);
                }
            }else{
                topActionsA.setVisibility(View.INVISIBLE);
                if(an2 != null ) {
                    topActionsA.startAnimation(an2);
                }
            }
            if(an != null ) {
                currentActions.startAnimation(an);
            }
        }
    }

    /**
     * Removes children from the current row only, leaving the other row as it is.
     */
    public void clearActions() {
        currentActions.removeAllViews();
    }

    public void setActionBarBackground(int resid){
        currentActions.setBackgroundResource(resid);
    }


    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        if (sizeListener != null) {
            // Called after the superclass has handled the new size.
            sizeListener.onBoundsChanged(newWidth ,newHeight ,oldWidth ,oldHeight );
        }
    }

    public void setSizeChangedListener(BoundsListener sizeListener) {
        this.sizeListener = sizeListener;
    }

}
