/*
 * Acts as the app-wide hub: init wires in the context, a preference file, the stored account and
 * its settings, broadcast receivers, caches and the server choice, then starts InitThread for
 * background start-up. State lives either in the preference file named after the class or in
 * per-account cache objects that rebindStores rebuilds from account.userId. Outgoing work goes
 * through handleIntent to MissionService, and its results come back through MissionReceiver.
 * Toasts are posted to the main looper, and reset and clearSession (when entered) end the process.
 * init must run before any method that touches context, pref, account or the stores.
 */
package com.tencent.meitusiyu.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.WBlog.meitusiyu.activity.WhisperActivityHost;
import com.tencent.common.app.CommonAppInterface;
import com.tencent.common.util.Logger;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.ua.UserAction;
import com.tencent.gallerymanager.gallery.common.AppLog;
import com.tencent.imagefetcher.ImageCacheParams;
import com.tencent.imagefetcher.ImageFetcher;
import com.tencent.mapapi.map.LocationManager;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.cache.DynamicChatDbHelper;
import com.tencent.meitusiyu.cache.MeitusiyuDbHelper;
import com.tencent.meitusiyu.cache.chat.DbCache;
import com.tencent.meitusiyu.cache.chat.DraftImageCache;
import com.tencent.meitusiyu.cache.chat.ImageCache;
import com.tencent.meitusiyu.cache.chat.MyItemsCache;
import com.tencent.meitusiyu.cache.chat.SiyuDynamicCache;
import com.tencent.meitusiyu.cache.chat.SiyuDynamicUnreadCache;
import com.tencent.meitusiyu.cache.chat.SiyuUnreadCache;
import com.tencent.meitusiyu.logic.MissionContext;
import com.tencent.meitusiyu.logreport.BossLogManager;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.meitusiyu.service.TwisperSocketPushService;
import com.tencent.meitusiyu.util.NotificationUtils;
import com.tencent.weibo.cannon.CheckWhisperVersionUpdateResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.WeakHashMap;

public class MeitusiyuAppInterface implements WhisperActivityHost, CommonAppInterface, MissionContext
{
    private static String TAG = "TwipserAppInterface";
    /**
     * Static, so every instance shares it. It maps drawable ids to WeakReference-wrapped bitmaps,
     * so the garbage collector can clear a bitmap, and loadBitmap then decodes it again.
     */
    private static WeakHashMap bitmapCache = new WeakHashMap();
    public int lastError;
    private SiyuUnreadCache chatCache;
    DbCache dbCache;
    SiyuDynamicUnreadCache dataCache;
    /**
     * Set by init and null before it; InitThread, MissionReceiver and the toast tasks read it
     * directly.
     */
    Context context;
    boolean homePageShowing = false;
    private BossLogManager logReporter;
    /**
     * Preference file opened in init; holds flags, counters and settings that outlive the process.
     */
    private SharedPreferences pref;
    public int pendingCount;
    private SiyuDynamicCache cacheIndex;
    private MyItemsCache taskCounter;
    private ReceiverOwner serviceHolder;
    private boolean inFront;
    private long imageId;
    public int retryCount;
    /**
     * Loaded from storage in init, then saved again after SystemInfo fills in qua and
     * terminalName.
     */
    private AccountMgr account;
    /**
     * Package-visible so MissionReceiver can write the invite code; rebindStores reopens it for
     * each account.
     */
    SettingsStore accountSettings;
    private ImageCache storage;
    private DraftImageCache cacheStore;
    private ImageFetcher imageFetcher = null;

    /**
     * Created with the instance; init registers it for storage-removal broadcasts and clearSession
     * unregisters it.
     */
    protected BroadcastReceiver mediaReceiver = new MediaUnmountReceiver(this);
    /**
     * Registered by init with LocalBroadcastManager, so only broadcasts sent inside this process
     * reach it.
     */
    protected BroadcastReceiver missionReceiver = new MissionReceiver(this);
    
    private CheckWhisperVersionUpdateResponse versionUpdate;
    /**
     * Stays true until endFirstRun or markActive runs; while it is true and the settings are
     * locked, isUnlocked reports false.
     */
    private boolean firstRun = true;
        
    /**
     * Epoch milliseconds of the last markActive call; 0 until then.
     */
    private long lastActiveTime = 0;
    /**
     * Set true by stop and false by pause; clearSession acts only while it is true.
     */
    private boolean enteredMeitusiyu = false;

    /**
     * Builds the fetcher on the first call and returns that same object afterwards, so its cache
     * stays bound to the first activity's FragmentManager and later activity arguments are
     * ignored. The cache params are named imageFetcher and given 0.25f as the memory-cache share.
     */
    @Override
    public ImageFetcher createImageFetcher(FragmentActivity activity) {
        if (imageFetcher == null) {
            ImageCacheParams mImageCacheParams = new ImageCacheParams(activity,
                    "imageFetcher");
            mImageCacheParams.setMemCacheSizePercent(activity, 0.25f);

            ImageFetcher mImageFetcher = new ImageFetcher(activity);
            FragmentManager mFragmentManager = activity
                    .getSupportFragmentManager();
            mImageFetcher.setImageFadeIn(true);
            mImageFetcher
                    .addImageCache(mFragmentManager, mImageCacheParams);
            imageFetcher = mImageFetcher;
        }
        return  imageFetcher;
    }
    
    @Override
    public void preloadEmoticons(Context context) 
    {    	
        // Preloads emoticons only while the static cache is empty. The resource ids assume the
        // emoticon drawables are consecutive after h001. For example, an emoticonIds value of 3
        // gives R.drawable.h001 + 3.
        if(bitmapCache.isEmpty()) {
            Integer emoticons[] = new Integer[AppConfig.emoticonIds.length];
            for(int i=0;i<emoticons.length;i++) {
                emoticons[i] = R.drawable.h001 + AppConfig.emoticonIds[i];
                // hasEmoticonBitmap goes through loadBitmap, which already decodes and caches on a
                // miss, so the decode below runs only when that call returned null.
                boolean b = hasEmoticonBitmap(context, emoticons[i]);
                if(!b) {
                    Bitmap bit = BitmapFactory.decodeResource(context.getResources(), emoticons[i].intValue());
                    bitmapCache.put(emoticons[i], new WeakReference(bit));
                }                    
            }            
        }
    }

    /**
     * Created lazily on the first call and reused afterwards; getReporter returns this same
     * object.
     */
    @Override
    public BossLogManager getLogReporter() {
        if (logReporter == null)
            logReporter = new BossLogManager();
        return logReporter;
    }
                
    @Override
    public boolean isUnlocked() {
        boolean unlocked;
        // Returns true when accountSettings.locked is false. When locked, it returns false on the
        // first run or when more than 30 minutes (1,800,000 ms) have passed since markActive. Otherwise
        // it returns true.
        if (accountSettings.locked == false) {
            unlocked = true;
        } else {
            // endFirstRun clears firstRun without setting lastActiveTime. If markActive never ran,
            // the gap below is the whole epoch time, far above 1,800,000, so the result stays
            // false.
            if (firstRun) {
                unlocked = false;
            } else {
                Date now = new Date();
                if((now.getTime()-lastActiveTime) > 30*60*1000) {
                    unlocked = false;
                } else {
                    unlocked = true;
                }
            }
        }
        return unlocked;
    }
        
    @Override
    public Resources getResources() {
        // Depends on init having set context; before that the call throws NullPointerException.
        return getContext2().getResources();
    }
    @Override
    public void endFirstRun() {
        firstRun = false;
    }
    @Override
    public void markActive() {
        firstRun = false;
        // This timestamp is what isUnlocked measures its 30-minute window against.
        lastActiveTime = new Date().getTime();
    }
    
    public Context getContext2() {
        return context;
    }
    @Override
    public String[] getStringArray(int id) {
        return context.getResources().getStringArray(id);
    }
    
    @Override
    public MyItemsCache getMyItemsStore() {
        return taskCounter;
    }
    @Override
    public ImageCache getImageStore() {
        return storage;
    }
    @Override
    public DraftImageCache getWhisperStore() {
        return cacheStore;
    }
    /**
     * These store getters return the current fields. rebindStores replaces four of them, and a
     * reference taken before a rebind still points at the earlier account's object.
     */
    @Override
    public DbCache getChatStore() {    
        return dbCache;
    }
    @Override
    public SiyuDynamicCache getDynamicStore() {
        return cacheIndex;
    }
    @Override
    public SiyuUnreadCache getUnreadCountManager() {
        return chatCache;
    }
    @Override
    public SiyuDynamicUnreadCache getDynamicUnreadStore() {
        return dataCache;
    }
    
    @Override
    public void init(Context context) {
        // Order matters here. account must be loaded before accountSettings opens with
        // account.userId. rebindStores() reads account.userId. InitThread starts last because it
        // reads context and account.
        this.context = context;
                                    
        // All three system storage broadcasts go to MediaUnmountReceiver, which ends the process.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);              
        context.registerReceiver(mediaReceiver, filter);                
        
        LocalBroadcastManager lbm2 = LocalBroadcastManager.getInstance(this.context);

        // The file is named after the runtime class's simple name, so a subclass would read a
        // different file; mode 0 is private.
        pref = context.getSharedPreferences(getClass().getSimpleName(), 0);
        account = new AccountMgr(context);
        account.load();
        accountSettings = new SettingsStore(context);
        accountSettings.openPreferences(String.valueOf(account.userId));
        accountSettings.load();

        // Reuses the variable for a new filter; MissionReceiver dispatches on exactly these four
        // actions.
        filter = new IntentFilter();
        filter.addAction("mission_post_meitusiyu");
        filter.addAction("mission_report_whisper");
        filter.addAction("mission_send_invitecode");
        filter.addAction("mission_action_block_privatemsg");
        
        lbm2.registerReceiver(missionReceiver, filter);      
        
        // These three caches are built once here and are not rebuilt per account, unlike the four
        // in rebindStores.
        taskCounter = new MyItemsCache(context);
        storage = new ImageCache(context);
        cacheStore = new DraftImageCache(context);
        rebindStores();      
        
        // Registered here and unregistered only in clearSession.
        serviceHolder = new ReceiverOwner(context);
        serviceHolder.register();
        
        // A server is chosen only when none is set yet. Both arrays are indexed by the saved index
        // (default 2), so each needs more entries than that index.
        if(TextUtils.isEmpty(AppConfig.currentServer)) {
            AppConfig.currentServer = AppConfig.serverUrls[getServerIndex()];
            AppConfig.longConnHost = AppConfig.longConnHosts[getServerIndex()];
        } 
        
        // SystemInfo is set up before its qua and device info are copied into account and saved.
        SystemInfo.init(this);
        account.qua = SystemInfo.getQua();
        account.terminalName = SystemInfo.getDeviceInfo();
        account.save();
        new InitThread(this).start();
    }
    
    /**
     * Called by MissionReceiver for mission_post_meitusiyu. A missing ret reads as 1 and counts as
     * a failure; only 0 is success. For example, ret 0 shows the Success status, while ret -3
     * shows Failed and logs the code together with errorstring.
     */
    void handlePostResult(Intent intent) {
        int ret = intent.getIntExtra("ret", 1); // default error
        String err = intent.getStringExtra("errorstring");

        switch (ret) {
        case 0:
        	NotificationUtils.showPostStatus(context, NotificationUtils.PostMsgStatus.Success, "");
        	AppLog.debug("mpw","post msg success.");
            break;
        default:
        	NotificationUtils.showPostStatus(context, NotificationUtils.PostMsgStatus.Failed, "");
        	AppLog.debug("mpw","post msg failed. ret:"+ret + " msg:" + err);            
            break;
        }
    }
    
    @Override
    public void handleIntent(Intent intent) {
        // Rewrites the caller's intent in place to target MissionService, keeping its action and
        // extras, so the service picks its work from the action.
        intent.setClass(context, MissionService.class);
        context.startService(intent);
    }
    @Override
    public void setWelcomeShown() {
        // commit writes synchronously and blocks the caller until the file is saved.
        pref.edit().putBoolean("welcome", true).commit();
    }
    @Override
    public boolean isWelcomeShown() {
        return pref.getBoolean("welcome", false);
    }
    @Override
    public void setChatPullSeq(long lastSeq) {
        long userId = getAccountMgr().userId;
        // The key is per account. For example, userId 1001 gives "last_sep_1001". getChatPullSeq
        // reads the same key and returns 0 if it was never written.
        pref.edit().putLong("last_sep_" + userId, lastSeq).commit();
    }
    @Override
    public long getChatPullSeq() {
        long userId = getAccountMgr().userId;
        return pref.getLong("last_sep_" + userId, 0);
    }
    /**
     * Checks the static cache first. If the entry is missing or its bitmap was collected, even
     * between the two get calls, bm stays null, and the resource is decoded again and stored under
     * the same id.
     */
    @Override
    public Bitmap loadBitmap(Context context, Integer drawableId) {
        Bitmap bm = null;
        Integer key = drawableId;
        WeakReference wrf = (WeakReference) bitmapCache.get(key);
        if (wrf != null && wrf.get() != null) {
            bm = (Bitmap) wrf.get();
        } 
        
        if (bm == null) {
            bm = BitmapFactory.decodeResource(context.getResources(), drawableId);
            wrf = new WeakReference(bm);
            bitmapCache.put(key, wrf);
        }
        return bm;
    }
        
    private boolean hasEmoticonBitmap(Context context, Integer drawableId) {
        Bitmap bit = loadBitmap(context,drawableId);
        return bit!=null;
    }
    /**
     * Reads the comma-separated list written by setRecentEmos; an empty or unset value gives an
     * empty list. Parsing stops at the first bad entry and keeps what came before it, so "3,x,5"
     * gives [3].
     */
    @Override
    public ArrayList getRecentEmos() {
        ArrayList result = new ArrayList();
        String emoId = pref.getString("recent_emo", "");
        if (emoId.length() == 0) {
            return result;
        }
        String[] ids = emoId.split(",");
        try {
            for (String id : ids) {
                result.add(Integer.parseInt(id));
            }
        } catch (NumberFormatException ex) {
            Logger.error("RecentEmos format exception...", ex);
        }
        return result;
    }
    /**
     * A null or empty list leaves the stored value unchanged. Each element must be an Integer: [3,
     * 17] builds "3,17,", and the trailing comma is dropped to store "3,17".
     */
    @Override
    public void setRecentEmos(ArrayList emoArray) {
        if ((emoArray == null) || (emoArray.size() == 0))
            return;
        StringBuffer sb = new StringBuffer();
        for (Iterator i = emoArray.iterator(); i.hasNext();) {
            Integer emoId = (Integer) i.next();
            sb.append(emoId.intValue());
            sb.append(",");
        }
        if (sb.charAt(sb.length() - 1) == ',')
            sb.deleteCharAt(sb.length() - 1);
        String emo = sb.toString();
        pref.edit().putString("recent_emo", emo).commit();
    }
    
    @Override
    public AccountMgr getAccountMgr() {
        return account;
    }
    @Override
    public SettingsStore getAccountSettings() {
        return accountSettings;
    }
    @Override
    public BossLogManager getReporter() {
        return getLogReporter();
    }
    @Override
    public void stop() {
        enteredMeitusiyu  =  true;
    }
    @Override
    public void pause() {
        enteredMeitusiyu = false;
    }
    
    private boolean isEnteredMeitusiyu () {
        Log.d(TAG,"isEnterMeitusiyu = " +enteredMeitusiyu);
        return  enteredMeitusiyu;
        
    }
    /**
     * Does nothing unless stop ran more recently than pause. Otherwise it unregisters the media
     * receiver, releases the location manager and the receiver holder, then exits with status 0,
     * so nothing after this call runs.
     */
    @Override
    public void clearSession() {
        if(isEnteredMeitusiyu())  {
            context.unregisterReceiver(mediaReceiver);              
            LocationManager.getInstance().release();
            serviceHolder.unregister();
            System.exit(0);
        }        
    }
    /**
     * Posting to the main looper lets this be called from any thread; the toast itself is built
     * there.
     */
    @Override
    public void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new ShowToastTask(this,text));
    }
    /**
     * Same route as showToast, but the task shows a long, centered toast.
     */
    @Override
    public void showError(final String text) {
        new Handler(Looper.getMainLooper()).post(new ShowCenteredToastTask(this,text));
    }
    @Override
    public void markNickNameChecked(long uid) {
        pref.edit().putBoolean("first_chat_" + uid, false).commit();
    }
    @Override
    public boolean needCheckNickName(long uid) {
        // Defaults to true, so any uid never passed to markNickNameChecked still needs the check.
        return pref.getBoolean("first_chat_" + uid, true);
    }
    @Override
    public void setUseTime(long uid, long timestamp) {
        pref.edit().putLong("meitusiyu_using_time_" + uid, timestamp).commit();       
    }
    
    //记录用户使用twisper的时长,每次进入后加上这次使用时长。
    @Override
    public void reportUseTime(long uid, long lastTime) {
        // Adds to the stored total: with 600 stored and lastTime 120, 720 is written back.
        // setUseTime overwrites the total instead.
        long timestamp = getUseTime(uid);
        pref.edit().putLong("meitusiyu_using_time_" + uid, timestamp+lastTime).commit();        
    }
    
    //获取用户使用Twisper时长
    public long getUseTime(long uid) {
        return pref.getLong("meitusiyu_using_time_" + uid, 0);        
    }

    
    @Override
    public void rebindStores() {
        // Resets the chat DB helper before rebuilding the caches, so the new caches bind to the
        // current userId. Call this again after the account changes.
        DynamicChatDbHelper.resetInstance();
        // The settings are kept per account too (see init).
        accountSettings.openPreferences(String.valueOf(getAccountMgr().userId));
        accountSettings.load();
        // Each new cache replaces its field, so the getters return the rebuilt objects from here
        // on.
        dbCache = new DbCache(getContext2(), getAccountMgr().userId);        
        cacheIndex = new SiyuDynamicCache(getContext2(), getAccountMgr().userId);
        chatCache = new SiyuUnreadCache(getContext2(), getAccountMgr().userId);
        dataCache = new SiyuDynamicUnreadCache(getContext2(), getAccountMgr().userId);
    }
    @Override
    public void rebuildTables()
    {
        // Any failure is logged and swallowed, so the caller gets no signal that the tables were
        // not rebuilt.
        try {
            MeitusiyuDbHelper helper = MeitusiyuDbHelper.getInstance(context);
            SQLiteDatabase sqldb = helper.getWritableDatabase();
            helper.recreateTables(sqldb);
        } catch (Exception e) {
            Logger.error("MeitusiyuAppInterface failed to rebuild db with exception...", e);
        }
    }
        
    @Override
    public void reset() {
                      
         // Asks in-process listeners to close first. The kill runs 500 ms later through a Handler
         // on the calling thread's looper, so reset needs a thread with a Looper. Both services
         // are stopped right away, before that delay ends.
         Intent closeIntent = new Intent("mission_total_exit");
         LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent);
         Handler handler = new Handler();
         handler.postDelayed(new KillProcessTask(this), 500);
                
            Intent intentSocketPush = new Intent(getContext2(),TwisperSocketPushService.class);
            context.stopService(intentSocketPush);
            Intent missionIntent = new Intent(getContext2(),MissionService.class);
            context.stopService(missionIntent);
    }

    @Override
    public void setServerIndex(int id) {
        // Only saved here; init applies it to AppConfig only while AppConfig.currentServer is
        // empty.
        pref.edit().putInt("server_url", id).commit();
    }
    @Override
    public int getServerIndex() {
        return pref.getInt("server_url", 2);
    }
    @Override
    public boolean isInFront() {
        return inFront;
    }
    @Override
    public void setInFront(boolean flag) {
        inFront = flag;
    }
    @Override
    public void setFrontTime(long id) {
        // Kept in the imageId field, in memory only.
        imageId = id;
    }
    @Override
    public long getFrontTime() {
        return imageId;
    }
    @Override
    public void setChatUnread(int i) {
        // Persisted in preferences, unlike the in-memory flags around it, and read back as 0 until
        // set.
        pref.edit().putInt("chat_unread", i).commit();
    }
    @Override
    public int getChatUnread() {
        return pref.getInt("chat_unread", 0);
    }
    @Override
    public Context getContext() {
        return getContext2();
    }
    @Override
    public void setHomePageShowing(boolean flag) {
        homePageShowing = flag;
    }
    @Override
    public boolean isHomePageShowing() {
        return homePageShowing;
    }

    public void initCrashReport(Context context) {

        // Called from InitThread after init has loaded account; if account were still null, userId
        // would stay empty. The user id is set before initCrashReport, and UserAction is set up
        // last with the same context.
        String userId = "";
        if(account != null) {
            userId = String.valueOf(account.uin);
        }
        //rdm参数.
        CrashReport.setLogAble(false, false);
        if(Logger.isEnabled()) {
            Logger.debug("MeitusiyuAppInterface Initinal BENCON RDM Crash Report with userid: " + userId);
        }
        CrashReport.setUserId(context, userId);
        CrashReport.initCrashReport(context, true);
        UserAction.initUserAction(getContext());
    }
    
    
     public void setVersionUpdate(CheckWhisperVersionUpdateResponse versionUpdate)
     {
         // Held in memory only; nothing here persists it.
         this.versionUpdate = versionUpdate;
     }  
 
     public CheckWhisperVersionUpdateResponse getVersionUpdate()
     {
         return this.versionUpdate;
     }    

    /**
     * After a QQ/WeChat sign-in (LoginRunnable): registers the signed-in account, by the uin its A2
     * came with, so the app's own session is the account's; RegisterTask then rebinds the caches
     * to it, reconnects and loads its settings.
     */
    public void prepareUserData() {
        // Sex is sent as the byte extra cSex. The intent reaches MissionService through
        // handleIntent, which selects the work by the mission_register action.
        Intent intent = new Intent("mission_register");
        intent.putExtra("ddwUin", account.uin);
        intent.putExtra("userName", account.userName);
        intent.putExtra("cSex", (byte) account.sex);
        handleIntent(intent);
    }

    /** After a sign-in (LoginRunnable): starts the push service, as at start-up. */
    public void startBackgroundTasks() {
        // Same start that InitThread makes; starting a service that is already running delivers
        // another start command to it.
        context.startService(new Intent(context, TwisperSocketPushService.class));
    }
}
