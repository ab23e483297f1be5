package com.tencent.example;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.tencent.common.component.touchanalizer.GestureValidator;
import com.tencent.common.component.touchanalizer.TouchAnalizer;
import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;
import com.tencent.miniqqmusic.MiniQQMusic;
import com.tencent.ptt.PTT;
import com.tencent.record.debug.FileTracerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The parts no screen reaches, run through their public calls: a tap and a pinch recognised from
 * MotionEvents (touchanalizer), the log file to write to after old logs are pruned (record.debug),
 * a voice clip recorded and played back (ptt), and the embedded music player's facade started and
 * exited (miniqqmusic).
 */
public final class MiscPartsExample {

    private static final long WEEK = 7L * 24 * 3600 * 1000;

    private MiscPartsExample() {
    }

    /** Feeds a tap, then a two-finger spread, to a TouchAnalizer; returns what it recognised. */
    public static List<String> recogniseTapAndPinch() {
        final List<String> gestures = new ArrayList<String>();
        GestureValidator validator = new GestureValidator() {
            @Override
            public boolean check(BehaviorType type, float x, float y, int value) {
                gestures.add(type + " " + x + "," + y + " " + value);
                return true;
            }
        };
        TouchAnalizer analizer = new TouchAnalizer();
        analizer.setCallback(BehaviorType.SINGLE_CLICK, validator);
        analizer.setCallback(BehaviorType.PINCH, validator);
        analizer.dispatchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        analizer.dispatchEvent(event(MotionEvent.ACTION_UP, 102, 101));
        analizer.dispatchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        analizer.dispatchEvent(event(MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 200, 100));
        analizer.dispatchEvent(event(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        analizer.dispatchEvent(event(MotionEvent.ACTION_POINTER_2_UP, 100, 100, 300, 100));
        return gestures;
    }

    /** A MotionEvent with a pointer at each (x, y) pair of xy. */
    public static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Deletes the daily log folders under dir older than a week; returns the file to log to now. */
    public static File chooseAndPruneLogs(File dir) {
        FileTracerConfig config = new FileTracerConfig(dir, 10, 1024 * 1024, 4096, "example", 10 * 1000, 10,
                ".log", WEEK);
        config.deleteExpired();
        return config.getCurrentFile();
    }

    /** Records the microphone into path for millis ms, then plays the clip: 0 when it plays. */
    public static int recordAndPlay(String path, long millis) throws InterruptedException {
        PTT ptt = new PTT();
        ptt.setPath(path);
        if (ptt.start() != PTT.ERR_NONE) {
            return -1;
        }
        try {
            Thread.sleep(millis);
        } finally {
            ptt.stop();
        }
        return ptt.startPlay(path);
    }

    /** Starts the player facade, asks it to play, and exits it; returns whether it was playing. */
    public static boolean startPlayer(Context context) {
        MiniQQMusic music = MiniQQMusic.getMiniQQMusic();
        music.onAppStart(context);
        music.onStartPlay();
        boolean playing = music.isPlaying();
        music.onAppExit();
        return playing;
    }
}
