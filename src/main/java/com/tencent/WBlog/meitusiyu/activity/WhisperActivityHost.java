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

public abstract interface WhisperActivityHost
{
  public abstract Bitmap loadBitmap(Context paramContext, Integer paramInteger);
  
  public abstract ImageFetcher createImageFetcher(FragmentActivity paramFragmentActivity);
  
  public abstract void clear();
  
  public abstract void selectAccount(long paramLong);
  
  public abstract void setLocation(long paramLong1, long paramLong2);
  
  public abstract void init(Context paramContext);
  
  public abstract void handleIntent(Intent paramIntent);
  
  public abstract void setImages(ArrayList paramArrayList);
  
  public abstract void setLoading(boolean paramBoolean);
  
  public abstract String[] getStringArray(int paramInt);
  
  public abstract void setMode(int paramInt);
  
  public abstract void updateLocation(long paramLong1, long paramLong2);
  
  public abstract void setLoaded(boolean paramBoolean);
  
  public abstract boolean isReady();
  
  public abstract boolean hasAccount(long paramLong);
  
  public abstract ArrayList getImages();
  
  public abstract void removeAccount(long paramLong);
  
  public abstract AccountMgr getAccountMgr();
  
  public abstract SettingsStore getAccountSettings();
  
  public abstract boolean isLoggedIn();
  
  public abstract void loadMore();
  
  public abstract void save();
  
  public abstract DbCache getDbCache();
  
  public abstract SiyuDynamicUnreadCache getDynamicUnreadCache();
  
  public abstract SiyuUnreadCache getUnreadCache();
  
  public abstract void pause();
  
  public abstract void stop();
  
  public abstract boolean isActive();
  
  public abstract long getCurrentAccountId();
  
  public abstract int getState();
  
  public abstract void reset();
  
  public abstract void start();
  
  public abstract boolean isStarted();
  
  public abstract void refresh();
  
  public abstract BossLogManager getLogReporter();
}
