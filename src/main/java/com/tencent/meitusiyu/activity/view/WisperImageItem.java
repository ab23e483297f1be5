/*
 * A card view for one whisper image that the user can drag, fling away or tap. `init` inflates the
 * layout and wires the like, comment and more buttons, and `bind` or `reset` fill them from a
 * `WhisperImageBean`. When `swipeEnabled` is set, `onTouchEvent` drags the card by re-laying it
 * out on each move. It records the first bounds it saw so a cancel can restore them, and on
 * release it either animates a fling or treats the gesture as a tap. A tap on the topmost card
 * opens the detail activity, and a tap on any other card raises it. `raiseToTop` and
 * `sendToBottom` reorder the card among its siblings in the parent.
 */
package com.tencent.meitusiyu.activity.view;

import com.tencent.WBlog.meitusiyu.activity.TWDetailActivity;
import java.lang.reflect.Method;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.common.util.Logger;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

public class WisperImageItem extends LinearLayout {
	/**
	 * Length in milliseconds of both the legacy `TranslateAnimation` and the `AnimatorSet` fling.
	 */
	private static final int animDuration = 450;
	private static final int expireMillis = 1000 * 60 * 3;
	/**
	 * In `animateFling`, a speed above this value (pixels per second) makes the card fly further
	 * than one card size.
	 */
	private static final int flingThreshold = 900;
	/**
	 * On `ACTION_UP`, either velocity component beyond ±600 px/s counts as a fling. Anything
	 * slower is treated as a drop or a tap.
	 */
	private static final int minFlingVelocity = 600;

	WhisperImageBean bean;

	public com.tencent.imagefetcher.ImageFetcher imageFetcher;

	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);

	private WisperImgView image;

	private boolean initialized = false;

	private TextView text;

	private int touchDownX;

	private int touchDownY;

	private VelocityTracker velocityTracker;
	private int bgColor;
	private ImageView hotIcon;

	/**
	 * When false, the item never drags: `onTouchEvent` hands events to the default handling and
	 * `init` installs a plain click listener instead.
	 */
	public boolean swipeEnabled = false;

	WisperTextImage prizeView;// 点赞view
	WisperTextImage commentView;// 评论view

	ImageView moreView;// 更多

	private int startX;

	private int startY;

	private RelativeLayout root;

	/**
	 * Set once a gesture has travelled more than 4 px from its down point, so a later `ACTION_UP`
	 * is not taken as a tap.
	 */
	private boolean moved = false;
	private int rotation;
	Context context = null;
	/**
	 * `bgColor` stays 0 here, so the image background becomes a fully transparent `ColorDrawable`.
	 */
	public WisperImageItem(Context context) {
		super(context);
		rotation = 0;
		swipeEnabled = false;
		init(context);
	}

	public WisperImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.whisperStyle);
		// Styleable indices are read positionally, so their order must match
		// `R.styleable.whisperStyle`.
		rotation = a.getInt(0, 0);
		swipeEnabled = a.getBoolean(1, false);
		bgColor = a.getColor(5, Color.WHITE);
		a.recycle();
		init(context);
	}

	private void init(Context context) {

		this.context = context;
		LayoutInflater layout = LayoutInflater.from(context);
		// Inflates into `this`, so the `findViewById` calls below resolve children of this item.
		layout.inflate(R.layout.tw_item_meitu_image, this);
		setGravity(Gravity.CENTER);
		root = (RelativeLayout) findViewById(R.id.home_imgitem_root);
		root.setBackgroundColor(Color.WHITE);
		image = (WisperImgView) findViewById(R.id.home_imgitem_img);
		image.setBackgroundDrawable(new ColorDrawable(bgColor));
		hotIcon = (ImageView) findViewById(R.id.home_imgitem_hotimg);

		prizeView = (WisperTextImage)findViewById(R.id.home_imgitem_prize);
		commentView = (WisperTextImage)findViewById(R.id.home_imgitem_comment);
		moreView = (ImageView)findViewById(R.id.home_imgitem_more);

		prizeView.setOnClickListener(clickListener);
		commentView.setOnClickListener(clickListener);
		moreView.setOnClickListener(clickListener);


		text = (TextView) findViewById(R.id.home_imgitem_imgtext);
		if (rotation != 0) {
			// setRotation is looked up reflectively since older platforms lack it
			try {
				Method method = WisperImageItem.class.getMethod("setRotation",
						float.class);
				method.invoke(this, (float) rotation);
			} catch (Exception e) {
				// If the reflective call fails, the item stays unrotated and only an error is
				// logged.
				Logger.logError("=====Version Control Can't rotate home image item====",
						e);
			}
		}
		this.setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);
		// A non-swipe item relies on the default touch handling to deliver this click.
		if(!swipeEnabled) {
			this.setOnClickListener(new ImageItemClickListener(this));
		}
	}

	 /**
	  * This field initializer runs before the constructor body, so the listener already exists
	  * when `init` attaches it to the three buttons.
	  */
	 View.OnClickListener clickListener = new ImageItemActionListener(this);


	/**
	 * Returns true when the item is second to last in its parent, not last. `raiseToTop` always
	 * brings the header above the card, so a raised card ends up at index `count - 2`. Non-swipe
	 * items are always treated as topmost, and a detached item never is.
	 */
	final boolean isTopmost() {
		if (!swipeEnabled) {
			return true;
		} else {
			ViewGroup parent = (ViewGroup) this.getParent();
			if (parent == null) {
				return false;
			}
			if (parent.getChildAt(parent.getChildCount() - 2) == this) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Brings this card to the front, then re-raises the header view, if the parent has one, so the
	 * header keeps drawing above the cards.
	 */
	final void raiseToTop() {
		ViewParent parent = this.getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			View header = group.findViewById(R.id.home_title_linear);
			this.bringToFront();
			if(header != null) {
				header.bringToFront();
			}
			group.postInvalidate();
		} else {
			this.bringToFront();
			this.invalidate();
		}
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		super.onDraw(canvas);
	}

	/**
	 * Bounds captured on the first touch event ever received. `ACTION_CANCEL` snaps back to them,
	 * and they are logged.
	 */
	int savedLeft;

	int savedTop;

	int savedRight;

	int savedBottom;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!initialized) {
			initialized = true;
			savedLeft = getLeft();
			savedTop = getTop();
			savedRight = getRight();
			savedBottom = getBottom();
			Logger.log(" ====ViewGroup[" + getTag() + "]="
					+ "eventAct[" + event.getAction() +"]===First=== left: " + savedLeft
					+ " ==top: " + savedTop + "  right: " + savedRight
					+ " bottom: " + savedBottom);
		}

		if (!swipeEnabled) {
            Logger.log(" ====ViewGroup[" + getTag() + "]="
                    + "move event Can't Handle [" + event.getAction() +"]===First=== left: " + savedLeft
                    + " ==top: " + savedTop + "  right: " + savedRight
                    + " bottom: " + savedBottom);
			return super.onTouchEvent(event);
		}

		// The tracker is created lazily on the first swipe event and recycled on `UP` or `CANCEL`,
		// so each gesture starts with fresh samples.
		if(velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moved = false;
				touchDownX =  (int)event.getRawX();
				touchDownY =  (int)event.getRawY();
				// `touchDownX`/`Y` track the previous event for incremental moves. `startX`/`Y`
				// keep the gesture origin for the tap and fling tests.
				startX = touchDownX;
				startY = touchDownY;
				Logger.log("   -===ViewGroup[" + getTag()
						+ "]===ActDown======x==" + touchDownX
						+ " ===y====" + touchDownY);
				// Children draw from cached bitmaps while dragging. Every exit path of the gesture
				// turns this off again.
				setChildrenDrawingCacheEnabled(true);
				setChildrenDrawnWithCacheEnabled(true);
				break;
			case MotionEvent.ACTION_CANCEL:
				Logger.log(" ====ViewGroup[" + getTag() + "]====ActCANCEL==="
						+ " left: " + savedLeft
						+ " ==top: " + savedTop + "  right: " + savedRight
						+ " bottom: " + savedBottom);
				layout(savedLeft, savedTop, savedRight, savedBottom);
				setChildrenDrawingCacheEnabled(false);
				setChildrenDrawnWithCacheEnabled(false);
				if(velocityTracker != null) {
					velocityTracker.clear();
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_UP:
				int offsetX = ((int)event.getRawX() - startX);
				int offsetY = ((int)event.getRawY() - startY);
				VelocityTracker tracker = velocityTracker;
				// Units of 1000 give velocities in pixels per second, which is the scale
				// `minFlingVelocity` and `flingThreshold` are compared against.
				tracker.computeCurrentVelocity(1000);
				int velocityX = (int) tracker.getXVelocity();
				int velocityY = (int) tracker.getYVelocity();
				Logger.d("=====ViewGroup== velocityX:" + velocityX
						+ "  velocityY: " + velocityY);

				if(velocityX > minFlingVelocity || velocityX < -minFlingVelocity
						|| velocityY > minFlingVelocity || velocityY < -minFlingVelocity) {
					// Property animators need API 11. Older platforms use a view animation, which
					// moves only the drawing.
					if(Build.VERSION.SDK_INT >= 11) {
						animateFling(offsetX, offsetY, velocityX, velocityY);
					} else {
						slideOut(offsetX, offsetY , velocityX , velocityY);
					}
				} else {

					Logger.log(" ====ViewGroup[" + getTag() + "]"
							+ "====ActUP=NotEnough==moved:" +moved + " offsetX: " + offsetX +" oy:" + offsetY+ " left: " + savedLeft
							+ " ==top: " + savedTop + "  right: " + savedRight
							+ " bottom: " + savedBottom);
					setChildrenDrawingCacheEnabled(false);
					setChildrenDrawnWithCacheEnabled(false);
					// A tap is a release within 4 px of the origin on both axes with no earlier
					// move past the threshold. For example, down at (100,200) and up at (103,198)
					// gives offsets (3,-2), which counts as a tap.
					if (!moved && Math.abs(offsetX) < 5 && Math.abs(offsetY) < 5) {
						if (this.isTopmost()) {
							Intent intent = new Intent(getContext(), TWDetailActivity.class);
							// With no bound bean, the detail screen receives id 0 and null data.
							intent.putExtra("wid", bean == null ? 0L : bean.imageId);
							intent.putExtra("data", bean);
							this.getContext().startActivity(intent );
						} else {
							raiseToTop();
						}
					}
				}

				if(velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Delta since the previous event, not since the down point. Adding it to the
				// current bounds moves the card by exactly the finger's travel.
				int oxRatio = (int)event.getRawX() - touchDownX;
				int oyRatio = (int)event.getRawY() - touchDownY;
				if(!moved && (Math.abs((int)event.getRawX() - startX) > 4
						|| Math.abs((int)event.getRawY() - startY) > 4)) {
					moved = true;
					// The first real move raises the card, so it is dragged above its siblings.
					raiseToTop();
				}
				int mleft = this.getLeft() + oxRatio;
				int mtop = this.getTop() + oyRatio;
				int mright = this.getRight() + oxRatio;
				int mbottom = this.getBottom() + oyRatio;
				this.layout(mleft, mtop, mright, mbottom);
				touchDownX = (int)event.getRawX();
				touchDownY = (int)event.getRawY();
				break;
		}
		// Swipe-mode events are always consumed, even after the default handling runs.
		super.onTouchEvent(event);
		return true;

	}

	/**
	 * Translates the view by one full width and one full height, away from the drag direction on
	 * each axis. A zero offset counts as negative. For example, offset (30,0) on a 400×600 card
	 * moves it by (+400,−600).
	 */
	private void slideOut(int offsetX, int offsetY, int velocityX, int velocityY) {
		final int left = getLeft();
		final int top = getTop();
		int targetX = left;
		int targetY = top;
		if(offsetX > 0) {
			targetX += getWidth();
		} else {
			targetX -= getWidth();
		}
		if(offsetY > 0) {
			targetY += getHeight();
		} else {
			targetY -= getHeight();
		}
		TranslateAnimation moveAnim = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, targetX - left,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, targetY - top);
		moveAnim.setDuration(animDuration);
		// `ItemAnimListener` receives the animation callbacks for this item.
		moveAnim.setAnimationListener(new ItemAnimListener(this));
		this.startAnimation(moveAnim);
	}

	@SuppressLint("NewApi")
	private void animateFling(int offsetX, int offsetY, int velcoX , int velcoY) {

		float targetX = getX();
		float targetY = getY();

		float factor = 1;

		AnimatorSet animatorSet = new AnimatorSet();

		Logger.log("====Animator==" + "offsetX: " + offsetX + " offsetY: " + offsetY +
				" velX: " + velcoX + " velY: " + velcoY);

		if(velcoX < 0) {
			velcoX = -velcoX;
		}
		// Below or at 900 px/s `factor` stays 1, so the card travels 1.1× its width. At 1200 px/s,
		// `factor` is 2, so it travels 1.2× its width.
		if(velcoX > flingThreshold) {
			factor = velcoX / 600f;
		}

		if(offsetX > 0) {
			targetX += getWidth() * (factor/10f + 1);
		} else {
			targetX -= getWidth() * (factor/10f + 1);
		}
		Logger.log("====Animator==" + "startX: " + getX() + " finalX: " + targetX);
		ObjectAnimator itemAnimatorX = ObjectAnimator.ofFloat(this, "X", getX(),
				targetX);
		animatorSet.play(itemAnimatorX);
		if(velcoY < 0) {
			velcoY = -velcoY;
		}
		// `factor` is not reset between axes. A slow vertical velocity reuses the horizontal
		// factor, so vx=1200 with vy=300 still moves 1.2× the height.
		if(velcoY >= flingThreshold) {
			factor = velcoY / 600f;
		}

		if(offsetY > 0) {
			targetY += (1 + factor/10f ) * getHeight();
		} else {
			targetY -= (1 + factor/10f ) * getHeight();
		}
		Logger.log("====Animator==" + "startY: " + getY() + " finalY: " + targetY);
		ObjectAnimator itemAnimatorY = ObjectAnimator.ofFloat(this, "Y", getY(),
				targetY);
		animatorSet.play(itemAnimatorY);
		animatorSet.setDuration(animDuration);
		animatorSet.setInterpolator(new AccelerateInterpolator());

		// Only the Y animator gets the listener. Both animators share duration and start, so its
		// end marks the end of the fling.
		itemAnimatorY.addListener(new ItemAnimatorListener(this));

		animatorSet.start();

	}

	@SuppressLint("NewApi")
	final void sendToBottom() {

		this.clearAnimation();
		this.setVisibility(View.INVISIBLE);
		this.setChildrenDrawingCacheEnabled(false);
		this.setChildrenDrawnWithCacheEnabled(false);

		Logger.log(" ====ViewGroup[" + getTag() + "]"
				+ "====BringToBottom==" + " left: " + savedLeft
				+ " ==top: " + savedTop + "  right: " + savedRight
				+ " bottom: " + savedBottom);
		ViewParent parent = this.getParent();
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			int arrange = group.indexOfChild(this);
			group.removeViewAt(arrange);
			group.clearDisappearingChildren();
			group.addView(this, 0);
			postDelayed(new ItemLayoutResetTask(this, this), 1000);
		}
	}

	/**
	 * Clears the bean and shows "--" placeholders with the unpressed like icon. `hotIcon`
	 * visibility and the "--" placeholders are guarded against missing views.
	 */
	public void reset() {
		bean = null;
		if ( hotIcon != null) {
			hotIcon.setVisibility(View.GONE);
		}
		if(commentView != null) {
			commentView.setContent(null, "--");
		}
		if(prizeView != null) {
			Drawable drawableNor = getResources().getDrawable(
					R.drawable.tw_btn_like_nor);
			prizeView.setContent(drawableNor, "--");
			prizeView.setTag("normal");
		}

	}

	/**
	 * `bean` must be non-null. The like button shows `bean.height` with the pressed icon and tag
	 * "press" when `isLarge` > 0, and the comment button shows `bean.rotation`.
	 */
	public void bind(WhisperImageBean bean, int drawable, boolean anchor, boolean distance) {
		this.bean = bean;
		if (hotIcon != null) {
			if (bean.wtype > 0) {
				hotIcon.setVisibility(View.VISIBLE);
			} else {
				hotIcon.setVisibility(View.GONE);
			}
		}
		if(bean.isLarge > 0) {
			Drawable drawableSup = getResources().getDrawable(
					R.drawable.tw_btn_like_press);
			prizeView.setTag("press");
			prizeView.setContent(drawableSup, String.valueOf(bean.height));
		} else {
			Drawable drawableNor = getResources().getDrawable(
					R.drawable.tw_btn_like_nor);
			prizeView.setTag("normal");
			prizeView.setContent(drawableNor, String.valueOf(bean.height));
		}
		commentView.setContent(null, String.valueOf(bean.rotation));

		if (image != null) {
			image.bind(bean, drawable, anchor, imageFetcher, distance);
			if(image.getVisibility() != View.VISIBLE) {
				image.setVisibility(View.VISIBLE);
			}
		}
		// The caption shows `localPath` only when traffic mode is on and the path is non-empty;
		// otherwise the caption is hidden.
		if (bean.localPath != null
				&& !"".equals(bean.localPath)
				&& ((WhisperActivityHost)((CommonApplication)getContext().getApplicationContext()).getHost()).
				getAccountSettings().trafficMode) {
			text.setText(bean.localPath);
			text.setVisibility(View.VISIBLE);
		} else {
			text.setVisibility(View.GONE);
		}

		if(this.getVisibility() != View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Sends nothing when no bean is bound. Otherwise it hands the host an intent carrying the
	 * image id, the `sizeBytes` value and whether to add.
	 */
	final void sendPrize(boolean add) {
		if (bean != null) {
			Intent intent = new Intent("mission_prize_meitusiyu");
			intent.putExtra("wid", bean.imageId);
			intent.putExtra("auth", bean.sizeBytes);
			intent.putExtra("prize", add);
			((WhisperActivityHost)((CommonApplication)getContext().getApplicationContext()).getHost()).handleIntent(intent);
		}
	}

	/**
	 * Re-applies only the like and comment state from the current bean. It dereferences `bean`, so
	 * it must follow `bind`, not `reset`.
	 */
	public void refreshLikeState() {
		if(bean.isLarge > 0) {
			Drawable drawableSup = getResources().getDrawable(
					R.drawable.tw_btn_like_press);
			prizeView.setTag("press");
			prizeView.setContent(drawableSup, String.valueOf(bean.height));
		} else {
			Drawable drawableNor = getResources().getDrawable(
					R.drawable.tw_btn_like_nor);
			prizeView.setTag("normal");
			prizeView.setContent(drawableNor, String.valueOf(bean.height));
		}
		commentView.setContent(null, String.valueOf(bean.rotation));
	}
}
