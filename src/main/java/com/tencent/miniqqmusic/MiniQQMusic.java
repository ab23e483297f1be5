/*
 * Provides one shared object whose methods all forward to the MiniMusicManager singleton. They
 * cover app start and exit, login and logout with an account string, playback control and state,
 * the current song and album image, and the panel's on-screen position. The only state kept here
 * is the lazily created instance, so every call reflects the manager's own state.
 */
package com.tencent.miniqqmusic;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.miniqqmusic.basic.pojo.SongInfo;
import com.tencent.miniqqmusic.ui.MiniMusicManager;

public class MiniQQMusic
{
    private static MiniQQMusic miniQQMusic;

    private MiniQQMusic()
    {
    }

    /**
     * Synchronized lazy creation, so concurrent first callers still share one instance.
     */
    public static synchronized MiniQQMusic getMiniQQMusic()
    {
        if (miniQQMusic == null)
            miniQQMusic = new MiniQQMusic();
        return miniQQMusic;
    }

    public void onAppStart(Context context)
    {
        // Always hands the manager the application context, whatever context the caller passes.
        MiniMusicManager.getInstance().onAppStart(context.getApplicationContext());
    }

    public void onAppExit()
    {
        MiniMusicManager.getInstance().onAppExit();
    }

    public void setIsDownloadAlbum(boolean downloadAlbum)
    {
        MiniMusicManager.getInstance().setIsDownloadAlbum(downloadAlbum);
    }

    public void onLogin(String qqNumber)
    {
        MiniMusicManager.getInstance().onLogin(qqNumber);
    }

    public void onLogout(String qqNumber)
    {
        MiniMusicManager.getInstance().onLogout(qqNumber);
    }

    public boolean isPlaying()
    {
        return MiniMusicManager.getInstance().isPlaying();
    }

    public void onStartPlay()
    {
        MiniMusicManager.getInstance().onStartPlay();
    }

    public void onPausePlay()
    {
        MiniMusicManager.getInstance().onPausePlay();
    }

    public void onResumePlay()
    {
        MiniMusicManager.getInstance().onResumePlay();
    }

    public void onStopPlay()
    {
        MiniMusicManager.getInstance().onStopPlay();
    }

    public SongInfo getCurSongInfo()
    {
        return MiniMusicManager.getInstance().getCurSongInfo();
    }

    public Bitmap getCurAlbum()
    {
        return MiniMusicManager.getInstance().getCurAlbum();
    }

    public void setMiniQQMusicPanelPosition(int portraitX, int portraitY, int landscapeX, int landscapeY)
    {
        // Coordinates pass through in the same order: portrait x and y, then landscape x and y.
        MiniMusicManager.getInstance().setMiniQQMusicPosition(portraitX, portraitY, landscapeX, landscapeY);
    }
}
