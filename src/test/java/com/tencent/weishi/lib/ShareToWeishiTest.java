/*
 * Checks that launchWeishi starts the Weishi app's launch activity for a result, using the
 * caller's request code and passing the user and token fields as string extras. Robolectric
 * records the start instead of running another app, and the test reads it back from the activity's
 * shadow.
 */
package com.tencent.weishi.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ShareToWeishiTest {

    @Test
    public void launchHandsUserAndTokenToTheWeishiApp() {
        // setup() takes the activity through create, start and resume before it starts another
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareToWeishi share = new ShareToWeishi();
        share.user = "10001";
        share.token = "tok";
        share.launchWeishi(activity, 42);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(42, started.requestCode);
        assertEquals("com.tencent.weishi", started.intent.getComponent().getPackageName());
        assertEquals("com.tencent.weishi.activity.WeiboLaunchActivity", started.intent.getComponent().getClassName());
        assertEquals("10001", started.intent.getStringExtra("user"));
        assertEquals("tok", started.intent.getStringExtra("token"));
    }
}
