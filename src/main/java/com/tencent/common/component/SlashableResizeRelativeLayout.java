/*
 * A swipeable layout that also reports size changes to an optional SizeChangeListener and routes
 * plain clicks to an ItemClickListener through a ClickForwarder.
 */
package com.tencent.common.component;

import android.content.Context;
import android.util.AttributeSet;

public class SlashableResizeRelativeLayout extends SlashableRelativeLayout {
	private SizeChangeListener	sizeListener;
	ItemClickListener			clickListener;
	public SlashableResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlashableResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlashableResizeRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        if(sizeListener != null) {
            sizeListener.onResize(w, h, oldw, oldh);
        }
	}

	public void setSizeListener(SizeChangeListener sizeListener) {
		this.sizeListener = sizeListener;
	}
	
	/**
	 * Only a non-null listener installs a ClickForwarder; passing null clears the field but leaves
	 * any forwarder already installed.
	 */
	public void setClickListener(ItemClickListener itemClickListener) {
		clickListener = itemClickListener;
		if (clickListener != null) {
			setOnClickListener(new ClickForwarder(this));
		}
	}
}
