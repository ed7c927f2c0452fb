/*
 * Registers a broadcast receiver: when g.TB reports API 33 or a T preview it passes flags 2, and
 * otherwise it uses the two-argument call with no flags.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public final class zao extends ContextCompat {
    @Deprecated
    public static Intent a(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        return g.TB() ? context.registerReceiver(broadcastReceiver, intentFilter, g.TB() ? 2 : 0) : context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
