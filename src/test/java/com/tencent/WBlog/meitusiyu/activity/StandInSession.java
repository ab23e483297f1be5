package com.tencent.WBlog.meitusiyu.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.common.app.CommonApplication;
import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.app.MeitusiyuAppInterface;
import com.tencent.meitusiyu.service.MissionService;
import com.tencent.meitusiyu.standin.StandInServer;
import com.tencent.meitusiyu.standin.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The app signed in to a stand-in server started for a test; runs the missions the screens hand to
 * MissionService and waits for their answers.
 */
class StandInSession {
    final StandInServer server;
    final Store store;
    final Application context;
    final MeitusiyuAppInterface app;
    final ServiceController<MissionService> service;
    /** The app's user on the server. */
    Store.User me;
    /** The screens started, destroyed at the end (their receivers stay on the process's broadcast manager). */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    StandInSession() throws Exception {
        server = StandInServer.start(0);
        store = server.store();
        AppConfig.currentServer = server.baseUrl() + "/";
        AppConfig.longConnHost = server.socketAddress();
        context = RuntimeEnvironment.getApplication();
        app = (MeitusiyuAppInterface) ((CommonApplication) context).getAppInterface();
        service = Robolectric.buildService(MissionService.class).create();
        Intent register = new Intent("mission_register");
        register.putExtra("userName", "me");
        app.handleIntent(register);
        // The registration goes on to rebuild the caches and load the settings: done at the second.
        await("mission_register", "mission_load_settings");
        app.getAccountMgr().loginType = 1;
        me = store.user(app.getAccountMgr().userId);
    }

    /** Another user of the server. */
    Store.User user(String name) {
        return store.register(0, name, "", new boolean[1]);
    }

    /**
     * Runs the missions started until a broadcast of each action has come; answers the first
     * action's broadcast (null when one is missing after 10 s).
     */
    Intent await(String... actions) throws Exception {
        final ConcurrentLinkedQueue<Intent> got = new ConcurrentLinkedQueue<Intent>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        try {
            runUntil(() -> allCame(got, actions));
        } finally {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        for (Intent intent : got) {
            if (intent.getAction().equals(actions[0])) {
                return intent;
            }
        }
        return null;
    }

    /** Runs the missions started until the condition holds (at most 10 s). */
    void runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Intent started;
            while ((started = shadowOf(context).getNextStartedService()) != null) {
                if (MissionService.class.getName().equals(started.getComponent().getClassName())) {
                    service.withIntent(started).startCommand(0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean allCame(ConcurrentLinkedQueue<Intent> got, String[] actions) {
        for (String action : actions) {
            boolean came = false;
            for (Intent intent : got) {
                came |= intent.getAction().equals(action);
            }
            if (!came) {
                return false;
            }
        }
        return true;
    }

    /** Starts the screen with the intent (created, started, resumed, visible). */
    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(context, screen));
        screens.add(controller);
        return controller.setup().get();
    }

    void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }
}
