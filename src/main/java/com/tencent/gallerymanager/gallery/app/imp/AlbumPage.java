/*
 * Shows the user's own posts in a grid under one of three tabs, loading them in pages of 10 from
 * the app host. Each request is an "action_task_load_my_meitusiyu" intent sent through
 * host.handleIntent, and currentTab decides the type byte in it. Replies come back through
 * onMissionResult. There the refreshing and loadingMore flags are cleared and the set is rebuilt
 * with refreshList when the reply reports a change. Those flags block a second request of the same
 * kind until the reply arrives. A tap outside selection mode is deferred through uiHandler;
 * openDetail then opens the detail screen or the send-error panel, depending on the item's state.
 */
package com.tencent.gallerymanager.gallery.app.imp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.meitusiyu.activity.TWDetailActivity;
import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonApplication;
import com.tencent.gallerymanager.gallery.anim.StateTransitionAnimation;
import com.tencent.gallerymanager.gallery.cluster.ClusterMediaSet;
import com.tencent.gallerymanager.gallery.cluster.CompositeAlbum;
import com.tencent.gallerymanager.gallery.cluster.ImageData;
import com.tencent.gallerymanager.gallery.cluster.MediaItem;
import com.tencent.gallerymanager.gallery.cluster.MediaSet;
import com.tencent.gallerymanager.gallery.scan.TwisperAlbumSet;
import com.tencent.gallerymanager.gallery.scan.TwisperItem;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.gallerymanager.gallery.common.GalleryContext;
import com.tencent.gallerymanager.gallery.ui.GalleryProgressListener;
import com.tencent.gallerymanager.gallery.ui.SelectionChangeListener;
import com.tencent.gallerymanager.gallery.ui.SelectionManager;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumGridView;
import com.tencent.gallerymanager.gallery.ui.imp.AlbumItemRenderer;
import com.tencent.gallerymanager.gallery.ui.imp.MediaPageCallback;
import com.tencent.gallerymanager.gallery.ui.imp.PageListener;
import com.tencent.gallerymanager.gallery.ui.imp.PanelAnimator;
import com.tencent.gallerymanager.gallery.util.DisplayUtil;
import com.tencent.gallerymanager.gallery.util.GalleryConstants;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.data.TipsManager;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.util.NotificationUtils;
import com.tencent.picscanner.JniUtil;

public class AlbumPage extends BaseAlbumPage implements MediaPageCallback,PageListener{
    /**
     * 174 dp converted to pixels once, when the class loads.
     */
    private static final int slotSizePx = DisplayUtil.dpToPx(174);
    /**
     * Read from "get-content" in onCreate. When true, a tap with a negative slot index but a sub
     * index is not dropped in selection mode, and onPause resets the set's data version to 0.
     */
    private boolean wantContent;
    /**
     * Added to the index hint returned by request 1 in onStateResult; it starts at 0.
     */
    private int indexOffset = 0;
    /**
     * Last "hasmore" flag from a load reply, reported by hasMoreItems.
     */
    private boolean hasMore=false;
    int mediaSlotIndex = 0;
    /**
     * Overwritten in onCreate from "current_siyu_tab". Each load request maps it to a type byte: 5
     * gives 18, 6 gives 19, and any other value gives 20. initActionBar uses the same split to
     * pick the highlighted tab.
     */
    int currentTab=5;
    /**
     * Set while a first-page request from loadMyPosts is pending; cleared by the load reply.
     */
    private boolean refreshing=false;
    /**
     * Set while a next-page request is pending; cleared by the load reply.
     */
    private boolean loadingMore=false;
    private int scrollTarget=0;
    /**
     * Passed to setSelectable when the page did not start for a result and is not a secure tag.
     */
    private boolean showSelectionBar=false;
    protected Handler uiHandler;
    private PanelAnimator listHelper;
    protected ListenerHolder mediaSetHolder;
    protected TextView selectedCountText;
    ImageView selectAllIcon;
    /**
     * Send-error panel, looked up lazily in openDetail; null until an item in state 2 is tapped.
     */
    FrameLayout errorView;
    View bottomButtonRight,  bottomButtonLeft;
    protected long lastTime = 0;
    protected int retryCount = 0;
    GalleryProgressListener pagerView;
    protected Runnable delayedRefresh = new OpenScanTabTask(this);
    private boolean pendingRefresh = false;
    private ViewVisibilityToggle visibilityToggle;
    private boolean allowClick = true;
    private View.OnClickListener selectAllListener = new SelectAllClickListener(this);
    private View.OnClickListener reloadListener = new ReloadClickListener(this);
    protected View.OnClickListener noOpListener = new NoOpClickListener2(this);
    protected AlbumDeleteTask refreshTask=new AlbumDeleteTask(this);
    private SelectionChangeListener selectionListener = new AlbumPageActionListener(this);


    @Override
    protected void onBackPressed() {
        // Back is handled only while no menu action runs on the selection. Otherwise the press
        // is ignored.
        if (actionBar.getActionMode() == 0) {
            // An open error panel is closed first, then an active selection is cleared. Only when
            // neither applies does back leave the page.
            if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
                errorView.setVisibility(View.GONE);
            } else if (slotView.inSelectionMode()){
                slotView.deselectAll();
            } else {
                if (isAppBridge) {
                    super.onBackPressed();
                } else {
                    goBack();
                }
            }
        }
    }
    
    
    private void goBack() {
        if (isAppBridge) {
        	DisplayUtil.finishActivity(activity.getActivity());
        } else {
            // With more than one state on the stack, the top one is popped. With only this state,
            // it is replaced by AlbumSetPage for parentMediaPath, using a copy of the page data,
            // so back leads to the parent set instead of closing.
            if (activity.getStateManager().getStateCount() > 1) {
                super.onBackPressed();
            } else {
                if (parentMediaPath != null) {
                    Bundle data = new Bundle(getData());
                    data.putString("media-path", parentMediaPath);
                    activity.getStateManager().switchState(this, AlbumSetPage.class, data);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }



    /**
     * Taps are ignored until the page is resumed and the pager holds at least one item.
     */
    @Override
    protected void onSlotClicked(int slotIndex,int subIndex) {
        if (isResumed && mediaPager.size() > 0) {
        	// -3 is the "load more" slot
        	if (slotIndex == -3) {
        		loadMoreMyPosts();
        	} else {
                if (slotView.inSelectionMode()) {
                    // In selection mode, a tap that has a sub index but no slot is dropped unless
                    // the page was opened to pick content. Other negative slots fall through and
                    // change nothing.
                    if (slotIndex < 0 && subIndex >= 0 &&! wantContent) {
                        return;
                    }
                    if (slotIndex >= 0) {
                    	MediaItem item = mediaPager.getItem(slotIndex);
                        if (item != null) {
	                        // In a composite album, a tap on a sub index selects the item inside
	                        // that child set. Any other tap flips the item's selection.
	                        if (subIndex >= 0 && mediaSet instanceof CompositeAlbum) {
	                            MediaSet targetSet = mediaSet.getChild(subIndex);
	                            slotView.select(item.getPath(), targetSet);
	                        } else {
	                        	slotView.toggle(item.getPath());
	                        }
                        	slotRenderer.invalidate();
                        }
                    }
                } else {
	                // The slot is shown pressed, then opening is deferred by 10 ms as uiHandler
	                // message 0, with the slot index in arg1 and the sub index in arg2.
	                layoutHelper.setPressedIndex(slotIndex);
	                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(0,
	                		 slotIndex, subIndex), 10L);
	        	}
        	}
        }
    }
    
    /**
     * Opens without the animation flag, so openDetail also marks the host as in front.
     */
    final void handleSlotClick(int slotIndex,int subIndex){
    	openDetail(slotIndex, subIndex, false);
    }
    /**
     * Requests the next page after the set's last item, using its imageId and timestamp as the
     * cursor with order 1. The loading indicator and loadingMore stay set until onMissionResult
     * gets the reply.
     */
    public void loadMoreMyPosts(){
    	if(!loadingMore ){
    		MediaItem lastItem=((TwisperAlbumSet)mediaSet).getLastItem();
    		WhisperActivityHost host = (WhisperActivityHost) (((CommonApplication)activity.getApp()).getHost());
        	Intent siyuIntent = new Intent();
			siyuIntent.setAction("action_task_load_my_meitusiyu");
			siyuIntent.putExtra("user", host.getAccountMgr().userId);
			if (currentTab  == 5) {
				siyuIntent.putExtra("type", (byte) 18);
			} else if (currentTab  == 6) {
				siyuIntent.putExtra("type", (byte) 19);
			} else {
				siyuIntent.putExtra("type", (byte) 20);
			}
			siyuIntent.putExtra("pagesize", 10);
			siyuIntent.putExtra("wid", ((TwisperItem)lastItem).getImageBean().imageId);
			siyuIntent.putExtra("lastime", ((TwisperItem) lastItem).getImageBean().timestamp);
			siyuIntent.putExtra("order", (byte) 1);
			host.handleIntent(siyuIntent);
			slotRenderer.setLoadingIndicator(1);
			slotRenderer.invalidate();
			loadingMore=true;
    	}
    
    }
    
    /**
     * Requests the first page: wid and lastime are 0 and order is 0. refreshing is set before
     * sending, so further calls do nothing until the reply clears it. A successful post reply
     * calls this.
     */
    @Override
    public void loadMyPosts()
    {
    	if (!refreshing){
    		refreshing=true;
            WhisperActivityHost host = (WhisperActivityHost) (((CommonApplication)activity.getApp()).getHost());
	        	Intent siyuIntent = new Intent();
				siyuIntent.setAction("action_task_load_my_meitusiyu");
				siyuIntent.putExtra("user", host.getAccountMgr().userId);
				if (currentTab  == 5) {
					siyuIntent.putExtra("type", (byte) 18);
				} else if (currentTab  == 6) {
					siyuIntent.putExtra("type", (byte) 19);
				} else {
					siyuIntent.putExtra("type", (byte) 20);
				}
				siyuIntent.putExtra("pagesize", 10);
				siyuIntent.putExtra("wid", 0L);
				siyuIntent.putExtra("lastime", 0L);
				siyuIntent.putExtra("order", (byte) 0);
				host.handleIntent(siyuIntent);
			}
    }


    private void openDetail(int slotIndex, int subIndex,boolean isWithAnim) {
        // The index must be non-negative and valid in the pager, and the page must be resumed.
        if (isResumed && slotIndex >= 0  && mediaPager.size() > 0 && mediaPager.isValidIndex(slotIndex)) {
            // Only the non-animated path, used by handleSlotClick, marks the host as in front
            // before a screen is opened.
            if (!isWithAnim) {
                ((WhisperActivityHost) ((CommonApplication) activity.getApp()).getHost()).setInFront(true);
            }
        	MediaItem mediaItem = mediaPager.getItem(slotIndex);
        	if (mediaItem != null) {
        		// The item's state picks the action: 0 opens TWDetailActivity with the image id
        		// and the whole bean, and 2 shows the error panel. Any other state does nothing;
        		// an item resent with ResendClickListener is in state 3, so tapping it opens
        		// nothing.
        		if (((TwisperItem)mediaItem).getImageBean().state==0) {
        			 Intent detailIntent = new Intent(activity.getActivity(), TWDetailActivity.class);
			         detailIntent.putExtra("wid", ((TwisperItem)mediaItem).getImageBean().imageId);
			         detailIntent.putExtra("data", ((TwisperItem)mediaItem).getImageBean());
			         activity.getActivity().startActivity(detailIntent);	
        		}	
        		else if (((TwisperItem)mediaItem).getImageBean().state==2) {
        			// The panel is looked up and its cancel button bound on first use. Resend and
        			// delete are bound to the item tapped each time.
        			if (errorView==null) {
        				
        				errorView = (FrameLayout) this.activity.findViewById(R.id.tw_send_error);
        				errorView.findViewById(R.id.meitu_error_action_cancel).
        				setOnClickListener(new AlbumHideBarClickListener(this));
        			}
        			errorView.findViewById(R.id.meitu_error_action_resend).
        			setOnClickListener(new ResendClickListener(this,mediaItem));
        			errorView.findViewById(R.id.meitu_error_action_delete).
        			setOnClickListener(new AlbumSelectButtonClickListener(this,mediaItem));
        			errorView.setVisibility(View.VISIBLE);
        		}
        	}
        }
    }
    /**
     * Shows a "sending" notification, then asks the host to post the bean again: thumbUrl goes as
     * picPath, localPath as content, with opType 2 and the bean's image id. rawData is attached
     * only when it is present. The reply arrives in onMissionResult under the same action.
     */
    void postWhisper(WhisperImageBean imageBean)
    {
    	 NotificationUtils.showPostStatus(activity.getActivity(),NotificationUtils.PostMsgStatus.Sending, "");
    	 WhisperActivityHost host = (WhisperActivityHost) (((CommonApplication)activity.getApp()).getHost());
    	 Intent postMsgIntent = new Intent("mission_post_meitusiyu");
    	        postMsgIntent.putExtra("picPath", imageBean.thumbUrl);
    	        postMsgIntent.putExtra("filter","");
    	        postMsgIntent.putExtra("opType",(byte)2);
    	        postMsgIntent.putExtra("content", imageBean.localPath);
    	        postMsgIntent.putExtra("wid",imageBean.imageId);
    	        if (imageBean.rawData!=null) { 
    	        	postMsgIntent.putExtra("fixedLbsData", imageBean.rawData);
    	        }
    	        host.handleIntent(postMsgIntent);
    }

    @Override
    public void onIndexSelected(int slotIndex) {
    	
    }

    /**
     * Dispatches on the reply's action; replies with other actions are ignored.
     */
    @Override
    public void onMissionResult(Intent intent) {
    	if("action_task_load_my_meitusiyu".equals(intent.getAction())){
    		intent.getByteExtra("type", (byte) 0);
    		hasMore=intent.getBooleanExtra("hasmore", false);
    		boolean changed=intent.getBooleanExtra("changed", false);
    		intent.getParcelableArrayListExtra("data");
    		boolean needRefresh=false;
    		// Both flags can be pending at once; each one that is set is cleared and its loading
    		// indicator finished.
    		if(refreshing){
    			refreshing=false;
    			slotRenderer.finishLoading();
    			needRefresh=true;	
    		}
    		if(loadingMore){
    			loadingMore=false;
    			slotRenderer.finishLoading();
    			needRefresh=true;
    		}
    		// A reply that changed data marks the set not loaded and rebuilds it. Otherwise the
    		// grid is only redrawn. A redraw follows in either case.
    		if(changed){
    			((TwisperAlbumSet)mediaSet).setLoaded(false);
    			refreshList();
    		}
    		else if(needRefresh){
    			slotRenderer.invalidate();
    		}
    		slotRenderer.invalidate();
    	}
    	else if("mission_post_meitusiyu".equals(intent.getAction())){
    		Bundle bundle = intent.getExtras();
        	int result = bundle.getInt("ret");
        	// A post that returns 0 reloads the first page from the server. Any other code marks
        	// the set loaded and rebuilds it, so items are redrawn in their current state.
        	if(result==0){
                loadMyPosts();
        	}
        	else{
        		((TwisperAlbumSet)mediaSet).setLoaded(true);
        		refreshList();
        	}	
    	}
    	else if("mission_delete_meitusiyu".equals(intent.getAction())){
    		// Successful deletes, comments (ret 0) and prize replies all mark the set loaded and
    		// rebuild the list.
    		Bundle bundle = intent.getExtras();
        	boolean result = bundle.getBoolean("success");
        	if(result){
        		((TwisperAlbumSet)mediaSet).setLoaded(true);
        		refreshList();
        	}
    	}
    	else if("mission_comment_siyu".equals(intent.getAction())){
    		Bundle bundle = intent.getExtras();
        	int result = bundle.getInt("ret");
        	if(result==0){
        		((TwisperAlbumSet)mediaSet).setLoaded(true);
        		refreshList();
        	}
    	}
    	else if("mission_prize_meitusiyu".equals(intent.getAction())){
    		Bundle bundle = intent.getExtras();
        	boolean isOk = bundle.getBoolean("isOk");
        	if(isOk){
        		((TwisperAlbumSet)mediaSet).setLoaded(true);
        		refreshList();
        	}
    	}
    }

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        // slotRenderer is used right after this call, so it must be built by the time
        // super.onCreate returns.
        super.onCreate(data, restoreState);
        wantContent = data.getBoolean("get-content", false);
        mediaSlotIndex=data.getInt("media-slot-index",0);
        mediaSetHolder=ListenerHolder.getInstance();
        // setSelectable(true) further down runs after this call, so it decides the final value.
        if(!hasStartedFlag && !isSecureTag()){
        	slotRenderer.setSelectable(showSelectionBar);
        }
        
        listHelper = PanelAnimator.getInstance(activity);
        data.getBoolean("key_from_albumsetentry", false);
        // Has no default, so a missing key gives 0. That maps to type 20 and the third tab.
        currentTab = data.getInt("current_siyu_tab");
        uiHandler = new AlbumPageHandler(this,activity.getMessageLooper());
        slotRenderer.setInteractive(true);
        slotRenderer.setSelectable(true);
        slotRenderer.setPageCallback(this);
        slotRenderer.setSelectionListener(selectionListener);
        slotRenderer.setBackgroundColor(DisplayUtil.wrapColor(activity.getResources().getColor(R.color.meitu_backgroud_color)));
        // Requests the first page at once. refreshing is not set here, so its reply neither
        // finishes a loading indicator nor sets needRefresh. Only a reported change rebuilds the
        // list.
        loadMyPostsByTab();
    }
    
    /**
     * Sends the same first-page request as loadMyPosts, but without the refreshing guard or flag.
     */
    private void loadMyPostsByTab()  {
					    WhisperActivityHost host = (WhisperActivityHost) (((CommonApplication)activity.getApp()).getHost());
			        	Intent siyuIntent = new Intent();
						siyuIntent.setAction("action_task_load_my_meitusiyu");
						siyuIntent.putExtra("user", host.getAccountMgr().userId);
						if (currentTab  == 5) {
							siyuIntent.putExtra("type", (byte) 18);
						} else if (currentTab  == 6) {
							siyuIntent.putExtra("type", (byte) 19);
						} else {
							siyuIntent.putExtra("type", (byte) 20);
						}
						siyuIntent.putExtra("pagesize", 10);
						siyuIntent.putExtra("wid", 0L);
						siyuIntent.putExtra("lastime", 0L);
						siyuIntent.putExtra("order", (byte) 0);
						host.handleIntent(siyuIntent);
    }
	
	@Override
    protected void onResume() {
        AppLog.error("AlbumPage","onResume begin");
		// The pending-resume flag is cleared before the base resume runs.
		pendingResume = false;
        super.onResume();
		slotRenderer.resume();
		slotRenderer.invalidate();
	}

    @Override
    protected void onPause() {
        super.onPause();
        // Clicks and openDetail are ignored until isResumed is true again.
        isResumed=false;
        if (wantContent) {
            mediaSet.setDataVersion(0);
        }
        // The visibility toggle is hidden on pause only if it is showing.
        if(visibilityToggle != null && visibilityToggle.isShown()){
        	visibilityToggle.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPager != null) {
            // Detaches the page as the pager's loading listener once it is destroyed.
            mediaPager.setLoadingListener(null);
        }
    }

    @Override
    protected void onStateResult(int requestCode, int resultCode, Intent result) {
        // An OK result for request 12 switches to tab 0 and opens PopupOwner on the cluster path
        // built from ROOT_ID, with up/down animation turned off. If tab 0 is already current,
        // nothing happens.
        if(12 == requestCode && resultCode == Activity.RESULT_OK){
        	if (Gallery.getCurrentTab(activity.getActivity()) != 0) {
        		Bundle bundle = getData();
        		Gallery.setCurrentTab(activity.getActivity(), 0);
        		bundle.putBoolean("disable_up_down_anim", true);
        		String intertialPath = "/cluster/{/local/image/" + GalleryConstants.ROOT_ID + "}/mytime";
                bundle.putString("media-path", intertialPath);
                activity.getStateManager().switchState(this, PopupOwner.class, bundle);
        	}
        } else {
        	switch (requestCode) {
	        case 1:
	            if (result != null) {
	                // When the returned items are empty and the page started for a result, going
	                // back is posted instead of scrolling.
	                if (hasStartedFlag && result.getBooleanExtra("return-items-empty", false)) {
	                    uiHandler.post(new AlbumNavigateBackTask(this));
	                    break;
	                }
	                // Returned index hint 4 with indexOffset 0 gives slot 5. The grid scrolls
	                // there and the transition animates from that slot's rect.
	                pendingCount = indexOffset + result.getIntExtra("return-index-hint", 0) + 1;
	                slotRenderer.setScrollIndex(pendingCount);
	                StateTransitionAnimation.animateFrom(slotRenderer.getSlotRectRelativeTo(pendingCount, slotViewLayoutListener), slotViewLayoutListener.getViewWidth(), slotViewLayoutListener.getViewHeight());
	                slotViewLayoutListener.invalidate();
	            }
	            break;
	        case 2:
	            slotRenderer.refresh();
	            break;
            case 5:
                // Request 5 drops the shared GalleryContext.items list.
                if (GalleryContext.items != null) {
                    GalleryContext.items = null;
                }
                break;

	        default:
	            break;
	        }
        }
    }

    @Override
    public void onSelectionModeChange(int action) {
        // Actions 1 and 2 refresh the bars when resumed and send message 4 after 500 ms. Action 1
        // also pauses the renderer and turns selection off; action 2 restores selectability.
        // Action 3 only updates the selection UI and relays out.
        switch (action) {
            case 1: {
                slotRenderer.pause();
                if(isResumed){
                	refreshContent();
                }

                slotRenderer.setSelectable(false);
                uiHandler.sendEmptyMessageDelayed(4, 500L);
                break;
            }
            case 2: {
                if(isResumed){
                	refreshContent();
                }
                if(!hasStartedFlag && !isSecureTag()){
                	slotRenderer.setSelectable(showSelectionBar);
                }
                uiHandler.sendEmptyMessageDelayed(4, 500L);
                break;
            }
            case 3: {
            	if(isResumed){
            		updateSelectionUi();
            	}
                slotViewLayoutListener.requestLayout();
                break;
            }
            default:
                break;
        }
    }




	@Override
    public void onSelectionChange(ImageData imageData, boolean isPlaying) {
		// Selection events without image data leave the UI as it is.
		if (imageData != null) {
			updateSelectionUi();
		}
    }

    @Override
    public void onVisible(boolean visible) {
        super.onVisible(visible);
        // Posts AlbumRefreshStateTask 200 ms after each visibility change.
        uiHandler.postDelayed(new AlbumRefreshStateTask(this), 200L);
    }




	/**
	 * Bumps the set's data version, reloads it, then notifies listeners. Every reply handler that
	 * rebuilds the list goes through here.
	 */
	@Override
	public void refreshList() {
		((TwisperAlbumSet)mediaSet).incrementDataVersion();
		mediaSet.reload();
		mediaSet.notifyContentChanged();
	}

    final boolean isSecureTag() {
        // A null set counts as not secure.
        return mediaSet != null && mediaSet.getPath().toString().contains("/tag/secure");
    }

	@Override
	protected void refreshContent() {
		// Drops the flag set by onStateResult, then rebuilds the bars.
		getData().remove("disable_up_down_anim");
		initActionBar();
	}

	protected void initActionBar() {
        AppLog.error("AlbumPage", "AlbumPage initAcitonBar");
        ActionBarController actionBarController = ActionBarController.getInstance(activity.activity);
        // Both bars are collapsed and hidden before the custom title and tab bars are fetched and
        // filled in.
        actionBarController.collapseBars();
        actionBarController.setTopBarVisible(0, false);
        actionBarController.setSecondTopBarVisible(0, false);
        View bar_view = actionBarController.getTopBarView(R.layout.tw_mytwisper_title_bar);
        View bar_second_view = actionBarController.getSecondTopBarView(R.layout.tw_mytwisper_second_bar);
        TextView albumTitleView = (TextView) bar_view.findViewById(R.id.albumpage_title);
        albumTitleView.setText(R.string.demo_home_linear_secret);
        if(!TipsManager.getInstance().isTipShown("setting_tips")) {
        }
        // The same currentTab split as the load requests: 5 selects the first tab, 6 the second,
        // and any other value the third.
        if (currentTab == 5) {
            bar_second_view.findViewById(R.id.txt_mywhisper_tab).setSelected(true);
            bar_second_view.findViewById(R.id.mywhisper_tag).setVisibility(View.VISIBLE);
        } else if (currentTab == 6) {
            bar_second_view.findViewById(R.id.txt_mycomment_tab).setSelected(true);
            bar_second_view.findViewById(R.id.mycomment_tag).setVisibility(View.VISIBLE);
        } else {
            bar_second_view.findViewById(R.id.txt_myfavourite_tab).setSelected(true);
            bar_second_view.findViewById(R.id.myfavourite_tag).setVisibility(View.VISIBLE);
        }
        // Listeners are bound again on every call. The prize tab listener ignores taps while tab 7
        // is already current.
        bar_second_view.findViewById(R.id.txt_mywhisper_tab).setOnClickListener(new SiyuMyTabClickListener(this));
        bar_second_view.findViewById(R.id.txt_mycomment_tab).setOnClickListener(new SiyuCommentTabClickListener(this));
        bar_second_view.findViewById(R.id.txt_myfavourite_tab).setOnClickListener(new PrizeTabClickListener(this));
        bar_view.findViewById(R.id.albumpage_back).setOnClickListener(new BackClickListener(this));
    }

	 /**
	  * Gives the slot's center on screen: the container's origin plus the slot's midpoint, minus
	  * scroll. With bounds.top 50, slot top 600, bottom 800 and scrollY 500, center[1] is 50 + 700
	  * - 500 = 250.
	  */
	 private void computeCenter(int index, int[] center) {
	        Rect bounds = new Rect();
	        slotViewLayoutListener.getBoundsOf(slotRenderer, bounds);
	        Rect slotRect = slotRenderer.getSlotRect(index);
	        int scrollX = slotRenderer.getScrollX();
	        int scrollY = slotRenderer.getScrollY();
	        center[0] = bounds.left + (slotRect.left + slotRect.right) / 2 - scrollX;
	        center[1] = bounds.top + (slotRect.bottom + slotRect.top) / 2 - scrollY;
	    }
	 
	 final void selectItem(int slotIndex) {
		    // Does nothing unless resumed and the listener returns a set with a path.
		    if (isResumed) {
			        MediaSet targetSet = mediaSetHolder.getListener().getSetAt(slotIndex);
			        if (targetSet != null) {
				            String mediaPath = targetSet.getPath().toString();
				            if (mediaPath != null) {
				                Bundle data = new Bundle(getData());
				                int[] center = new int[2];
				                computeCenter(slotIndex, center);
				                data.putInt("media-slot-index", slotIndex);

				                data.putIntArray("set-center", center);
				                data.putString("media-path", mediaPath);

				                // Cluster sets open on a path built from their clusterKey,
				                // replacing the path stored above.
				                if (targetSet instanceof ClusterMediaSet) {
				                    String intertialPath = "/cluster/{/local/image/" + ((ClusterMediaSet) targetSet).clusterKey + "}/mytime";
				                    data.putString("media-path", intertialPath);
				                } else {
				                    data.putString("media-path", mediaPath);
				                }

				                Rect rect = slotRenderer.getSlotRectRelativeTo(slotIndex, slotViewLayoutListener);

				                // Cuts the rect's bottom so its height equals its width. A 300 x
				                // 400 rect loses 100 px and becomes 300 x 300. The float result is
				                // cast back to int by the compound assignment.
				                rect.bottom -= rect.height()- rect.width()* 1f ;

				                StateTransitionAnimation.animateFrom(rect, slotViewLayoutListener.getViewWidth(), slotViewLayoutListener.getViewHeight());
				                data.putParcelable("open-animation-rect", rect);
				
				                // 从相册预览的时候，扫描停止
				                JniUtil.setScanState(0);
				                // The cluster menu is shown only when no PopupOwner state is
				                // already on the stack.
				                data.putBoolean("cluster-menu", !activity.getStateManager().hasStateClass(PopupOwner.class));
				                activity.getStateManager().switchState(this, PopupOwner.class, data);
				        }
	       }
		  }
	}
	 /**
	  * Both bottom buttons are enabled only when something is selected. The "all" icon is shown
	  * only when the selection covers a non-empty set: 3 of 3 gives icon 07, and 0 of 0 gives icon
	  * 06. Without a count text view only the redraw runs.
	  */
	 protected void updateSelectionUi() {
		int selected = slotView.getSelectedCount();
        int dataSize = mediaSet.getCount();
        if (selectedCountText != null) {
            if (selected > 0) {
                bottomButtonLeft.setEnabled(true);
                bottomButtonRight.setEnabled(true);
            } else {
                bottomButtonLeft.setEnabled(false);
                bottomButtonRight.setEnabled(false);
            }
            if(selectAllIcon != null){
            	if(selected >= dataSize && dataSize > 0){
            		 selectAllIcon.setImageResource(com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_loading_07);
            	} else{
            		selectAllIcon.setImageResource(com.tencent.qqdemo.R.drawable.mini_qqmusic_panel_loading_06);
            	}
            }
            selectedCountText.setText(activity.getResources().getString(R.string.has_selected_pic_num) + selected + activity.getResources().getString(R.string.pic_measure_unit));
        }
        slotRenderer.invalidate();
    }



	@Override
	protected void initViews() {
		// The selection manager reports back to this page. The grid, its item renderer and the
		// scroll listener are wired to it here; onCreate configures them further.
		slotView = new SelectionManager(activity,false);
        slotView.setSelectionListener(this);
        PageResources resources = PageResources.getInstance(activity.getActivity());
        slotRenderer = new AlbumGridView(activity, resources.gridParams, 5);
        layoutHelper = new AlbumItemRenderer(activity, slotRenderer, slotView, resources.itemParams);
        slotRenderer.setItemListener(this);
        slotRenderer.setSlotRenderer(layoutHelper);
        slotViewLayoutListener.addComponent(slotRenderer);
        slotRenderer.setPageScrollListener(new AlbumPageSlotListener(this));
	}

	@Override
	public void onScrolled(int scroll) {
	}

	@Override
	public void onLoadFinished() {
		// Clears anything pending once loading finishes.
		clearPending();
        if (pendingRefresh) {
            pendingRefresh = false;
        }
	}
	
	final void clearPending() {
	    }

	@Override
	public boolean isSelectable() {
		// Items can be selected only when not already in selection mode and not in a secure tag.
		return !slotView.inSelectionMode() && !isSecureTag();
	}

	@Override
	public void onPageChanged() {
		// Page changes are forwarded to uiHandler as message 6.
		uiHandler.obtainMessage(6).sendToTarget();
	}

	@Override
	public boolean hasMoreItems() {
		return hasMore;
	}

	@Override
	public void loadMoreIfNeeded() {
		if (!loadingMore) {
    		MediaItem lastItem=((TwisperAlbumSet)mediaSet).getLastItem();
    		if (lastItem!=null) {
	    		WhisperActivityHost host = (WhisperActivityHost) (((CommonApplication)activity.getApp()).getHost());
	        	Intent siyuIntent = new Intent();
				siyuIntent.setAction("action_task_load_my_meitusiyu");
				siyuIntent.putExtra("user", host.getAccountMgr().userId);
				if (currentTab  == 5) {
					siyuIntent.putExtra("type", (byte) 18);
				} else if (currentTab  == 6) {
					siyuIntent.putExtra("type", (byte) 19);
				} else {
					siyuIntent.putExtra("type", (byte) 20);
				}
				siyuIntent.putExtra("pagesize", 10);
				siyuIntent.putExtra("wid", ((TwisperItem)lastItem).getImageBean().imageId);
				siyuIntent.putExtra("lastime", ((TwisperItem) lastItem).getImageBean().timestamp);
				siyuIntent.putExtra("order", (byte) 1);
				host.handleIntent(siyuIntent);
				slotRenderer.setLoadingIndicator(1);
				slotRenderer.invalidate();
				loadingMore=true;
    		}
    	}
	}
}
