/*
 * Registers one receiver for two actions with the in-process LocalBroadcastManager and removes it
 * again. register returns this, so creating and registering can chain in one expression.
 */
package com.tencent.meitusiyu.app;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Holds the app-wide HostBroadcastReceiver for the account and settings change notices, from
 * init (register) to clearSession (unregister).
 */
class ReceiverOwner {

    private final Context context;

    /**
     * A single receiver lives as long as its owner, so unregister removes the same instance that
     * register added.
     */
    private final HostBroadcastReceiver receiver = new HostBroadcastReceiver(this);

    ReceiverOwner(Context context) {
        this.context = context;
    }

    ReceiverOwner register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ACCOUNT_CHANGE");
        filter.addAction("ACTION_SETTING_CHANGE");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        return this;
    }

    void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
