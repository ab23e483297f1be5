/*
 * Broadcast receiver that keeps the ReceiverOwner given at construction in a final field and
 * ignores every incoming intent.
 */
package com.tencent.meitusiyu.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HostBroadcastReceiver extends BroadcastReceiver{

	final ReceiverOwner host;

	HostBroadcastReceiver(ReceiverOwner host) {
		this.host = host;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

	}
}
