package com.zensaren.foster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Robolectric gives a receiver the pending result of an ordered broadcast when the broadcast is posted, not when it is
 * delivered. Two ordered broadcasts queued for one receiver (several 8301 replies at once, each sending
 * BROADCAST_TOKEN_OVERDUE) then share the later result, and the second delivery finishes it again and throws. Here a
 * delivery whose result is already finished runs without it.
 */
@Implements(BroadcastReceiver.class)
public class ShadowQueuedBroadcastReceiver extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        // This is the result Robolectric attached when the broadcast was posted, possibly shared
        // with a later delivery.
        BroadcastReceiver.PendingResult result = real.getPendingResult();
        // A done future means an earlier delivery already finished this result, and finishing it
        // again would throw.
        if (result != null && ((ShadowBroadcastPendingResult) Shadow.extract(result)).getFuture().isDone()) {
            // This delivery then runs without a result, and only the repeated finish is dropped.
            real.setPendingResult(null);
        }
        super.onReceive(context, intent, abort);
    }
}
