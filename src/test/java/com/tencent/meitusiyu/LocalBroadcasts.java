/*
 * Registers itself with LocalBroadcastManager for the given actions and queues every intent it
 * receives. next idles the main looper so pending local broadcasts get delivered, then takes the
 * oldest intent in the queue.
 */
package com.tencent.meitusiyu;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Catches the app's local broadcasts of some actions, waiting for them while the main looper runs. */
public class LocalBroadcasts extends BroadcastReceiver {

    /**
     * Intents are kept in arrival order, and next takes them from the head.
     */
    protected final ConcurrentLinkedQueue<Intent> received = new ConcurrentLinkedQueue<Intent>();

    public LocalBroadcasts(Context context, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        received.add(intent);
    }

    /** The next broadcast, or null after 10 s. */
    public Intent next() throws Exception {
        // Each round idles the main looper before polling, since delivery happens there; 1000
        // rounds of 10 ms give the 10 s limit.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = received.poll();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }
}
