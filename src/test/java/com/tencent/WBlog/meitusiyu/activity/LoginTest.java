package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.WBlog.meitusiyu.login.SsoLoginManager;
import com.tencent.WBlog.meitusiyu.login.WbA2Manager;
import com.tencent.WBlog.meitusiyu.login.WxAuthHandler;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.util.ChatDataConverter;
import com.tencent.meitusiyu.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login wall, WeChat sign-in (the SDK stand-in plays WeChat) and the A2 session of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInScreenTest {

    /** The sign-in singletons live as long as the process; each test's process is a new application. */
    @Before
    public void forgetEarlierSignIns() throws Exception {
        for (Class<?> c : new Class<?>[] {SsoLoginManager.class, WbA2Manager.class, WxAuthHandler.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The login sheet after a tap on WeChat, and WeChat's answer to the app. */
    private Intent signInWithWeChat(TWSSOLoginActivity login) {
        login.findViewById(R.id.tw_sso_wx_root).performClick();
        Intent answer = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        return answer;
    }

    @Test
    public void wallLeadsThroughWeChatToTheA2AndOnToTheScreen() throws Exception {
        Intent chat = new Intent(application, TWChatActivity.class).putExtra("data", ChatDataConverter.createDefault());
        TWChatActivity walled = open(TWChatActivity.class, chat).create().get();
        Intent wall = shadowOf(walled).getNextStartedActivity();
        assertEquals(TWSSOLoginActivity.class.getName(), wall.getComponent().getClassName());

        TWSSOLoginActivity login = open(TWSSOLoginActivity.class, wall).setup().get();
        open(WXEntryActivity.class, signInWithWeChat(login)).create();
        until(login::isFinishing);
        AccountMgr account = app.getAccountMgr();
        assertEquals(2, account.loginType);
        assertNotEquals(0, account.uin);
        Intent onward = shadowOf(login).getNextStartedActivity();
        assertEquals(TWChatActivity.class.getName(), onward.getComponent().getClassName());
        assertEquals(20131230L, ((TWChatActivity.TransferDataForChat) onward.getParcelableExtra("data")).siyuId);

        // the app's session becomes the signed-in account's
        long uin = account.uin;
        until(() -> server.store().userByUin(uin) != null && account.userId == server.store().userByUin(uin).userId);
        assertEquals(server.store().userByUin(uin).userId, account.userId);
        // and the long connection the login opened with its A2 comes up as the account's
        until(() -> server.online(account.userId));
        assertTrue(server.online(account.userId));

        // the refresh runs on its own thread (the main looper is left alone here) and replaces the A2 the
        // account keeps (the one a restart refreshes)
        byte[] a2 = account.a2;
        SsoLoginManager.getInstance().getWbA2Manager().scheduleRefresh(0, new String(a2));
        long end = System.currentTimeMillis() + 30000;
        while (Arrays.equals(a2, account.a2) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertNotEquals(new String(a2), new String(account.a2));
        assertNull(server.store().freshenA2(new String(a2)));
    }

    @Test
    public void refusedWeChatCodeIsNoSignIn() throws Exception {
        TWSSOLoginActivity login = open(TWSSOLoginActivity.class).setup().get();
        Intent answer = signInWithWeChat(login);
        // the code was used already, so the token exchange answers with an error
        new URL(server.baseUrl() + "/sns/oauth2/access_token?code=" + answer.getStringExtra("wx_code")).openStream().close();
        open(WXEntryActivity.class, answer).create();
        until(login::isFinishing);
        assertEquals(login.getString(R.string.auth_wxlogin_send_faiure), ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.getAccountMgr().loginType);
    }
}
