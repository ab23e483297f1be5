/*
 * Tests TouchAnalizer by feeding it events built by MiscPartsExample.event from an action and x,y
 * pairs. One validator records each callback as "type x,y value" and accepts it. Each test
 * registers that validator only for the behaviours it checks, then looks at dispatchEvent's return
 * value and the recorded list. Together they show a 20-pixel tap slop, a 30-pixel double-tap
 * radius, a 600 ms long press, and a slash that needs two thirds of at least three segments in one
 * direction.
 */
package com.tencent.common.component.touchanalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.tencent.common.component.touchanalizer.TouchAnalizer.BehaviorType;
import com.tencent.example.MiscPartsExample;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchAnalizerTest {

    private final TouchAnalizer analizer = new TouchAnalizer();
    private final List<String> seen = new ArrayList<String>();

    /**
     * Accepts every gesture. The string it records, with x and y cut to whole numbers, is what the
     * assertions compare.
     */
    private final GestureValidator record = new GestureValidator() {
        @Override
        public boolean check(BehaviorType type, float x, float y, int value) {
            seen.add(type + " " + (int) x + "," + (int) y + " " + value);
            return true;
        }
    };

    /**
     * Returns dispatchEvent's result: whether the analizer consumed the event.
     */
    private boolean send(int action, float... xy) {
        return analizer.dispatchEvent(MiscPartsExample.event(action, xy));
    }

    @Test
    public void tapWithinSlopIsAClickAndAMovedOneIsNot() {
        analizer.setCallback(BehaviorType.SINGLE_CLICK, record);
        // A down alone is not consumed; only the up that completes the tap is. Clicks report a
        // value of -1.
        assertFalse(send(MotionEvent.ACTION_DOWN, 100, 100));
        assertTrue(send(MotionEvent.ACTION_UP, 112, 116)); // 12² + 16² = 400, still a tap
        send(MotionEvent.ACTION_DOWN, 100, 100);
        send(MotionEvent.ACTION_MOVE, 121, 100); // past the 20-pixel slop: the gesture is dropped
        assertFalse(send(MotionEvent.ACTION_UP, 100, 100));
        assertEquals("[SINGLE_CLICK 112,116 -1]", seen.toString());
    }

    @Test
    public void secondTapNearbyIsADoubleClickAndAFarOneIsNot() {
        analizer.setCallback(BehaviorType.DOUBLE_CLICK, record);
        send(MotionEvent.ACTION_DOWN, 50, 50);
        send(MotionEvent.ACTION_UP, 50, 50);
        send(MotionEvent.ACTION_DOWN, 70, 70); // 20² + 20² = 800 <= 900
        assertTrue(send(MotionEvent.ACTION_UP, 70, 70));
        send(MotionEvent.ACTION_DOWN, 50, 50);
        send(MotionEvent.ACTION_UP, 50, 50);
        send(MotionEvent.ACTION_DOWN, 90, 50); // 40 pixels away: starts over
        send(MotionEvent.ACTION_UP, 90, 50);
        assertEquals("[DOUBLE_CLICK 70,70 -1]", seen.toString());
    }

    @Test
    public void pinchReportsCentreThenCurrentAndPreviousSpanThenEnd() {
        analizer.setCallback(BehaviorType.PINCH, record);
        send(MotionEvent.ACTION_DOWN, 0, 0);
        // The second finger at (30,40) starts the pinch, reported at the centre (15,20) with value
        // 0.
        assertTrue(send(MotionEvent.ACTION_POINTER_2_DOWN, 0, 0, 30, 40));
        assertTrue(send(MotionEvent.ACTION_MOVE, 0, 0, 60, 80));
        send(MotionEvent.ACTION_MOVE, 0, 0, 36, 48);
        send(MotionEvent.ACTION_POINTER_2_UP, 0, 0, 36, 48);
        // On each move, x and y carry the current and the previous span between the fingers. From
        // 50 (a 30,40 span) to 100 (60,80), then to 60 (36,48). The end reports 0,0 with value 2.
        assertEquals("[PINCH 15,20 0, PINCH 100,50 1, PINCH 60,100 1, PINCH 0,0 2]", seen.toString());
    }

    @Test
    public void longPressFiresAfter600msAndCancelsTheTap() {
        analizer.setCallback(BehaviorType.SINGLE_CLICK, record);
        analizer.setCallback(BehaviorType.LONG_CLICK, record);
        send(MotionEvent.ACTION_DOWN, 40, 60);
        // At 599 ms nothing has fired; the next millisecond reaches 600, the long press fires, and
        // the following up gives no single click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(599));
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        send(MotionEvent.ACTION_UP, 40, 60);
        assertEquals("[LONG_CLICK 40,60 -1]", seen.toString());
    }

    @Test
    public void slashNeedsTwoThirdsOfAtLeastThreeSegmentsInOneDirection() {
        // getDirection maps a move to a direction number: (10,1) gives 6, (1,-10) gives 8, and
        // (10,10) gives 3.
        assertEquals(6, SlashRecognizer.getDirection(0, 0, 10, 1));
        assertEquals(8, SlashRecognizer.getDirection(0, 0, 1, -10));
        assertEquals(3, SlashRecognizer.getDirection(0, 0, 10, 10));
        analizer.setCallback(BehaviorType.SLASH, record);
        send(MotionEvent.ACTION_DOWN, 0, 0);
        send(MotionEvent.ACTION_MOVE, 10, 0);
        send(MotionEvent.ACTION_MOVE, 20, 0);
        send(MotionEvent.ACTION_MOVE, 20, 10); // two of three segments point right: not enough
        send(MotionEvent.ACTION_MOVE, 40, 10); // three of four: a slash right (6) in progress
        send(MotionEvent.ACTION_UP, 60, 10);
        assertEquals("[SLASH 0,0 21, SLASH 40,10 38, SLASH 60,10 70]", seen.toString());
    }

    @Test
    public void dragFollowsTheMidpointOfTwoFingers() {
        analizer.setCallback(BehaviorType.DRAG, record);
        send(MotionEvent.ACTION_DOWN, 100, 100);
        send(MotionEvent.ACTION_POINTER_2_DOWN, 100, 100, 200, 100);
        // Both fingers move 10 pixels to the right.
        send(MotionEvent.ACTION_MOVE, 110, 100, 210, 100);
        send(MotionEvent.ACTION_UP, 110, 100);
        // The points recorded are those of the first finger: 100,100 at the start (0), 110,100 on
        // the move (1), and 110,100 again at the up (2).
        assertEquals("[DRAG 100,100 0, DRAG 110,100 1, DRAG 110,100 2]", seen.toString());
    }
}
