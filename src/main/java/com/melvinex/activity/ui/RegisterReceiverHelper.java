package com.melvinex.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers a BroadcastReceiver on the given activity, passing the given flags
 * through to the three-argument registerReceiver call.
 */
public final class RegisterReceiverHelper {

    /**
     * Returns the current sticky broadcast matching the filter, or null when there is none.
     */
    public static Intent registerReceiver(MainControlActivity activity, BroadcastReceiver receiver,
                                          IntentFilter filter, int flags) {
        return activity.registerReceiver(receiver, filter, flags);
    }
}
