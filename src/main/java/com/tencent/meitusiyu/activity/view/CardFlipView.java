/*
 * A GL view that keeps a stack of up to five cards over a scaled background and title. The user
 * can drag and fling the front card or tap one of its parts, and the stack is refilled from an
 * ImagePreloader. Batches arrive through FlipDataListener, which calls loadItems. Cards whose
 * animation has ended come back through postItemDone, and the handler then moves them to
 * recycledItems and shifts the data window. The flags refreshing, waiting and animating are shared
 * with FlipHandler and the helper runnables, and they decide when a batch may be loaded or a flip
 * started. The items list is locked around most changes because draw reads it under the same lock.
 */
package com.tencent.meitusiyu.activity.view;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.tencent.WBlog.meitusiyu.activity.TWDetailActivity;
import com.tencent.WBlog.meitusiyu.activity.WhisperImageHolder;
import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.gallerymanager.gallery.app.GalleryApp;
import com.tencent.gallerymanager.gallery.app.GalleryAppBridge;
import com.tencent.gallerymanager.gallery.ui.AlbumLayoutView;
import com.tencent.gallerymanager.gallery.ui.GLCanvas;
import com.tencent.gallerymanager.gallery.ui.ImageWrapper;
import com.tencent.gallerymanager.gallery.ui.ImageCacheUtil;
import com.tencent.gallerymanager.gallery.ui.NinePatchTexture;
import com.tencent.gallerymanager.gallery.ui.ResourceTexture;
import com.tencent.gallerymanager.gallery.ui.StringTexture;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;

import java.util.ArrayList;
import java.util.List;

public class CardFlipView extends AlbumLayoutView {
    private final static int STATE_IDLE = 1;
    private final static int STATE_DRAG = 2;
    private final static int STATE_FLIP = 3;

    /**
     * Position in items of the card under the current gesture, or -1 when the last down hit no
     * card; once a down hits, it is always 0, because the hit card is moved to the front.
     */
    private int activeIndex = -1;
    /**
     * Cards on screen, with index 0 the front card that takes touches; draw paints from the last
     * index down to 0, so the front card ends on top.
     */
    ArrayList<CardItem> items = new ArrayList<CardItem>();
    /**
     * Cards that have left the stack; loadItems gives the slot of the first one to the next new
     * card, and refresh compares this list's size with the number of empty places out of five.
     */
    ArrayList<CardItem> recycledItems = new ArrayList<CardItem>();
    private VelocityTracker velocityTracker;
    private PointF lastPoint, downPoint;
    /**
     * Set when a down hits a card behind the front one, so the release is handled as a fling even
     * if the pointer never moved.
     */
    private boolean reordered = false;
    /**
     * Becomes true once the pointer has moved more than 5 px from the down point; until then the
     * gesture can still end as a tap.
     */
    private boolean moved = false;
    /**
     * Part reported by hitTest on the last down; it is set to -1 when a fling or tap ends.
     */
    private int touchedPart = 0;
    /**
     * While true, resumeFlip returns at once; loadItems and reset clear it.
     */
    private boolean animating = true;
    /**
     * True while a fresh batch is awaited after the stack was emptied; refill will not load while
     * it is set, and loadItems and reset clear it.
     */
    boolean refreshing = false;
    /**
     * Set by ResetRunnable after it clears the stack; while set, FlipHandler message 3 only clears
     * refreshing instead of loading, and refill and recycleAll clear it.
     */
    boolean waiting = false;
    
    /**
     * Counts cards handed to RecycleItemRunnable since the last refresh or resumeFlip.
     */
    int flipCount = 0;
    
    private GalleryAppBridge host;
    private ResourceTexture backgroundImage;
    private ResourceTexture likePressedImage;
    private ResourceTexture likeNormalImage;
    private ResourceTexture commentNormalImage;
    private ResourceTexture commentPressedImage;
    private ResourceTexture moreNormalImage;
    private ResourceTexture morePressedImage;
    private int textSize;
    private int textColor;
    public NinePatchTexture bgFirst;
    public NinePatchTexture bgSecond;
    public NinePatchTexture bgThird;
    public NinePatchTexture bgForth;
    public NinePatchTexture bgFive;
    public NinePatchTexture bgGray;
    public NinePatchTexture bgGreen;
    public NinePatchTexture bgBlue;
    public NinePatchTexture bgOrange;
    public NinePatchTexture bgPink;
    private ResourceTexture frameImage;
    private ResourceTexture loadingImage;
	private ResourceTexture loadingBackground;
	private ResourceTexture maleIcon;
	private ResourceTexture femaleIcon;
	private ResourceTexture hotTagImage;
	
	private StringTexture titleText;
        
    /**
     * Bound to the looper of the thread that builds the view; postItemDone, the 700 ms reset and
     * the delayed tip all run through it.
     */
    private Handler handler = new FlipHandler(this);
    FlipListener listener;
    FloatEffectController floatEffect;
	/**
	 * The constructor registers a FlipDataListener on this source, so every loaded batch reaches
	 * loadItems.
	 */
	com.tencent.meitusiyu.data.ImagePreloader dataSource;
    
	public CardFlipView(GalleryAppBridge host, com.tencent.meitusiyu.data.ImagePreloader dataSource) {
        this.host = host;
        backgroundImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_home_around_bg);
        likePressedImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_btn_like_press);
        likeNormalImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_btn_like_nor);
        commentNormalImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_btn_comment_nor);
        commentPressedImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_btn_comment_press);
        moreNormalImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_btn_more_nor);
        morePressedImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_btn_more_press);
        textSize = (int) host.getAndroidContext().getResources().getDimension(R.dimen.home_page_text_size);
        textColor = host.getAndroidContext().getResources().getColor(R.color.home_page_text_color);
        bgFirst = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_home_img_bg_first);
        bgSecond = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_home_img_bg_second);
        bgThird = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_home_img_bg_third);
        bgForth = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_home_img_bg_forth);
        bgFive = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_home_img_bg_five);
        bgGray = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_bg_gray);
        bgGreen = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_bg_green);
        bgBlue = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_bg_blue);
        bgOrange = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_bg_orange);
        bgPink = new NinePatchTexture(host.getAndroidContext(), R.drawable.tw_bg_pink);
        loadingImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_home_loading_img);
        loadingBackground = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_home_loading_bg);
        maleIcon = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_ic_male);
        femaleIcon = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_ic_female);
        hotTagImage = new ResourceTexture(host.getAndroidContext(), R.drawable.tw_tag_hot);
        // Title texture that drawContent centers near the top edge.
        titleText = StringTexture.newInstance(host.getAndroidContext().getString(R.string.twipser_title), DisplayUtil.spToPx(22), 0x7f6c7896);
        floatEffect = new FloatEffectController();
        this.dataSource = dataSource;
        this.dataSource.setListener(new FlipDataListener(this));
        ImageWrapper.setMode(0);
    }

	/**
	 * Draws the base view, then the loading effect, then the cards back to front. Any of them
	 * reporting an unfinished frame makes the method request another render. Exceptions and
	 * out-of-memory errors thrown while drawing are caught and ignored, so a failed frame still
	 * returns normally.
	 */
	@Override
    public void draw(GLCanvas canvas) {
    	super.draw(canvas);
        boolean needRedraw = false;
        try{  
        	needRedraw |= floatEffect.draw(canvas);
        	synchronized (items) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    CardItem item = items.get(i);
                    needRedraw |= item.draw(canvas);
                }
			}
        }
        catch(Exception e)
        {
        }
        catch(OutOfMemoryError e){
        }
        if (needRedraw) {
            requestRender();
        }
    }
    
    /**
     * Paints the background so it covers the whole view, then the title, with the origin moved to
     * the view center.
     */
    @Override
	protected void drawContent(GLCanvas canvas) {
    	canvas.save();
    	try {
    		canvas.translate(getWidth()/2, getHeight()/2);
    		// This is a cover scale: the larger ratio is used, so the image fills both axes and
    		// overflows one. For a 720x1280 view and a 360x480 image the ratios are 2 and 2.67, so
    		// the image is drawn at 960x1280, centered.
    		float scale = Math.max((float) getWidth() / backgroundImage.getWidth(),
                    (float) getHeight() / backgroundImage.getHeight());
    		canvas.drawTexture(backgroundImage, -(int) (backgroundImage.getWidth() * scale) / 2,
                    -(int) (backgroundImage.getHeight() * scale) / 2,
                    (int) (backgroundImage.getWidth() * scale),
                    (int) (backgroundImage.getHeight() * scale));

    		// Because the origin is the view center, this y places the title's center 37.5 dp
    		// below the top edge, centered horizontally.
    		canvas.drawTexture(titleText, 
    				Math.round(-titleText.getWidth() / 2), 
    				Math.round(DisplayUtil.dpToPx(37.5f) - titleText.getHeight() / 2 - getHeight() / 2), 
    				titleText.getWidth(),
    				titleText.getHeight());
    	} catch (Exception e) {
    				    		
		} catch(OutOfMemoryError e){
			
		}
		// restore sits outside the try, so the translate is undone even after a caught error.
		canvas.restore();
	}

	@Override
    public void onLayout(int left, int top, int right, int bottom) {
		super.onLayout(left, top, right, bottom);
		// Recomputes the loading effect on every layout with the new width and height, the loading
		// text and both loading textures.
		floatEffect.setup(this, host.getAndroidContext().getString(R.string.tw_home_loading), loadingBackground, loadingImage, getWidth(), getHeight());
    }

    @Override
    protected boolean handleTouch(MotionEvent event) {
        // With no cards the touch is not consumed.
        if (items.size() <= 0)
            return false;
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new PointF(event.getX(), event.getY());
                activeIndex = -1;
                // Hit-tests from the front card backward, and the first card that reports a part
                // other than -1 takes the gesture.
                for (int i = 0; i < items.size(); i++) {
                    CardItem item = items.get(i);
                    int part = item.hitTest(downPoint);
                 
                    if (part != -1) {
                    	touchedPart = part;
                        activeIndex = i;
                        // A hit on a part other than 0 starts the gesture as unmoved; for part 0,
                        // moved keeps its current value.
                        if (touchedPart != 0) {
                        	moved = false;
                        }
                        break;
                    }
                }
                
                if (activeIndex == -1) {
                    return false;
                }
                // A card hit behind the front one is moved to the front under the lock, and
                // reordered makes its release a fling.
                if (activeIndex != 0)  {
                	synchronized (items) {
						CardItem item = items.remove(activeIndex);
						items.add(0, item);
					}
                    activeIndex = 0;
                    reordered = true;
                }

                // Renumbers every card so each knows its new place in the stack.
                for (int i = 0; i < items.size(); i++)
                    items.get(i).setIndex(i);

                // The tracker is obtained lazily once and then kept for later gestures.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);
                requestRender();
                return true;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downPoint = lastPoint = null;
                if (activeIndex == -1)
                    return false;

                // A drag or a reorder ends in a fling of the front card;
                // computeCurrentVelocity(1000) gives the velocity in pixels per second.
                if (moved || reordered) {
                    moved = reordered = false;
                    touchedPart = -1;
                    
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();
                    items.get(activeIndex).fling(vx, vy);
                    requestRender();
                    return true;
                }
                else {
                	// a tap: act only when released over the same part it went down on
                	if (items.get(0).hitTest(new PointF(event.getX(), event.getY())) == touchedPart) {
                		handleAction(items.get(0).getBean(), touchedPart);
                	}
                	requestRender();
                	touchedPart = -1;
                	return false;
                }
                
            case MotionEvent.ACTION_MOVE:
                if (activeIndex == -1)
                    return false;

                // Touch slop: moves are ignored until the pointer is more than 5 px from the down
                // point on either axis, so a 3 px by 4 px shift is still a tap.
                if (!moved) {
                    float dx = Math.abs(event.getX() - downPoint.x);
                    float dy = Math.abs(event.getY() - downPoint.y);
                    if (Math.max(dx, dy) > 5)
                        moved = true;
                    else
                        return false;
                }
                
                float dx, dy;
                // The first move after the slop passes the whole offset from the down point, and
                // later moves pass only the step since the previous event, so the card keeps up
                // with the finger.
                if (lastPoint == null) {
                    lastPoint = new PointF();
                    dx = event.getX() - downPoint.x;
                    dy = event.getY() - downPoint.y;
                }
                else {
                    dx = event.getX() - lastPoint.x;
                    dy = event.getY() - lastPoint.y;
                }
                items.get(activeIndex).move(dx, dy);
                requestRender();
                lastPoint.x = event.getX();
                lastPoint.y = event.getY();              
                velocityTracker.addMovement(event);
                return true;
        }
        return true;
    }

	/**
	 * Clears the image cache, then either reuses or rebuilds the stack depending on how many of
	 * the five places are filled, and resets flipCount.
	 */
	public void refresh() {
		try {
			ImageCacheUtil.clearCache();
	    } catch (OutOfMemoryError e) {
	    	
	    }
		// With fewer than five cards, the first path is taken when the gaps equal the recycled
		// cards: with 3 cards and 2 recycled, ready cards fade out and moveWindow(false) runs
		// twice. Otherwise the stack is emptied, refreshing is set, the loading effect starts and
		// moveWindow(true) is called.
		if (items == null || items.size() < 5) {
			if (items != null && items.size() != 0 && recycledItems.size() == (5 - items.size())) {
				List<Integer> indices = dataSource.getReadyIndices();
				for (Integer i : indices) {
					if (items.size() > i)
						items.get(i).fadeOut();
				}
				
				for (int i = 0;i<recycledItems.size();i++) {
					dataSource.moveWindow(false);
				}
				if (recycledItems.size() < (5 - items.size())) {
				}
				
			} else {
				refreshing = true;
				recycleAllItems();
		        dataSource.moveWindow(true);
		        floatEffect.start();
			}
        } else if (items.size() < 5) {
        	loadItems(5-items.size(), false);
        	dataSource.loadVisible();
        } else {
        	if (((WhisperActivityHost) ((CommonApplication) host.getApp()).getAppHost()).getAccountSettings().trafficMode) {
            	dataSource.loadVisible();
            } else {
            	List<Integer> indices = dataSource.getReadyIndices();
            	for (Integer i : indices) {
            		if (items.size() > i)
            			items.get(i).fadeOut();
            	}
            }
        }
        flipCount = 0;
    }

	public void setListener(FlipListener listener) {
		this.listener = listener;
	}

	/**
	 * Empties the stack and stops the loading effect; clearing animating lets resumeFlip run
	 * again.
	 */
	public void reset() {
    	recycleAllItems();
    	floatEffect.stop();
        animating = false;
        refreshing = false;
    }

	/** Releases every card and empties both lists under the lock the GL thread draws with. */
	private void recycleAllItems() {
    	synchronized (items) {
    		for (CardItem item : items) {
    			item.recycle();
    		}
    		for (CardItem item : recycledItems) {
    			item.recycle();
    		}
    		items.clear();
    		recycledItems.clear();
		}
	}

    /**
     * Trims the image cache and releases every card's resources but leaves both lists filled,
     * unlike recycleAllItems; it also clears waiting and stops the loading effect.
     */
    public void recycleAll() {
    	ImageCacheUtil.trimCache();
    	for (CardItem item : items) {
			item.recycle();
		}
		for (CardItem item : recycledItems) {
			item.recycle();
		}
		waiting = false;
		floatEffect.stop();
    }

    /**
     * Does nothing before the view has a size or while a flip is running. Otherwise it starts the
     * flip on every card, and 700 ms later ResetRunnable empties the stack and asks for a new
     * window.
     */
    public void resumeFlip() {
        if (animating || getWidth() == 0 || getHeight() == 0)
            return;

    	animating = true;
    	refreshing = true;
    	flipCount = 0;
        for (int i = 0; i < items.size(); i++) {
            CardItem item = items.get(i);
            item.startFlip();
        }
        handler.postDelayed(new ResetRunnable(this), 700);
    }

    /**
     * Defers moving the card to recycledItems to the handler's thread instead of doing it inside
     * the animation callback.
     */
    public void postItemDone(CardItem item) {
        handler.post(new RecycleItemRunnable(this, item));
    }

    public void playAll() {
    	for (int i = 0; i < items.size(); i++) {
    		CardItem item = items.get(i);
    		item.play();
    	}
    }

    // forward: the oldest card gives its slot to the new one; otherwise cards come from the data window after the current ones
    void loadItems(int count, boolean forward) {
    	// Clearing animating lets resumeFlip start again once a batch has been loaded.
    	animating = false;
		List<WhisperImageHolder> holders = dataSource.getItems();
    	synchronized (items) {
    		int itemCount = items.size();
    		// If the data window holds fewer entries than there are cards on screen, the whole
    		// batch is ignored.
    		if (holders.size() < itemCount)
    	    	return;
    		for (int i = 0; i < count; i++) {
    	    	if (i >= holders.size())
    				continue;
    	        // This bound applies in both modes, so with 3 cards, count 2 and 4 holders, only
    	        // one card is added (holders[3] when not forward).
    	        if (itemCount + i >= holders.size())
    	        	continue;
    	        if (forward) {
		                CardItem item;
		                CardItem tail = null;
		                // Forward with a full stack: the front card is released, and the new card
		                // takes its slot and is appended at the back.
		                if (items.size() >= 5) {
	    	                tail = items.remove(0);
	    	                tail.recycle();
	    	                item = new CardItem((GalleryApp) host.getApp(), this, (ImageWrapper) holders.get(i).galleryPage, holders.get(i).image, items.size(), tail.getSlot());
                        } else { 
							item = new CardItem((GalleryApp) host.getApp(), this, (ImageWrapper) holders.get(i).galleryPage, holders.get(i).image, items.size(), items.size());
						}
	                    items.add(item);
	            } else {
	                CardItem head = null;
		            // Backward with a full stack: the front card moves to recycledItems, and if a
		            // recycled card is already there, the first one is released and removed
		            // beforehand.
		            if (items.size() >= 5) {
						if (recycledItems.size() > 0) {
	                    	recycledItems.get(0).recycle();
	                    	recycledItems.remove(0);
						}
						head = items.remove(0);
						recycledItems.add(head);
					}
	                
	                CardItem item;
	                // A recycled card lends its slot to the new card and is then released and
	                // dropped; without one, the new card's slot is its stack position.
	                if (recycledItems.size() > 0) {
	                	item = new CardItem((GalleryApp) host.getApp(), this, (ImageWrapper) holders.get(itemCount + i).galleryPage, holders.get(itemCount + i).image, items.size(), recycledItems.get(0).getSlot());
	                	recycledItems.get(0).recycle();
	                	recycledItems.remove(0);
	                } else {
	                	item = new CardItem((GalleryApp) host.getApp(), this, (ImageWrapper) holders.get(itemCount + i).galleryPage, holders.get(itemCount + i).image, items.size(), items.size());
	                }
	                
					// Only cards added backward are revealed.
					item.reveal();
	                items.add(item);
	            }
	        }
    		
    		// Renumbers the stack after the additions; in forward mode, cards that are already
    		// flipped are played again.
    		for (int i = 0;i<items.size();i++) {
    			boolean flipped = items.get(i).isFlipped();
    			items.get(i).setIndex(i);
    			if (forward && flipped) {
					items.get(i).play();
				}
    		}
			// Any load that gets past the size check ends the refreshing phase, so refill may load
			// again.
			refreshing = false;
		}
    	floatEffect.stop();
	    requestRender();
	    // The tip is marked as shown at once and delivered 1 s later through
	    // listener.showFlipTips, so it only appears while TipsManager has no record of it.
	    if (!com.tencent.meitusiyu.data.TipsManager.getInstance().isTipShown("flip_show")) {
	    	com.tencent.meitusiyu.data.TipsManager.getInstance().markTipShown("flip_show");
	    	handler.postDelayed(new ShowTipsRunnable(this), 1000);
	    }
    }

	/**
	 * Clears waiting and, unless a refresh is pending, loads five cards forward.
	 */
	public void refill() {
		waiting = false;
		if (!refreshing)
			loadItems(5, true);
	}

	// part: 0 = image, 1 = like, 2 = comment, 3 = more
	public void handleAction(WhisperImageBean bean,int part) {
		if (part == 0) {
			// The image part passes the bean's imageId as wid, or 0 when the bean is null.
			Intent i = new Intent(host.getActivity(), TWDetailActivity.class);
	        i.putExtra("wid", bean == null ? 0L : bean.imageId);
	        i.putExtra("data", bean);
	        host.getActivity().startActivity(i);
		}
		else if (part == 1) {
			// Toggles isLarge between 0 and 1 and moves height by one with it: isLarge 0 and
			// height 10 become 1 and 11, and any other isLarge becomes 0 with height one lower.
			if (bean.isLarge == 0) {
				bean.height++;
				bean.isLarge = 1;
			} else {
				bean.height--;
				bean.isLarge = 0;
			}
			// The app host receives the imageId, sizeBytes under auth, and the new isLarge state
			// as prize.
			Intent intent = new Intent("mission_prize_meitusiyu");
			intent.putExtra("wid", bean.imageId);
			intent.putExtra("auth", bean.sizeBytes);
			intent.putExtra("prize", bean.isLarge > 0);
			((WhisperActivityHost) ((CommonApplication) host.getApp()).getAppHost()).handleIntent(intent);
		}
		else if (part == 2) {
			// A comment tap opens the same activity as an image tap, with the bean and a fromPage
			// marker but no wid.
			Intent i = new Intent(host.getActivity(), TWDetailActivity.class);
	        i.putExtra("data", bean);
	        i.putExtra("fromPage", "TWDetailActivity");
	        host.getActivity().startActivity(i);
		}
		else if (part == 3) {
			// Without a listener, a tap on part 3 does nothing.
			if (listener != null)
				listener.onItemClickMore(bean);
		}
	}

    public ResourceTexture getLikePressedImage() {
		return likePressedImage;
	}

	public ResourceTexture getLikeNormalImage() {
		return likeNormalImage;
	}

	public ResourceTexture getCommentNormalImage() {
		return commentNormalImage;
	}

	public ResourceTexture getCommentPressedImage() {
		return commentPressedImage;
	}

	public ResourceTexture getMoreNormalImage() {
		return moreNormalImage;
	}

	public ResourceTexture getMorePressedImage() {
		return morePressedImage;
	}

	public ResourceTexture getMaleIcon() {
		return maleIcon;
	}

	public ResourceTexture getFemaleIcon() {
		return femaleIcon;
	}

	public ResourceTexture getFrameImage() {
		return frameImage;
	}
	
	public ResourceTexture getHotTagImage() {
		return hotTagImage;
	}
	
	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	/**
	 * Part hit by the current gesture, or -1 once a fling or tap has ended.
	 */
	public int getTouchedPart() {
		return touchedPart;
	}
}
