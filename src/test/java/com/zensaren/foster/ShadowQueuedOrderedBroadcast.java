package com.zensaren.foster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Robolectric gives a receiver its pending result when an ordered broadcast is queued, not when it is delivered: with
 * two queued to one receiver (several replies saying 8301 at once send BROADCAST_TOKEN_OVERDUE twice) the first
 * delivery finishes the second's result and the second delivery fails with "Broadcast already finished". A phone
 * hands each delivery its own result; here a delivery whose result is already finished arrives as a plain broadcast.
 */
@Implements(BroadcastReceiver.class)
public class ShadowQueuedOrderedBroadcast extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        BroadcastReceiver.PendingResult result = receiver.getPendingResult();
        if (result != null && Shadow.<ShadowBroadcastPendingResult>extract(result).getFuture().isDone()) {
            receiver.setPendingResult(null);
        }
        super.onReceive(context, intent, abort);
    }
}
