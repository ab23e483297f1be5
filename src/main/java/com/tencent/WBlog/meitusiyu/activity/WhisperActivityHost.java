/*
 * Declares the application-level services a host provides to activities: account and settings
 * stores, chat and unread caches, the log reporter and image loading. It also declares foreground,
 * welcome, home-page and nickname-check flags, plus lifecycle calls such as init, pause, stop and
 * reset. Only the contract is defined here, and each implementer decides how every call behaves.
 */
package com.tencent.WBlog.meitusiyu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;

import com.tencent.imagefetcher.ImageFetcher;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.SettingsStore;
import com.tencent.meitusiyu.cache.chat.DbCache;
import com.tencent.meitusiyu.cache.chat.SiyuDynamicUnreadCache;
import com.tencent.meitusiyu.cache.chat.SiyuUnreadCache;
import com.tencent.meitusiyu.logreport.BossLogManager;

import java.util.ArrayList;

/**
 * abstract is implied for an interface and its methods, so these modifiers add nothing.
 */
public abstract interface WhisperActivityHost
{
  public abstract Bitmap loadBitmap(Context paramContext, Integer paramInteger);
  
  public abstract ImageFetcher createImageFetcher(FragmentActivity paramFragmentActivity);
  
  public abstract void rebindStores();
  
  public abstract void markNickNameChecked(long paramLong);
  
  public abstract void setUseTime(long paramLong1, long paramLong2);
  
  public abstract void init(Context paramContext);
  
  public abstract void handleIntent(Intent paramIntent);
  
  /**
   * Raw ArrayList in setRecentEmos and getRecentEmos: the elements are unchecked Object, so
   * callers must cast them.
   */
  public abstract void setRecentEmos(ArrayList paramArrayList);
  
  /**
   * Several members come in setter and getter pairs, such as setInFront/isInFront,
   * setFrontTime/getFrontTime and setChatUnread/getChatUnread.
   */
  public abstract void setInFront(boolean paramBoolean);
  
  public abstract String[] getStringArray(int paramInt);
  
  public abstract void setChatUnread(int paramInt);
  
  public abstract void reportUseTime(long paramLong1, long paramLong2);
  
  public abstract void setHomePageShowing(boolean paramBoolean);
  
  public abstract boolean isWelcomeShown();
  
  public abstract boolean needCheckNickName(long paramLong);
  
  public abstract ArrayList getRecentEmos();
  
  public abstract void setFrontTime(long paramLong);
  
  public abstract AccountMgr getAccountMgr();
  
  public abstract SettingsStore getAccountSettings();
  
  public abstract boolean isHomePageShowing();
  
  public abstract void endFirstRun();
  
  public abstract void markActive();
  
  public abstract DbCache getChatStore();
  
  public abstract SiyuDynamicUnreadCache getDynamicUnreadStore();
  
  public abstract SiyuUnreadCache getUnreadCountManager();
  
  public abstract void pause();
  
  public abstract void stop();
  
  public abstract boolean isInFront();
  
  public abstract long getFrontTime();
  
  public abstract int getChatUnread();
  
  public abstract void reset();
  
  public abstract void rebuildTables();
  
  public abstract boolean isUnlocked();
  
  /**
   * setWelcomeShown takes no argument, so through this interface the welcome flag can only be
   * turned on.
   */
  public abstract void setWelcomeShown();
  
  public abstract BossLogManager getLogReporter();
}
