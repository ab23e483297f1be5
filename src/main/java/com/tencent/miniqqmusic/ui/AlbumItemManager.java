/*
 * Keeps the album cover bitmap for the song now playing, as a process-wide singleton that also
 * serves as the album loader's callback. When the song changes, playSongChanged records the new
 * song and asks AlbumLoadManager for its image. The loader later calls setAlbumImage, which keeps
 * the bitmap only if it still matches the current song. A stored cover is announced through
 * MiniMusicManager's broadcast and, when a Handler is set, an ALBUM_CHANGED message. The lock
 * guards the current song and the handler between loader callbacks and change requests.
 */
package com.tencent.miniqqmusic.ui;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.miniqqmusic.basic.album.AlbumLoadManager;
import com.tencent.miniqqmusic.basic.album.AlbumLoader;
import com.tencent.miniqqmusic.basic.controller.MiniQQMusicConfig;
import com.tencent.miniqqmusic.basic.pojo.SongInfo;

public class AlbumItemManager implements AlbumLoader {
	public static final int ALBUM_CHANGED = 0;

	/**
	 * Cover for nowSongInfo; null before any load completes and after the song is cleared.
	 */
	private Bitmap nowAlbum;
	private SongInfo nowSongInfo;
	private final Object lock = new Object();

	private Handler handler;
	/**
	 * While true, getDisplayAlbum hides nowAlbum; setNewAlbum sets it from whether a bitmap was
	 * stored, and setEmptyDisplay forces it on.
	 */
	private boolean emptyDisplay = true;

	private static AlbumItemManager mInstance = null;

	private AlbumItemManager() {

	}

	synchronized public static AlbumItemManager getInstance() {
		if (mInstance == null) {
			mInstance = new AlbumItemManager();
			mInstance.init();
		}
		return mInstance;
	}

	/**
	 * Drops the singleton so the next getInstance starts with no song, album or handler;
	 * MiniMusicManager calls this at app start.
	 */
	public static void programStart(){
		mInstance = null;
	}

	private void init() {

	}

	public Bitmap getNowAlbum() {
		return nowAlbum;
	}

	public SongInfo getNowSongInfo() {
		return nowSongInfo;
	}

	public void setHandle(Handler h) {
		synchronized (lock) {
			handler = h;
		}
	}

	/**
	 * Callers hold lock; storing before notifying means any listener that reacts by calling
	 * getDisplayAlbum already sees the new bitmap.
	 */
	private void setNewAlbum(Bitmap album) {
		nowAlbum = album;
		emptyDisplay = nowAlbum == null;
		MiniMusicManager.getInstance().AlbumChanged();
		if (handler != null) {
			handler.sendEmptyMessage(ALBUM_CHANGED);
		}
	}

	/**
	 * Hides the cover without discarding it and only broadcasts, sending no Handler message.
	 */
	public void setEmptyDisplay(){
		emptyDisplay = true;
		MiniMusicManager.getInstance().AlbumChanged();
	}

	public Bitmap getDisplayAlbum() {
		return emptyDisplay ? null : nowAlbum;
	}

	@Override
	public void setAlbumImage(SongInfo songinfo, Bitmap album) {
		synchronized (lock) {
			// A result for a song that is no longer current, for example A's cover arriving after
			// the user skipped to B, is recycled to free its memory instead of being shown.
			if (songinfo == null || nowSongInfo == null
					|| !songinfo.equals(nowSongInfo)) {
				if (album != null) {
					album.recycle();
				}
			} else {
				setNewAlbum(album);
			}
		}
	}

	public void playSongChanged(SongInfo songinfo) {
		// Without GPRS loading allowed and off Wi-Fi the change is ignored, so nowSongInfo keeps
		// the earlier song and a late callback for it can still be accepted.
		if (!MiniQQMusicConfig.isLoadAlbumByGprs()
				&& !MiniMusicManager.getInstance().isWifi()) {
			return;
		}

		synchronized (lock) {
			// First song after start: remember it and request its cover.
			if (nowSongInfo == null && songinfo != null) {
				nowSongInfo = songinfo;
				AlbumLoadManager.getInstance().getAlbumImage(nowSongInfo, this);
			} else {
				// Song cleared: the stored cover is cleared too and listeners are notified.
				if (nowSongInfo != null && songinfo == null) {
					nowSongInfo = songinfo;
					setNewAlbum(null);
				}

				// A different song triggers a new request; the same song again requests nothing.
				if (nowSongInfo != null && songinfo != null
						&& !nowSongInfo.equals(songinfo)) {
					nowSongInfo = songinfo;
					AlbumLoadManager.getInstance()
							.getAlbumImage(nowSongInfo, this);
				}
			}
		}
	}

}
