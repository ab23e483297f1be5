/*
 * Drives the hot-whisper screen against the test server's store. Whispers are posted and liked in
 * the store, the activity is started, and each step waits for the screen's
 * "mission_action_hot_timeline" broadcast before it checks the adapter, the isLoadAllData flag or
 * the row views. The first test pages through twelve hot whispers (ten, then two more) and then
 * pulls down to get a fresh first page. The second test likes a whisper from a row and then
 * follows that row into the detail screen.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.viewgroup.PullToRefreshBase;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The hot list against the stand-in server: first page, load more, pull down to refresh, like from a row. */
@RunWith(RobolectricTestRunner.class)
public class TWHotWisperActivityTest extends StandInScreenTest {

    @Before
    public void setUp() throws Exception {
        signUp();
    }

    /**
     * Posts a whisper without a picture and likes it as the signed-in user, so it starts with one
     * like; the tests use this to make whispers for the hot list.
     */
    private Store.Whisper hotWhisper(Store.User author, String text) {
        Store.Whisper w = store.post(author, author.nickname, text, "", "", "", false, 0, 0);
        store.like(me, w.wid, true);
        return w;
    }

    /**
     * All events carry the same time: one down, a move every 20 pixels from fromY up to toY, then
     * an up. Going from 10 to 600 sends 30 moves, enough to pull the list down past its refresh
     * point.
     */
    private static void drag(PullToRefreshBase view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float y = fromY; y <= toY; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void hotListLoadsMoreAndPullsDownToRefresh() throws Exception {
        Store.User bob = user("bob");
        for (int i = 0; i < 12; i++) {
            hotWhisper(bob, "hot " + i);
        }
        TWHotWisperActivity hot = start(TWHotWisperActivity.class, new Intent());
        await("mission_action_hot_timeline");
        // Twelve whispers were posted, but the first page holds only ten, so the screen must not
        // yet think it has everything.
        assertEquals(10, hot.hot_adapter.getCount());
        assertFalse(hot.isLoadAllData);

        // Clicking the footer item loads the next page, which brings the count to all twelve and
        // sets isLoadAllData.
        hot.lastItem.performClick();
        await("mission_action_hot_timeline");
        assertEquals(12, hot.hot_adapter.getCount());
        assertTrue(hot.isLoadAllData);

        // This whisper gets two likes (mine and carol's) and every other whisper has one, so it
        // should lead after the refresh. The refresh goes back to a first page of ten and clears
        // isLoadAllData.
        Store.Whisper hottest = hotWhisper(bob, "hottest");
        store.like(user("carol"), hottest.wid, true);
        drag(hot.hot_listview, 10, 600);
        await("mission_action_hot_timeline");
        assertEquals(10, hot.hot_adapter.getCount());
        assertEquals(hottest.wid, ((WhisperImageBean) hot.hot_adapter.getItem(0)).imageId);
        assertFalse(hot.isLoadAllData);
    }

    @Test
    public void likeFromARowShowsOnTheRowAndOnTheDetailItOpens() throws Exception {
        Store.Whisper w = store.post(user("bob"), "bob", "like me", "", "", "", false, 0, 0);
        // Carol's like plus mine from the row should make the row show 2.
        store.like(user("carol"), w.wid, true);
        TWHotWisperActivity hot = start(TWHotWisperActivity.class, new Intent());
        await("mission_action_hot_timeline");
        ListView list = hot.hot_listview.getRefreshableView();
        until(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        View like = row.findViewById(R.id.home_imgitem_prize);
        like.performClick();
        assertTrue(await("mission_prize_meitusiyu").getBooleanExtra("isOk", false));
        // The like view's text is a private field, so it is read by reflection.
        assertEquals("2", ReflectionHelpers.getField(like, "text"));

        row.performClick();
        // The bean passed to the detail screen must carry the row's updated values, here height 2
        // and isLarge 1.
        WhisperImageBean opened = shadowOf(hot).getNextStartedActivity().getParcelableExtra("data");
        assertEquals(2, opened.height);
        assertEquals(1, opened.isLarge);
    }
}
