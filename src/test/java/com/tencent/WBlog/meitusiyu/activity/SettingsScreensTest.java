/*
 * Drives the settings screen and the screens it opens under Robolectric, against the server that
 * StandInScreenTest starts for each test, and checks that each choice reaches the server's Store,
 * the account settings or the saved preferences. Most tests sign in under their own uin and open
 * the settings screen through openSettings, so the screen already shows the server's settings.
 * They act through the screens' click handlers, then pump missions and the main looper with until
 * or await until the expected state appears. Several choices are synced only when the settings
 * screen pauses and stops, so those tests stop its controller before waiting.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.common.util.Md5Digest;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.TWAboutActivity;
import com.tencent.meitusiyu.activity.TWHelpActivity;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.SettingsStore;
import com.tencent.meitusiyu.standin.StandInServer;
import com.tencent.meitusiyu.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and its children, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends StandInScreenTest {

    /** The settings screen of the signed-in user, once its settings have loaded. */
    private ActivityController<TWSettingActivity> openSettings() throws Exception {
        // The receiver is registered before setup, so the load broadcast sent while the screen is
        // created is caught; next() then runs missions until it arrives.
        Broadcasts loaded = new Broadcasts("mission_load_settings");
        ActivityController<TWSettingActivity> settings = open(TWSettingActivity.class).setup();
        loaded.next();
        return settings;
    }

    /**
     * Reads the shown text of a TextView by id from the settings screen.
     */
    private static String text(TWSettingActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameIsCommittedToTheServer() throws Exception {
        Store.User user = signIn(20001);
        ActivityController<TWSettingActivity> controller = openSettings();
        TWSettingActivity settings = controller.get();
        settings.onClickNickName(null);
        // Robolectric records the started intent instead of launching it, so the test opens the
        // nickname screen itself with that intent.
        Intent next = shadowOf(settings).getNextStartedActivity();
        TWNickNameActivity nick = open(TWNickNameActivity.class, next).setup().get();
        // the settings screen stops under it and syncs its settings: no answer to this screen
        controller.pause().stop();
        // The nickname screen must still be open after the sync's broadcast, so its finishing
        // below can only come from the nickname commit.
        await("mission_sync_settings");
        assertFalse(nick.isFinishing());
        nick.etNickName.setText("夜猫子");
        nick.onClickDone(null);
        // The nickname screen finishes only after its mission has run. Both the Store's user and
        // the settings label, which stays open underneath, then show the new name.
        until(nick::isFinishing);
        assertEquals("夜猫子", user.nickname);
        assertEquals("夜猫子", text(settings, R.id.txt_nickname));
    }

    @Test
    public void sexChosenIsShownAndSyncedWhenTheSettingsStop() throws Exception {
        Store.User user = signIn(20002);
        ActivityController<TWSettingActivity> settings = openSettings();
        // The sex screen is opened with no intent. Its female tick shows at once, but the server's
        // value changes only when the settings screen stops.
        TWModifySexActivity sex = open(TWModifySexActivity.class).setup().get();
        sex.onClickFemale(null);
        assertEquals(View.VISIBLE, sex.findViewById(R.id.img_sex_female).getVisibility());
        settings.pause().stop();
        until(() -> user.sex == 2);
        assertEquals(2, user.sex);
        // A newly opened settings screen shows sex 2 as "女".
        assertEquals("女", text(open(TWSettingActivity.class).setup().get(), R.id.txt_sex));
    }

    /**
     * Each call is one step of the code dialog: it types the code into the latest dialog, then
     * waits until the dialog clears its field for the next step or closes.
     */
    private void enter(String code) throws Exception {
        PassWordDialog dialog = (PassWordDialog) ShadowDialog.getLatestDialog();
        dialog.passwordEdit.setText(code);
        until(() -> dialog.passwordEdit.length() == 0 || !dialog.isShowing());
    }

    @Test
    public void privacyCodeIsSetChangedAndVerifiedThroughTheServer() throws Exception {
        Store.User user = signIn(20003);
        ActivityController<TWSettingActivity> controller = openSettings();
        TWSettingActivity settings = controller.get();
        CheckBox lock = (CheckBox) settings.findViewById(R.id.cb_lock);

        // Turning the lock on takes the code twice. The server then holds its md5Hex16 digest and
        // the modify row is shown.
        settings.onClickLockMyWhisper(null);
        enter("1234");
        enter("1234");
        until(lock::isChecked);
        assertEquals(Md5Digest.md5Hex16("1234"), user.pwd);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_modify).getVisibility());

        // A change takes the current code once, then the new code twice.
        settings.onClickChangePassword(null);
        enter("1234");
        enter("5678");
        enter("5678");
        until(() -> Md5Digest.md5Hex16("5678").equals(user.pwd));
        assertEquals(Md5Digest.md5Hex16("5678"), app.getAccountSettings().password);

        // a change that doesn't reach the server keeps the code it holds
        StandInServer down = StandInServer.start(0);
        down.stop();
        AppConfig.currentServer = down.baseUrl() + "/";
        settings.onClickChangePassword(null);
        enter("5678");
        enter("9999");
        enter("9999");
        // Only the failure toast is waited for. The account settings still hold the 5678 digest
        // afterwards.
        until(() -> ShadowToast.showedToast("创建密码失败"));
        assertEquals(Md5Digest.md5Hex16("5678"), app.getAccountSettings().password);
        // The dialog is still up after the failure, so it is dismissed and the working server
        // restored before the next flow.
        ShadowDialog.getLatestDialog().dismiss();
        AppConfig.currentServer = server.baseUrl() + "/";

        // Turning the lock off asks for the current code once. The wrong code 1234 shows "密码错误"
        // before any wait, and 5678 unchecks the box.
        settings.onClickLockMyWhisper(null);
        enter("1234");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        enter("5678");
        until(() -> !lock.isChecked());
        assertFalse(app.getAccountSettings().locked);
        // The server clears the code only once the settings screen stops.
        controller.pause().stop();
        until(() -> user.pwd.isEmpty());
        assertEquals("", user.pwd);
    }

    @Test
    public void trafficModeIsSavedAndSyncedWhenTheSettingsStop() throws Exception {
        Store.User user = signIn(20004);
        ActivityController<TWSettingActivity> controller = openSettings();
        // One click turns traffic mode on. The server records it as flowMode 1 after the stop.
        controller.get().onClickTrafficMode(null);
        assertTrue(((CheckBox) controller.get().findViewById(R.id.cb_traffic_mode)).isChecked());
        controller.pause().stop();
        until(() -> user.flowMode == 1);
        assertEquals(1, user.flowMode);
        assertTrue(app.getAccountSettings().trafficMode);
    }

    @Test
    public void notificationChoicesAreSavedWhenTheScreenStops() {
        // No sign-in here. Clicking message and nearby turns those two off and leaves comment and
        // like on.
        ActivityController<TWSettingNotifyActivity> controller = open(TWSettingNotifyActivity.class).setup();
        controller.get().onClickMessage(null);
        controller.get().onClickNearby(null);
        controller.pause().stop();
        // A fresh SettingsStore reads back what the stop saved. It opens the preferences named
        // after the user id before load().
        SettingsStore saved = new SettingsStore(application);
        saved.openPreferences(String.valueOf(app.getAccountMgr().userId));
        saved.load();
        assertFalse(saved.notifyMessage);
        assertTrue(saved.notifyComment);
        assertTrue(saved.notifyLike);
        assertFalse(saved.notifyNearby);
    }

    @Test
    public void friendsInviteCodeIsEnteredOnceAndShownFromTheServerAfter() throws Exception {
        Store.User me = signIn(20005);
        // The friend is registered under uin 30001, and their invite code is entered on the invite
        // page.
        Store.User friend = server.store().register(30001, "friend", null, new boolean[1]);
        TWSendInviteCodeActivity page = open(TWSendInviteCodeActivity.class).setup().get();
        page.input.setText(friend.inviteCode);
        // Registered before the click so the send broadcast is caught. The server then records the
        // entered code on me and raises the friend's invitedCount to 1.
        Broadcasts sent = new Broadcasts("mission_send_invitecode");
        page.onClickTitleRight(null);
        assertTrue(sent.next().getBooleanExtra("succ", false));
        assertEquals(friend.inviteCode, me.enteredCode);
        assertEquals(1, friend.invitedCount);

        // on a fresh install the settings screen learns it from the server
        app.getAccountSettings().inviteCode = null;
        assertEquals("已填写", text(openSettings().get(), R.id.tw_setting_invitecode_filled));
        TWSendInviteCodeActivity again = open(TWSendInviteCodeActivity.class).setup().get();
        assertFalse(again.input.isFocusable());
        assertEquals(friend.inviteCode, again.input.getText().toString());
    }

    @Test
    public void helpShowsTheFaqAndAboutOpensTheMarketPage() {
        TWHelpActivity help = open(TWHelpActivity.class).setup().get();
        // The help screen loads the FAQ page at start. Its title-right button starts the chat
        // screen and finishes help.
        assertEquals("http://help.example/faq/problist", shadowOf((WebView) help.findViewById(R.id.help_web_view)).getLastLoadedUrl());
        help.onClickTitleRight(null);
        assertEquals(TWChatActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());

        TWAboutActivity about = open(TWAboutActivity.class).setup().get();
        // The about screen's mark button starts an ACTION_VIEW intent to the market page of the
        // app's package.
        about.onClickMark(null);
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.tencent.meitusiyu", market.getDataString());
    }

    @Test
    public void logoutRegistersANewAnonymousSession() throws Exception {
        signIn(20006);
        // Kept so the new session's user id can be compared with it.
        long signedIn = app.getAccountMgr().userId;
        TWSettingActivity settings = openSettings().get();
        // Logout first shows a confirm dialog. The register receiver is set up before its positive
        // button is pressed.
        settings.onClickLogout(null);
        Broadcasts registered = new Broadcasts("mission_register");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A ret of 0 means the registration passed. The account then has loginType 0 and a new
        // user id, the server's user for it has uin 0, and the exit button is hidden.
        assertEquals(0, registered.next().getIntExtra("ret", -1));
        assertEquals(0, app.getAccountMgr().loginType);
        assertNotEquals(signedIn, app.getAccountMgr().userId);
        assertEquals(0, server.store().user(app.getAccountMgr().userId).uin);
        assertEquals(View.GONE, settings.findViewById(R.id.tw_btn_exit).getVisibility());
    }

    @Test
    public void serverSwitchIsOnlyOfferedInDebugBuilds() {
        // Without sign-in, a long click on feedback is consumed (returns true) but opens no
        // dialog.
        TWSettingActivity settings = open(TWSettingActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.tw_btn_feedback).performLongClick());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
