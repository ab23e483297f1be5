package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.app.AccountMgr;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.meitusiyu.standin.StandInServer;
import com.tencent.meitusiyu.standin.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The settings, update and login screens against the stand-in server started for each test: the
 * server setting points at it, and the missions the screens hand to MissionService are run there.
 */
public abstract class StandInScreenTest {

    protected StandInServer server;
    protected Application application;
    protected MeitusiyuAppInterface app;
    private ServiceController<MissionService> missions;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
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
    protected final class Broadcasts extends BroadcastReceiver {
        private final ConcurrentLinkedQueue<Intent> received = new ConcurrentLinkedQueue<Intent>();

        Broadcasts(String... actions) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(application).registerReceiver(this, filter);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }

        /** The next one, running missions and the main looper while waiting. */
        Intent next() throws Exception {
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !received.isEmpty();
                }
            });
            Intent intent = received.poll();
            assertNotNull("no broadcast", intent);
            return intent;
        }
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
