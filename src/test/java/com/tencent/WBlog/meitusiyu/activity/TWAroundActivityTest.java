/*
 * Tests the nearby list: setUp signs the app up, and each test posts whispers for another user at
 * coordinates given in millionths of a degree. openAtTheFix grants location permissions, starts
 * the screen and feeds it one simulated fix. It returns only after both the nearby page and the
 * place list broadcasts have come, so the tests read a filled list and title.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The nearby list against the stand-in server: whispers around the device's location fix, a row's comment count. */
@RunWith(RobolectricTestRunner.class)
public class TWAroundActivityTest extends StandInScreenTest {

    @Before
    public void setUp() throws Exception {
        signUp();
    }

    /** Opens nearby and gives it the location fix 39.904, 116.398; waits for its list and place. */
    private TWAroundActivity openAtTheFix() throws Exception {
        // Granted before the screen starts, so its location requests are allowed when made.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TWAroundActivity around = start(TWAroundActivity.class, new Intent());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.904);
        fix.setLongitude(116.398);
        fix.setTime(System.currentTimeMillis());
        // The fix is sent through the shadow LocationManager.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await("mission_loadAroundPage", "mission_load_poi_list");
        return around;
    }

    @Test
    public void nearbyShowsTheWhispersAroundTheLocationFix() throws Exception {
        Store.User bob = user("bob");
        // 31230000, 121470000 is 31.23, 121.47, far from the fix. 39905000, 116397000 is 0.001
        // degree off it in each axis, so only that whisper is listed.
        store.post(bob, "bob", "far away", "", "", "", true, 31230000, 121470000);
        Store.Whisper near = store.post(bob, "bob", "next door", "", "", "", true, 39905000, 116397000);
        TWAroundActivity around = openAtTheFix();

        assertEquals(1, around.around_adapter.getCount());
        assertEquals(near.wid, ((WhisperImageBean) around.around_adapter.getItem(0)).imageId);
        // The screen keeps the fix in millionths, so 39.904 is stored as 39904000. The title is
        // the Store's place name for the same coordinates.
        assertEquals(39904000, around.lastLatitude);
        assertEquals(Store.placeName(39904000, 116398000), around.txtAroundTitle.getText().toString());
    }

    @Test
    public void commentFromTheDetailOfARowShowsOnTheRow() throws Exception {
        store.post(user("bob"), "bob", "next door", "", "", "", true, 39905000, 116397000);
        TWAroundActivity around = openAtTheFix();
        // Rows appear only after the main looper has laid the list out, so the test waits for a
        // first child.
        until(() -> around.around_listview.getChildCount() > 0);
        View row = around.around_listview.getChildAt(0);
        View comments = row.findViewById(R.id.home_imgitem_comment);
        comments.performClick();
        TWDetailActivity detail = start(TWDetailActivity.class, shadowOf(around).getNextStartedActivity());
        ((EditText) detail.findViewById(R.id.et_input)).setText("hi");
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals(0, await("mission_comment_siyu").getIntExtra("ret", -1));
        // The row's comment view keeps its count in a field named "text", read by reflection.
        // After the comment it is "1", and the row's bean holds 1 in its rotation field.
        assertEquals("1", ReflectionHelpers.getField(comments, "text"));
        assertEquals(1, ((WhisperImageBean) around.around_adapter.getItem(0)).rotation);
    }
}
