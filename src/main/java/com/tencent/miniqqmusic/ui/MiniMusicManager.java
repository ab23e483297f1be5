/*
 * A singleton that sits between the host app and the player service. onAppStart must run first. It
 * stores the application context, resets controller and album state, reads saved sessions, starts
 * the HTTP service, binds to the player service and registers a receiver for player broadcasts.
 * Until binding completes mService is null, so the playback methods do nothing and return false or
 * null. Player song changes are re-broadcast under app-specific action names, and metadata changes
 * drive AlbumItemManager's cover loading, whose results come back through AlbumChanged.
 */
package com.tencent.miniqqmusic.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.miniqqmusic.basic.audio.IQQPlayerService;
import com.tencent.miniqqmusic.basic.audio.QQMusicServiceUtils;
import com.tencent.miniqqmusic.basic.audio.QQPlayerService;
import com.tencent.miniqqmusic.basic.controller.MiniMusicController;
import com.tencent.miniqqmusic.basic.controller.MiniQQMusicConfig;
import com.tencent.miniqqmusic.basic.controller.QQController;
import com.tencent.miniqqmusic.basic.net.ApnManager;
import com.tencent.miniqqmusic.basic.net.HttpEngine;
import com.tencent.miniqqmusic.basic.pojo.SongInfo;
import com.tencent.miniqqmusic.basic.session.SessionManager;

import java.util.Vector;

public class MiniMusicManager {

	private static MiniMusicManager mInstance = null;

	private Context mAppContext;

	/**
	 * Each action ends with the configured app name, so listeners must build the same string from
	 * these constants rather than from the literal prefix.
	 */
	public static final String QQ_MUSIC_REQUST_LOGIN = "qqMusicCustomRequestLogin"
			+ MiniQQMusicConfig.getAppName();
	public static final String QQ_MUSIC_REQUST_PLAY_SONG_CHANGED = "qqMusicCustomRequestPlaySongChanged"
			+ MiniQQMusicConfig.getAppName();
	public static final String QQ_MUSIC_ALBUM_CHANGED = "qqMusicCustomRequestAlbumChanged"
			+ MiniQQMusicConfig.getAppName();

	/**
	 * When false, META_CHANGED broadcasts no longer start cover loading.
	 */
	private boolean  isDownloadAlbum=true;

	private MiniMusicManager() {

	}

	synchronized public static MiniMusicManager getInstance() {
		if (mInstance == null) {
			mInstance = new MiniMusicManager();
		}
		return mInstance;
	}

	private void programStart(Context context) {
		MiniMusicController.programStart(context);
		// Resetting AlbumItemManager here discards any song, cover or handler left from an earlier
		// run in the same process.
		AlbumItemManager.programStart();
	}

	public void onAppStart(Context appContext) {
		mAppContext = appContext;
		programStart(mAppContext);
		MiniMusicController.getMiniPlayBarManager().init(mAppContext);
		// 从数据库读取会话
		SessionManager.getInstance().readSessionFromDB(appContext);
		// The HTTP service is started only when it is not already running.
		if (HttpEngine.sService == null) {
			HttpEngine.startServer(appContext);
		}

		// Binding completes asynchronously; mService stays null until osc.onServiceConnected runs.
		QQMusicServiceUtils.bindToService(appContext, osc);

		IntentFilter f = new IntentFilter();
		f.addAction(QQPlayerService.SONG_CHANGED);
		f.addAction(QQPlayerService.META_CHANGED);
		f.addAction(QQPlayerService.SERVICE_PLAY_TIPS);
		f.addAction(QQPlayerService.PLAYBACK_COMPLETE);
		mAppContext.registerReceiver(mMiniInternalReceiver, f);

	}

	/**
	 * Returns true only when the QQ Music package has a non-empty version name, its player
	 * activity starts and playback here is paused; any exception along the way is logged and
	 * yields false.
	 */
	public boolean openQQMusicClient() {
		boolean result = false;
		String x = getQQMusicVersionName();
		Log.v("@@@@@@@@", "openQQMusicClient------------------->0 and x is:" + x);
		if (x != null && x.length() > 0) {
			try {
				Intent intent = new Intent("com.tencent.qqmusic.forthird.activity.PLAYER"); 
				Log.v("@@@@@@@@", "openQQMusicClient------------------->1 and intent is:" + intent);
				intent.putExtra("song_string", MiniMusicManager.getInstance().getCurSongInfo().toJsonString());
				Log.v("@@@@@@@@", "openQQMusicClient------------------->2 and string is:" + MiniMusicManager.getInstance().getCurSongInfo().toJsonString());
				// Required because the activity is started from the application context rather
				// than from an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		    	mAppContext.startActivity(intent);
				Log.v("@@@@@@@@", "openQQMusicClient------------------->3 and mAppContext.startActivity(intent)");
				mService.pause();
				result=true;
			} catch (Exception e) {
				Log.v("@@@@@@@@", "openQQMusicClient------------------->4 and e is:" + e.toString());
			}
		}
		return result;
	}

	/**
	 * Returns an empty string when the package is not installed, because the lookup's exception is
	 * caught.
	 */
	private String getQQMusicVersionName() {
		String name = "";
		PackageManager pm = mAppContext.getPackageManager();

		try {
			PackageInfo p = pm.getPackageInfo("com.tencent.qqmusic",
					0);
			if (p != null) {
				name = p.versionName;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * Broadcasts exit, unregisters the receiver, stops playback and unbinds, swallowing failures
	 * so each later step still runs.
	 */
	public void onAppExit() {
		Intent exitIt = new Intent(QQPlayerService.SERVICE_EXIT);		
		mAppContext.sendBroadcast(exitIt);
		try{
			mAppContext.unregisterReceiver(mMiniInternalReceiver);
		}catch(Exception e){};
		
		if(mService != null){
			try {
				mService.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		try{
			if(mAppContext != null){
				HttpEngine.unbindFromService(mAppContext);
				QQMusicServiceUtils.unbindFromService(mAppContext);
			}
		} catch(Exception e){}
	}
	
	public void onStopPlay(){
		if(mService != null){
			try {
				mService.stop();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onPausePlay(){
		if(mService != null){
			try {
				mService.pause();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	

	public void onResumePlay(){
		if(mService != null){
			try {
				mService.resume();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onStartPlay(){
		if(mService != null){
			try {
				mService.play();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Also false while unbound or when the remote call fails.
	 */
	public boolean isPlaying(){
		if(mService != null){
			try {
				return mService.isPlaying();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Null while unbound or when the remote call fails.
	 */
	public SongInfo getCurSongInfo(){
		if(mService != null){
			try {
				return mService.getCurrent();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public void setMiniQQMusicPosition(int portraitX, int portraitY, int landscapX, int landscapY) {
	}

	
	public void setIsDownloadAlbum(boolean isDownloadAlbum) {
		this.isDownloadAlbum = isDownloadAlbum;
	}
	
	public void onLogin(String str) {
		String xx = QQController.getInstance().getQQNum();
		if (QQController.getInstance().changeQQNum(str)) {
			xx = QQController.getInstance().getQQNum();
		}
	}

	public void onLogout(String str) {
		// Logging out is expressed as switching to the number "0".
		onLogin("0");
	}

	public void sendRequestQQLogin() {
		if (mAppContext != null) {
			Intent intent = new Intent(QQ_MUSIC_REQUST_LOGIN);
			mAppContext.sendBroadcast(intent);
		}
	}

	/**
	 * Called by AlbumItemManager whenever the cover is replaced or hidden.
	 */
	public void AlbumChanged() {
		if (mAppContext != null) {
			Intent intent = new Intent(QQ_MUSIC_ALBUM_CHANGED);
			mAppContext.sendBroadcast(intent);
		}
		
	}

	/**
	 * Null while the cover display is emptied or no cover has loaded.
	 */
	public Bitmap getCurAlbum(){
		return AlbumItemManager.getInstance().getDisplayAlbum();
	}
	
	public boolean isWifi(){
		 int nettype = ApnManager.getNetWorkType(mAppContext);
		 // 1 表示 WiFi 网络
		 return nettype == 1;
	}
	
	/**
	 * Nothing happens while unbound. A non-empty list is copied into an array, installed from
	 * index 0 and played; a null or empty list installs no songs and does not start playback.
	 */
	public void playNetMusicList(Vector<SongInfo> songList){
		if(mService != null){
			Bundle bundle = new Bundle();
			bundle.putInt("playListType", 4);
			if(songList != null && songList.size()>0){
				SongInfo[] arr = new SongInfo[songList.size()];
				for(int i = 0; i<songList.size(); i++){
					arr[i] = songList.elementAt(i);
				}
				try {
					mService.setList(arr, 0, bundle);
					mService.play();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				try {
					mService.setList(null, 0, bundle);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	private IQQPlayerService mService = null;
	private ServiceConnection osc = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName classname, IBinder obj) {
			mService = IQQPlayerService.Stub.asInterface(obj);
			
			// Publishes the first connected service through QQMusicServiceUtils, keeping any
			// instance already stored there.
			if(QQMusicServiceUtils.sService == null){
				QQMusicServiceUtils.sService = mService;
			}
			
		}

		@Override
		public void onServiceDisconnected(ComponentName classname) {

		}
	};

	private BroadcastReceiver mMiniInternalReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action != null) {
				// Relayed under this app's own action so host screens can react to song changes.
				if (action.equals(QQPlayerService.SONG_CHANGED)) {
					
					if (mAppContext != null) {
						Intent intent2 = new Intent(
								QQ_MUSIC_REQUST_PLAY_SONG_CHANGED);
						mAppContext.sendBroadcast(intent2);
					}

				} else if (action.equals(QQPlayerService.META_CHANGED)) {

					// The new song arrives under the "songinfo" extra and is handed to
					// AlbumItemManager to fetch its cover unless album downloading is off.
					Parcelable mSong = intent
							.getParcelableExtra("songinfo");
					if (mSong != null && isDownloadAlbum) {
						AlbumItemManager
								.getInstance()
								.playSongChanged(
										(SongInfo) mSong);
					}

				} else if (action
						.equals(QQPlayerService.SERVICE_PLAY_TIPS)) {
					intent.getIntExtra("tipsType", -1);

				} else if (action
						.equals(QQPlayerService.PLAYBACK_COMPLETE)) {

				}
			}

		}
	};

}
