/*
 * Grid cell view that inflates an image layout into itself and animates on touch. Touch-down plays
 * a press animation, cancel plays a release animation, and callers reach the inner ImageView
 * through getImageView to load content.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.meitusiyu.R;

public class ImageItemView extends LinearLayout {
	
	private Animation releaseAnimation;
	private Animation pressAnimation;
	private ImageView imageView;
	
	public ImageItemView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.tw_list_item_search_image_grid, this);
		setAnimationCacheEnabled(true);
		imageView = (ImageView) findViewById(R.id.tw_list_search_img_grid_img);
		
		pressAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.tw_search_img_grid_press);
		releaseAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.tw_search_img_grid_release);
	}
	
	public ImageView getImageView() {
		return imageView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = true;
		// Down, up and cancel are all reported as handled, so the view keeps receiving the rest of
		// the gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// clearAnimation stops any running animation so the new one starts from its beginning.
			clearAnimation();
			startAnimation(pressAnimation);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Touch-up fires the click listener directly; no release animation is started on this
			// path.
			performClick();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			clearAnimation();
			startAnimation(releaseAnimation);
		} else {
			// Other actions, such as move, fall through to the default handling, and its result
			// becomes the return value.
			handled = super.onTouchEvent(event);
		}
		return handled;
	}
}
