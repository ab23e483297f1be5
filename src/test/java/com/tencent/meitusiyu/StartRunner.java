package com.tencent.meitusiyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import com.tencent.meitusiyu.app.AppConfig;
import com.tencent.meitusiyu.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The start command (README): runs the program as Android starts it, against the stand-in server on
 * loopback. Robolectric has already created the manifest's Application; this runner is the host: it
 * starts the stand-in server, points the app's server setting at it, launches the manifest's launcher,
 * and then lets the program run: the main looper's time goes on, started services get their start
 * commands, started activities come to the front and finished ones are destroyed, handing their result to
 * the one that started them for it (intents and results go over as parcelled copies, as on a device). Each
 * activity that comes to the front is printed and drawn into target/screens/NN-Name.png (the -DbuildDir
 * directory if one is given). A first start waits on the splash's "go" button: the runner taps it (the user's one
 * step) after letting the splash register for 3 s.
 *
 *   mvn -B -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private static final long TICK = 50;

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activities started for a result: who asked, and with which request code. */
    private final Map<Activity, Request> requests = new HashMap<>();
    /** The actions of the service starts, in order. */
    public final List<String> startedServices = new ArrayList<>();
    private File screens;
    private int shown;

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.out.println("stand-in server: " + server.baseUrl() + ", long connection " + server.socketAddress());
        try {
            screens = new File(System.getProperty("buildDir", "target"), "screens");
            screens.mkdirs();
            serve(server);
            launch(launcherIntent());
            run(3000);
            View go = front().findViewById(R.id.imgGo);
            if (go != null && go.getVisibility() == View.VISIBLE) {
                System.out.println("tap: go");
                go.performClick();
            }
            run(3000);
        } finally {
            close();
            server.stop();
        }
    }

    /** A device with mounted storage, and the app's server setting pointed at the stand-in server. */
    public void serve(StandInServer server) throws IOException {
        mountStorage();
        // Robolectric's native graphics set up their JNI class table on the first decode from a file, which is
        // not safe when several threads make it together (the JVM aborts): the host makes it first, here
        try (FileInputStream none = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(none.getFD());
        }
        AppConfig.currentServer = server.baseUrl() + "/";
        AppConfig.longConnHost = server.socketAddress();
    }

    /**
     * The device's storage mounted, with its primary volume (where the folder scan looks) and a card's size:
     * 1 GiB with half of it free (4 KiB blocks); returns its root.
     */
    public static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(root, 262144, 131072, 131072);
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        if (storage.getStorageVolumes().isEmpty()) {
            shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "card", Process.myUserHandle(),
                    Environment.MEDIA_MOUNTED).build());
        }
        return root;
    }

    /** The manifest's MAIN/LAUNCHER activity, as the launcher starts it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Brings the activity the intent names (or the one the manifest's filters resolve it to) to the front. */
    public Activity launch(Intent intent) throws Exception {
        return launch(intent, null, -1);
    }

    /**
     * As above, for an activity that the one given started for a result with the request code (-1: none);
     * its result goes back there when it finishes. One that finishes in onCreate is destroyed at once.
     */
    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent, Activity requester, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        intent = copy(intent);
        ComponentName component = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(app.getPackageManager());
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> previous = stack.get(stack.size() - 1).pause();
            if (!previous.get().isFinishing()) {
                previous.stop();
            }
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        if (requestCode >= 0) {
            requests.put(controller.get(), new Request(requester, requestCode));
        }
        if (controller.get().isFinishing()) {
            System.out.println("finished in onCreate: " + type.getName());
            end(controller, true);
            return controller.get();
        }
        controller.start().postCreate(null).resume().visible();
        stack.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("front: " + type.getName());
        if (screens != null) {
            File png = new File(screens, String.format("%02d-%s.png", ++shown, type.getSimpleName()));
            draw(controller.get(), png);
            System.out.println("screen: " + png);
        }
        return controller.get();
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Destroys a finished activity; where it was in front, the one below comes back, first getting the
     * result that it asked of it, as Android hands it over before onResume.
     */
    private void end(ActivityController<? extends Activity> finished, boolean wasFront) {
        Activity activity = finished.get();
        finished.close();
        Request request = requests.remove(activity);
        if (wasFront && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (below.get() == (request == null ? null : request.requester)) {
                below.restart();
                deliver(activity, request);
                below.resume();
            } else {
                below.restart().resume();
            }
        } else if (request != null && stack.stream().anyMatch(c -> c.get() == request.requester)) {
            deliver(activity, request);
        }
    }

    private static void deliver(Activity finished, Request request) {
        shadowOf(request.requester).callOnActivityResult(request.requestCode, shadowOf(finished).getResultCode(),
                copy(shadowOf(finished).getResultIntent()));
    }

    /** A parcelled copy, as Android hands each started activity its intent and each result: no object is shared. */
    private static Intent copy(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** An activity that started another for a result, and its request code. */
    private static final class Request {
        final Activity requester;
        final int requestCode;

        Request(Activity requester, int requestCode) {
            this.requester = requester;
            this.requestCode = requestCode;
        }
    }

    /** Lets the program run for the time given. */
    public void run(long millis) throws Exception {
        runUntil(() -> false, millis);
    }

    /** Lets the program run until the condition holds or the time is up; true if it holds. */
    @SuppressWarnings("unchecked")
    public boolean runUntil(BooleanSupplier done, long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long t = 0; t < millis; t += TICK) {
            Thread.sleep(TICK);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK));
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                String name = started.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), started).create();
                    services.put(name, service);
                }
                startedServices.add(started.getAction());
                service.withIntent(started).startCommand(0, startedServices.size());
            }
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                // the instrumentation logs each start in both lists: the second holds its request code
                launch(started, stack.isEmpty() ? null : front(),
                        shadowOf(app).getNextStartedActivityForResult().requestCode);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasFront = i == stack.size() - 1;
                    end(stack.remove(i), wasFront);
                }
            }
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return done.getAsBoolean();
    }

    /** Ends the run: the activities and services brought up are destroyed. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.remove(i).close();
        }
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    private static void draw(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
