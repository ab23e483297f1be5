/*
 * Runs the app's start-up under Robolectric against a StandInServer that setUp starts and hands to
 * a StartRunner. The runner launches activities from intents, runs the main looper for a time or
 * until a condition holds, and reports the front activity and the actions of services it started.
 * Registration, the session token and the long connection finish in the background, so the tests
 * poll with runUntil instead of asserting right after a launch. tearDown closes the runner before
 * it stops the server.
 */
package com.tencent.meitusiyu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.socket.SocketConnectCommunicator;
import com.tencent.meitusiyu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The start (register or restore the session, long connection, home page), a shared link and an operator's tip. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInServer server;
    private final StartRunner host = new StartRunner();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        host.serve(server);
    }

    @After
    public void tearDown() {
        host.close();
        server.stop();
    }

    /**
     * Fetches the AccountMgr from the running application on every call, so each polling lambda
     * reads the current a2, userId and uin rather than values taken before registration finished.
     */
    private static AccountMgr account() {
        return ((MeitusiyuAppInterface) CommonApplication.getInstance().getAppInterface()).getAccountMgr();
    }

    @Test
    public void firstStartRegistersThenSecondStartRestoresTheSession() throws Exception {
        Activity splash = host.launch(StartRunner.launcherIntent());
        // A first start with no stored account lands on GuideActivity.
        assertEquals("GuideActivity", splash.getClass().getSimpleName());
        // Waits up to 10000 ms for two independent background results: a session token in the
        // account and a ready socket communicator.
        assertTrue(host.runUntil(() -> account().a2 != null && SocketConnectCommunicator.getInstance().isReady(), 10000));
        // The token must equal the one the server stored for this user id, which shows it came
        // from this registration.
        assertArrayEquals(server.store().user(account().userId).token, account().a2);
        long uin = account().uin;
        // The uin is persisted under the "AccountMgr" preferences, and the second launch below
        // depends on that stored value.
        assertEquals(uin, splash.getSharedPreferences("AccountMgr", 0).getLong("uin", 0));
        splash.findViewById(R.id.imgGo).performClick();
        // Gives the click 200 ms of looper time to bring up the next screen.
        host.run(200);
        assertEquals("TwisperHomePage", host.front().getClass().getSimpleName());

        // the next start: no registration, the stored session, the home page after 1 s without a tap
        host.launch(StartRunner.launcherIntent());
        // No tap this time: the home page must come to the front within 3000 ms on its own.
        assertTrue(host.runUntil(() -> host.front().getClass().getSimpleName().equals("TwisperHomePage"), 3000));
        // startedServices covers both launches, so exactly one mission_register shows that the
        // second start restored the session instead of registering again.
        assertEquals(1, Collections.frequency(host.startedServices, "mission_register"));
        assertEquals(uin, account().uin);
    }

    @Test
    public void operatorTipIsNotifiedAndOpensTheScreenItsLinkNames() throws Exception {
        host.launch(StartRunner.launcherIntent());
        // The tip can only reach the app once the server sees this user online on the long
        // connection, so the test waits for both the token and that state.
        assertTrue(host.runUntil(() -> account().a2 != null && server.online(account().userId), 10000));
        server.pushTip(account().userId, "美图私语", "热门私语", "TencentTwisper://hotwisper");
        NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The tip arrives asynchronously, so the notification with id 20050 is polled for up to
        // 5000 ms.
        assertTrue(host.runUntil(() -> shadowOf(notes).getNotification(20050) != null, 5000));
        Notification tip = shadowOf(notes).getNotification(20050);
        assertEquals("热门私语", tip.tickerText);
        // Launching the intent saved inside the notification's PendingIntent acts like a tap on
        // the notification.
        host.launch(shadowOf(tip.contentIntent).getSavedIntent());
        assertEquals("TWHotWisperActivity", host.front().getClass().getSimpleName());
    }

    @Test
    public void failedRegistrationTurnsGoIntoRetry() throws Exception {
        // Points the app at loopback port 1, where the registration request is expected to fail.
        AppConfig.currentServer = "http://127.0.0.1:1/";
        Activity splash = host.launch(StartRunner.launcherIntent());
        ImageView go = splash.findViewById(R.id.imgGo);
        // After the failure, the Go button's drawable must be created from the retry selector, and
        // no uin is assigned.
        assertTrue(host.runUntil(() -> shadowOf(go.getDrawable()).getCreatedFromResId()
                == R.drawable.tw_btn_guide_retry_selector, 5000));
        assertEquals(0, account().uin);
    }

    @Test
    public void linkOpensTheDetailPageOnlyWithANumericId() throws Exception {
        // With a numeric id, the detail screen is started with siyuId 42 and fromBrowser true, and
        // the splash finishes itself.
        Activity splash = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("TencentTwisper://whisper?id=42")));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.WBlog.meitusiyu.activity.TWDetailActivity", detail.getComponent().getClassName());
        assertEquals(42L, detail.getLongExtra("siyuId", 0));
        assertTrue(detail.getBooleanExtra("fromBrowser", false));
        assertTrue(splash.isFinishing());

        // With a non-numeric or an empty id, nothing is started and the splash stays open.
        for (String link : new String[] {"TencentTwisper://whisper?id=abc", "TencentTwisper://whisper?id="}) {
            splash = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        }
    }
}
