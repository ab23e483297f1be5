/*
 * A focusable, clickable cell that shows an icon above a label inflated from a layout. Its pressed
 * look follows keyboard focus as well as touch. Its icon and text color switch between a usable
 * and an unusable pair registered through setIconRes, which must be called before setIconByUsAble
 * has any visible effect. getId and setId work on a separate mIconId rather than the view's own
 * id.
 */
package com.tencent.miniqqmusic.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqdemo.R;

public class IconItem extends RelativeLayout{
	/**
	 * -1 means no resource was registered, and setIconByUsAble then leaves the image untouched.
	 */
	private int iconID = -1;
	private int unusableID = -1;
	protected ImageView mImage;
	protected TextView mLabel;
	protected int mIconId;
	private boolean mUsAble = true;

	/**
	 * Resolved once in the constructor from color resources, so later theme changes are not picked
	 * up.
	 */
	private final int textColor;
	private final int textDisableColor;
	
	public IconItem(Context context, int iconId, View.OnClickListener l){
		super(context);
        textColor=context.getResources().getColor(R.color.mini_iconItem_textColor);
        textDisableColor=context.getResources().getColor(R.color.mini_iconItem_unable_textColor);
            
		LayoutInflater.from(context).inflate(R.layout.mini_qqmusic_iconitem, this);

        mIconId = iconId;
    	mImage = (ImageView) findViewById(R.id.icon);
        mLabel = (TextView) findViewById(R.id.label);
        this.setFocusable(true);
        this.setOnClickListener(l);

	}
	
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Children draw as pressed while the item is either pressed or focused, so a D-pad-focused
        // item stays highlighted.
        dispatchSetPressed(isPressed() || isFocused());
    }
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Without this, releasing a touch on a focused item would clear its children's pressed
        // highlight.
        if (!pressed && isFocused()) {
            dispatchSetPressed(true); 
        }
    }
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        dispatchSetPressed(gainFocus);
    }
    
	public void setText(int resId) {
		mLabel.setText(resId);
	}
	
	public void setText(String text){
		mLabel.setText(text);
	}

	/**
	 * Changes only whether clicks are accepted; icon and label color stay as they are.
	 */
	public void setEnable(Boolean bEnable) {
		this.setClickable(bEnable);
	}

	@Override
	public void setId(int iconId) {
		mIconId = iconId;
	}

	@Override
	public int getId() {
		return mIconId;
	}
	
	/**
	 * Returns the flag last passed to setIconByUsAble, true until then.
	 */
	public  boolean isUnable(){
		return mUsAble;
	}
	
	public void setIconRes(int resUsable,int resUnUsable){
		iconID = resUsable;
		unusableID = resUnUsable;
	}
	
	/**
	 * After setIconRes(a, b), passing false shows b with the disabled color. If b was never set
	 * (-1), the else branch shows a with the normal color although mUsAble is false.
	 */
	public void setIconByUsAble(boolean bUsable){
		mUsAble = bUsable;
		if(!mUsAble && unusableID != -1){
			mImage.setImageResource(unusableID);
			mLabel.setTextColor(textDisableColor);
			
		}else{
			if(iconID != -1){
				mImage.setImageResource(iconID);
				mLabel.setTextColor(textColor);
			}
			
		}
	}
}
