package com.jaldevan.balthazar.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the GCM push messages (Batch manual display) and hands each one to
 * BalthazarPushService, which shows the notification.
 */
public class BalthazarPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BalthazarPushService.enqueueWork(context, intent);
    }
}
