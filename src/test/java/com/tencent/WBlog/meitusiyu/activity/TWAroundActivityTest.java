package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nearby list against the stand-in server: whispers around the device's location fix. */
@RunWith(RobolectricTestRunner.class)
public class TWAroundActivityTest extends StandInScreenTest {

    @Before
    public void setUp() throws Exception {
        signUp();
    }

    @Test
    public void nearbyShowsTheWhispersAroundTheLocationFix() throws Exception {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Store.User bob = user("bob");
        store.post(bob, "bob", "far away", "", "", "", true, 31230000, 121470000);
        Store.Whisper near = store.post(bob, "bob", "next door", "", "", "", true, 39905000, 116397000);
        TWAroundActivity around = start(TWAroundActivity.class, new Intent());

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.904);
        fix.setLongitude(116.398);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await("mission_loadAroundPage", "mission_load_poi_list");

        assertEquals(1, around.around_adapter.getCount());
        assertEquals(near.wid, ((WhisperImageBean) around.around_adapter.getItem(0)).imageId);
        assertEquals(39904000, around.lastLatitude);
        assertEquals(Store.placeName(39904000, 116398000), around.txtAroundTitle.getText().toString());
    }
}
