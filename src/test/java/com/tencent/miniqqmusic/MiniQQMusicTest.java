/*
 * Checks under Robolectric that the MiniQQMusic facade drives the player it binds, with a fake
 * Player registered as the binder for the QQPlayerService component so no real service runs.
 * Playing goes through MiniMusicManager, while pause, resume and the reads go through the facade.
 * Player broadcasts are then fired on the application, and the test expects the matching
 * MiniMusicManager broadcasts to follow. Exit is expected to stop the player, broadcast
 * SERVICE_EXIT and clear the album. The main looper is idled after start and after each broadcast
 * so that the bind callback and the receivers run before the asserts.
 */
package com.tencent.miniqqmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.miniqqmusic.basic.audio.IQQPlayerService;
import com.tencent.miniqqmusic.basic.audio.QQPlayerService;
import com.tencent.miniqqmusic.basic.pojo.SongInfo;
import com.tencent.miniqqmusic.ui.MiniMusicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MiniQQMusicTest {

    /** A player of the test: it keeps its list and play state. */
    static class Player extends IQQPlayerService.Stub {
        SongInfo[] list;
        boolean playing;

        public void play() { playing = true; }
        public void pause() { playing = false; }
        public void resume() { playing = true; }
        public void stop() { playing = false; }
        public boolean isPlaying() { return playing; }
        public SongInfo getCurrent() { return list == null ? null : list[0]; }
        public void setList(SongInfo[] l, int position, Bundle extra) { list = l; }
    }

    /**
     * Collects the action of every intent the application has broadcast so far, so a later check
     * also sees broadcasts sent before earlier steps.
     */
    private static List<String> actions(Application app) {
        List<String> out = new ArrayList<String>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            out.add(i.getAction());
        }
        return out;
    }

    @Test
    public void facadeDrivesTheBoundPlayerAndRelaysItsBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        Player player = new Player();
        // Must be registered before onAppStart binds, or Robolectric has no binder to return for
        // this component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QQPlayerService.class), player);
        MiniQQMusic music = MiniQQMusic.getMiniQQMusic();
        music.onAppStart(app);
        // Runs the queued main-thread work, such as the connection callback, so the facade holds
        // the Player before the calls below.
        shadowOf(Looper.getMainLooper()).idle();

        SongInfo song = new SongInfo(7, "song", "singer");
        Vector<SongInfo> songs = new Vector<SongInfo>();
        songs.add(song);
        MiniMusicManager.getInstance().playNetMusicList(songs);
        // These reads are expected to come from the same Player that MiniMusicManager started,
        // with getCurrent giving list[0], the only song.
        assertTrue(music.isPlaying());
        assertEquals(song, music.getCurSongInfo());
        music.onPausePlay();
        assertFalse(music.isPlaying());
        music.onResumePlay();
        assertTrue(music.isPlaying());

        app.sendBroadcast(new Intent(QQPlayerService.SONG_CHANGED));
        // Robolectric hands a sent broadcast to registered receivers only when the main looper
        // idles, so the relay is checked after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actions(app).contains(MiniMusicManager.QQ_MUSIC_REQUST_PLAY_SONG_CHANGED));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi; the comment below depends on this network
        // type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(QQPlayerService.META_CHANGED).putExtra("songinfo", song));
        shadowOf(Looper.getMainLooper()).idle();
        // on Wi-Fi the album picture is asked for; without the music server none comes, and the app is told
        assertTrue(actions(app).contains(MiniMusicManager.QQ_MUSIC_ALBUM_CHANGED));

        // Stop and SERVICE_EXIT are checked without idling the looper, so both must happen during
        // onAppExit itself.
        music.onAppExit();
        assertFalse(player.playing);
        assertTrue(actions(app).contains(QQPlayerService.SERVICE_EXIT));
        assertNull(music.getCurAlbum());
    }
}
