package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.LocalBroadcasts;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.meitusiyu.standin.StandInServer;
import com.tencent.meitusiyu.standin.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's screens against the stand-in server started for each test: the server setting points at
 * it, and the missions the screens hand to MissionService are run there.
 */
public abstract class StandInScreenTest {

    protected StandInServer server;
    protected Store store;
    /** The app's user on the server, once signed up. */
    protected Store.User me;
    protected Application application;
    protected MeitusiyuAppInterface app;
    private ServiceController<MissionService> missions;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        store = server.store();
        AppConfig.currentServer = server.baseUrl() + "/";
        AppConfig.longConnHost = server.socketAddress();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        application = RuntimeEnvironment.getApplication();
        app = (MeitusiyuAppInterface) ((CommonApplication) application).getAppInterface();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        server.stop();
    }

    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    /** A screen of the app, destroyed after the test (its receivers go with it). */
    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return controller;
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, null);
    }

    /** Starts the screen with the intent (created, started, resumed, visible). */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return open(screen, intent.setClass(application, screen)).setup().get();
    }

    /** Hands the missions sent so far to MissionService, which runs them on its workers. */
    protected void runMissions() {
        if (missions == null) {
            missions = Robolectric.buildService(MissionService.class).create();
        }
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            if (intent.getComponent() != null && MissionService.class.getName().equals(intent.getComponent().getClassName())) {
                missions.get().onStartCommand(intent, 0, 1);
            }
        }
    }

    /** Runs missions and the main looper (its clock 100 ms on per 10 ms waited) until the condition holds (30 s at most). */
    protected void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call() && System.currentTimeMillis() < end) {
            runMissions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Catches the app's local broadcasts of some actions. */
    protected final class Broadcasts extends LocalBroadcasts {
        Broadcasts(String... actions) {
            super(application, actions);
        }

        /** The next one, running missions and the main looper while waiting. */
        @Override
        public Intent next() throws Exception {
            until(() -> !received.isEmpty());
            Intent intent = received.poll();
            assertNotNull("no broadcast", intent);
            return intent;
        }
    }

    /** Runs missions until a broadcast of each action has come; answers the first action's. */
    protected Intent await(String... actions) throws Exception {
        Broadcasts got = new Broadcasts(actions);
        List<String> missing = new ArrayList<String>(Arrays.asList(actions));
        Intent first = null;
        while (!missing.isEmpty()) {
            Intent intent = got.next();
            missing.remove(intent.getAction());
            first = first == null && actions[0].equals(intent.getAction()) ? intent : first;
        }
        LocalBroadcastManager.getInstance(application).unregisterReceiver(got);
        return first;
    }

    /** Another user of the server. */
    protected Store.User user(String name) {
        return store.register(0, name, "", new boolean[1]);
    }

    /** Registers the app as a new user named "me", signed in (loginType 1). */
    protected void signUp() throws Exception {
        Intent register = new Intent("mission_register");
        register.putExtra("userName", "me");
        app.handleIntent(register);
        // The registration goes on to rebuild the caches and load the settings: done at the second.
        await("mission_register", "mission_load_settings");
        app.getAccountMgr().loginType = 1;
        me = store.user(app.getAccountMgr().userId);
    }

    /** Signs the account in as the QQ/WeChat user of that uin (registered with it, as after a login). */
    protected Store.User signIn(long uin) throws Exception {
        Broadcasts settings = new Broadcasts("mission_load_settings");
        // the account's uin is the A2's, as the login leaves it (WbA2Manager)
        app.getAccountMgr().uin = uin;
        Intent register = new Intent("mission_register");
        register.putExtra("ddwUin", uin);
        app.handleIntent(register);
        settings.next();
        AccountMgr account = app.getAccountMgr();
        account.loginType = 2;
        account.save();
        return server.store().user(account.userId);
    }
}
