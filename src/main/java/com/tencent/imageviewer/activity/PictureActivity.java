/*
 * Full-screen picture viewer: onCreate reads the image URL, size suffix and flags from the
 * launching intent and asks the image fetcher to load the picture into an AnimationImageView.
 * Progress arrives through DownloadProgressReceiver into downloading, and each onDraw both enables
 * saving once the cached bitmap for mMiddleImageUrl appears and advances a displayed progress
 * figure. OriginMenuListener shows the origin button, whose OriginClickListener reloads at a
 * larger size, and SaveClickListener saves mShownBitmap. finish runs the background fade and the
 * view's exit animation, and onAnimationEnd completes the close.
 */
package com.tencent.imageviewer.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.CommonApplication;
import com.tencent.common.component.AnimationImageView;
import com.tencent.common.component.DrawListener;
import com.tencent.common.graphic.GifDrawable;
import com.tencent.common.graphic.ImageUtils;
import com.tencent.imageviewer.fetcher.ImageFetcherProvider;
import com.tencent.meitusiyu.R;

public class PictureActivity extends FragmentActivity implements Animation.AnimationListener, DrawListener
{
    public static final String FLAG_URL = "img_url";
    public static final String ORG_FLAG_URL = "org_img_url";
    /**
     * Suffixes appended to mImageUrl to request a size; IMAMGE_SIZE_MIDDLE is package-visible so
     * OriginMenuListener can compare mPicSize with it.
     */
    private String IMAMGE_SIZE_SMALL = "/120";
    String IMAMGE_SIZE_MIDDLE = "/460";
    
    /**
     * mMiddleImageUrl is mImageUrl plus mPicSize and is the key onDraw looks up in the fetcher
     * cache.
     */
    String mImageUrl;
    String mMiddleImageUrl;
    
    private String mSmallImageUrl;
    private String mChannelImageUrl;
    
    AnimationImageView mImgView;
    private View cover;
    
    // 查看原图按钮
    private View mOriginBtn;
    private View mSaveImage;
    private int mDefaultWidth;
    private int mDefaultHeight;
    private boolean mImgNotSucc = false;
    /** The picture the save button was offered for; SaveClickListener saves it. */
    Bitmap mShownBitmap;
    
    ImageFetcherProvider mApp;
    
    TextView mTxtProgress;
    /**
     * Current size suffix: empty for a path starting with "/", "/2000" after the origin button is
     * clicked.
     */
    String mPicSize;
    int mPicType;
    
    /**
     * Start position for the enter animation, read from the intent and used only by
     * setScaleAnimation.
     */
    private int[] viewPosOri = null;
    
    private int mLikeCount = 0;
    
    private boolean mILike = false;
    
    private long mMsgId = 0L;
    boolean mIsGif;
    private int mLikeSeq;
    
    /**
     * Created with the instance so onCreate registers and onDestroy unregisters the same receiver
     * object.
     */
    private BroadcastReceiver progressReceiver = new DownloadProgressReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("ACTION_REPORT_DOWNLOAD_PROGRESS"));
        
        // The application object must be a CommonApplication whose provider is an
        // ImageFetcherProvider, or these casts throw.
        mApp = (ImageFetcherProvider) ((CommonApplication) getApplicationContext()).getImageFetcherProvider();
        
        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_orginal_picture_view);
        
        // Must run before the loads below, since they target mImgView.
        initLayout();
        
        // The URL extra is required; startsWith below is called on it without a null check.
        mImageUrl = getIntent().getStringExtra("microblog.intent.extra.URL");
        // Defaults to 2 when absent; SaveClickListener passes it on as cacheType.
        mPicType = getIntent().getIntExtra("microblog.intent.extra.TYPE", 2);
        mPicSize = getIntent().getStringExtra("microblog.intent.extra.SIZE");
        
        if (mPicSize == null)
            mPicSize = IMAMGE_SIZE_MIDDLE;
        
        // A URL starting with "/" gets no size suffix, so "/a.jpg" loads as is while "abc" becomes
        // "abc/460".
        if (mImageUrl.startsWith("/"))
            mPicSize = "";
        
        mMiddleImageUrl = mImageUrl + mPicSize;
        mSmallImageUrl = mImageUrl + IMAMGE_SIZE_SMALL;
        mChannelImageUrl = mImageUrl + "/320";
        
        mIsGif = getIntent().getBooleanExtra("microblog.intent.extra.ISGIF", false);
        mMsgId = getIntent().getLongExtra("microblog.intent.extra.MSGID", 0L);
        Parcelable mBitmap = getIntent().getParcelableExtra("microblog.intent.extra.DATA");
        // With a DATA bitmap or a DATA_PATH extra the plain mImageUrl is loaded; with neither, the
        // sized mMiddleImageUrl.
        if (mBitmap != null)
        {
            Bitmap bitmap = (Bitmap) mBitmap;
            mApp.getImageFetcher(this).loadImage(mImageUrl, mImgView, false);
        }
        else
        {
            if (getIntent().getStringExtra("microblog.intent.extra.DATA_PATH") != null)
            {
                ImageUtils.decodeFile(getIntent().getStringExtra("microblog.intent.extra.DATA_PATH"), null);
                mApp.getImageFetcher(this).loadImage(mImageUrl, mImgView, false);
            }
            else
            {
                mApp.getImageFetcher(this).loadImage(mMiddleImageUrl, mImgView, false);
            }
        }
        
        viewPosOri = getIntent().getIntArrayExtra("microblog.intent.extra.VIEW_POSITION");
    }
    
    private void initLayout()
    {
        cover = findViewById(R.id.cover);
        alphaInBg();        
        
        mImgView = (AnimationImageView) findViewById(R.id.img);
        mImgView.setScrollbarDrawable(getResources().getDrawable(R.drawable.wb_scrollbar));
        mImgView.setWideScrollbarDrawable(getResources().getDrawable(R.drawable.wb_scrollbar_wide));
        
        mTxtProgress = (TextView) findViewById(R.id.txt_progress);
        mTxtProgress.setVisibility(View.INVISIBLE);
        mTxtProgress.setText(R.string.pagination_connecting);
        
        // A tap on the picture closes the viewer.
        mImgView.setOnClickListener(new CloseClickListener(this));
        mImgView.setMenuCallback(new OriginMenuListener(this));
        
        mOriginBtn = findViewById(R.id.origin);
        mOriginBtn.setOnClickListener(new OriginClickListener(this));
        
        mSaveImage = findViewById(R.id.save);
        // Save starts gone and disabled, with no animation. enableSaveBtn reveals it once the
        // picture is in (onDraw) or after a GIF decodes.
        disableSaveBtn(false);
        mSaveImage.setOnClickListener(new SaveClickListener(this));
    }
    
    /**
     * 显示查看原图菜单，并调整其位置
     */
    protected void showOriginMenu(int x, int y)
    {
        mOriginBtn.setVisibility(View.VISIBLE);
        
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mOriginBtn.getLayoutParams();
        // Centres the button on x and clamps it inside the image view's width: x=10 with an
        // 80-wide button gives -30, clamped to 0; x=700 in a 720-wide view gives 660, clamped to
        // 640.
        layout.leftMargin = x - mOriginBtn.getMeasuredWidth() / 2;
        layout.leftMargin = layout.leftMargin > 0 ? layout.leftMargin : 0;
        layout.leftMargin = layout.leftMargin > mImgView.getMeasuredWidth() - mOriginBtn.getMeasuredWidth() ? mImgView.getMeasuredWidth()
                - mOriginBtn.getMeasuredWidth() : layout.leftMargin;
        // The button's bottom edge sits at y; only the top is clamped, at 0.
        layout.topMargin = y - mOriginBtn.getMeasuredHeight();
        layout.topMargin = layout.topMargin > 0 ? layout.topMargin : 0;
        mOriginBtn.setLayoutParams(layout);
    }
    
    protected void hideOriginMenu()
    {
        mOriginBtn.setVisibility(View.GONE);
    }
	
    /**
     * Fades in only when not already visible, so repeat calls from onDraw do not restart the
     * animation; the button is enabled either way.
     */
    private void enableSaveBtn()
    {
        	if (mSaveImage.getVisibility() != View.VISIBLE)
        	{
	            mSaveImage.setVisibility(View.VISIBLE);
	            
	            AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
	            alpha.setDuration(400L);
	            mSaveImage.startAnimation(alpha);
	        }
	        mSaveImage.setEnabled(true);
    }
    
    /**
     * Animated variant, used after a successful save.
     */
    final void disableSaveBtn()
    {
        disableSaveBtn(true);
    }
    
    /**
     * When ani is false, as during initLayout, the button just disappears; in every case it ends
     * disabled so a click cannot save.
     */
    final void disableSaveBtn(boolean ani)
    {
        if (mSaveImage.getVisibility() == View.VISIBLE)
        {
            mSaveImage.setVisibility(View.GONE);
            
            if (ani)
            {
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.01f);
                alpha.setDuration(400L);
                mSaveImage.startAnimation(alpha);
            }
        }
        
        mSaveImage.setEnabled(false);
    }
    
    /*
     * 设置图片放大缩小的动画过程
     */
    private boolean isShown = false;
    
    /**
     * isShown makes the enter animation from viewPosOri run at most once per activity, and only
     * when animInCache is true.
     */
    private void setScaleAnimation(View fromView, boolean animInCache)
    {
        if (!isShown)
        {
            isShown = true;
            
            if (animInCache)
            {
                mImgView.animateFromPosition(viewPosOri);
            }
        }
    }
    
    /**
     * 退出动画
     */
    @Override
    public void finish()
    {
        // If startExitAnimation returns false the activity finishes at once; otherwise finishing
        // is left to onAnimationEnd, which calls super.finish.
        alphaOutBg();
        
        if (!mImgView.startExitAnimation(this))
            super.finish();
    }
    
    private void alphaInBg()
    {
        cover.setVisibility(View.VISIBLE);
    }
    
    private void alphaOutBg()
    {
        // The same 350 ms fade serves the cover and, when visible, the save button.
        AlphaAnimation bgAnim = new AlphaAnimation(1.0f, 0.0f);
        bgAnim.setDuration(350);
        cover.startAnimation(bgAnim);
        
        if (mSaveImage.getVisibility() == View.VISIBLE)
            mSaveImage.startAnimation(bgAnim);
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Hides both views so they do not reappear at full alpha after the fade, then calls
        // super.finish, bypassing the overridden finish so the exit does not start again.
        mSaveImage.setVisibility(View.GONE);
        cover.setVisibility(View.GONE);
        
        super.finish();
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
        
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
        
    }
    
    private void downloadFail()
    {
        // Shows the failure image in place of the picture.
        mImgView.setImageDrawable(getResources().getDrawable(R.drawable.wb_detail_pic_default_read_failure));
    }
    
    /**
     * -1 means no progress yet, and onDraw skips its update while either is negative;
     * downloadProgress is the reported percent, downloadProgressTemp the figure shown.
     */
    float downloadProgress = -1f;
    float downloadProgressTemp = -1f;
    
    final void downloading(float curSize, float totalSize)
    {
        Float progress = new Float(0);
        // Whole-number percent, since the *100 and /100.0 cancel: 3.5 of 7 gives 50.0, 1 of 3
        // gives 33.0, and 0 of 0 gives NaN, which Math.round turns into 0.
        progress = (float) Math.round((curSize / totalSize) * 100 * 100 / 100.0);
        downloadProgress = progress;
        // The shown figure jumps to the real value on each report; onDraw then creeps ahead of it.
        downloadProgressTemp = downloadProgress;
        if (mTxtProgress.getVisibility() != View.VISIBLE)
        {
            mTxtProgress.setVisibility(View.VISIBLE);
        }
        mTxtProgress.setText(String.format("%.2f", progress) + "%");
        // Only an exact 100 schedules hiding the text, one second later.
        if (progress == 100)
        {
            mTxtProgress.postDelayed(new HideProgressRunnable(this), 1000);
        }
    }
    
    @Override
    public void onDraw()
    {
        // Each picture of the current size, once it is in, can be saved.
        Bitmap shown = mApp.getImageFetcher(this).getCachedBitmap(mMiddleImageUrl);
        // Comparing with mShownBitmap enables the button once per new bitmap rather than every
        // frame; a cache miss leaves it unchanged.
        if (shown != null && shown != mShownBitmap)
        {
            mShownBitmap = shown;
            enableSaveBtn();
        }
        // Before any report, or after OriginClickListener resets both to -1, no percentage is
        // drawn.
        if (downloadProgressTemp < 0 || downloadProgress < 0)
        {
            return;
        }
        // 假进度条
        float temp;
        // Each frame adds a random 0 to 0.57, only while the shown figure stays under the real one
        // plus 10 and under 100, then caps it at 99.99; e.g. real 40, shown 49.8, step 0.3 gives
        // 50.1, which is not under 50, so it holds.
        temp = (float) (Math.random() * 0.57);
        if (downloadProgressTemp + temp < downloadProgress + 10 && downloadProgressTemp < 100.0f)
        {
            downloadProgressTemp += temp;
        }
        downloadProgressTemp = (downloadProgressTemp < 99.99f ? downloadProgressTemp : 99.99f);
        mTxtProgress.setText(String.format("%.2f", downloadProgressTemp) + "%");
    }
    
    private void decodeGif(final String path)
    {
        // Recorded before the thread starts so handleGifDecodeSucc can drop a result for an older
        // path.
        decodingGif = path;
        new Thread(new DecodeGifRunnable(this)).start();
    }

    @Override
    public void onDestroy()
    {
        // Stops broadcasts from reaching this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }
    
    private Bitmap getShortCutBitmap()
    {
        return null;
    }

    private String decodingGif;
    
    private void handleGifDecodeSucc(DecodeResult result)
    {
        // A result is shown only if it succeeded and matches the latest decodingGif; a failed or
        // stale one shows the failure image instead.
        if (result.success && result.url.equals(decodingGif))
        {
            mDrawable = result.drawable;
            mImgView.setImageDrawable(mDrawable);
            enableSaveBtn();
        }
        else
        {
            downloadFail();
        }
    }
    
    private GifDrawable mDrawable;
}
