/*
 * Tests that AnimationImageView holds back a single tap's click until the double-tap window has
 * passed, and that a double tap never clicks. Taps go straight to onTouchEvent, with 50 ms of
 * main-looper time between down and up, and the looper is then advanced past the window so the
 * delayed click can run.
 */
package com.tencent.common.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationImageViewTest {

    /**
     * Counts the listener's calls; each test starts from a fresh instance, so it starts at zero.
     */
    private int clicks;

    private void tap(AnimationImageView view) {
        long down = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves looper time on so the up carries a later event time than the down.
        idle(50);
        view.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void singleTapClicksOnlyAfterTheDoubleTapWindowAndDoubleTapNever() throws Exception {
        AnimationImageView view = new AnimationImageView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 480, 800);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks++;
            }
        });
        long window = 500; // DoubleClick takes a second tap up to 500 ms after the first

        tap(view);
        // Right after the tap, the click is still being held back for a possible second tap.
        assertEquals(0, clicks);
        idle(window + 10);
        assertEquals(1, clicks);
        Thread.sleep(window + 10); // DoubleClick times the gap between taps on the wall clock

        tap(view);
        idle(100);
        // The second tap, 100 ms after the first, makes a double tap; once the window has passed,
        // the count is still 1.
        tap(view);
        idle(window + 10);
        assertEquals(1, clicks);
    }
}
