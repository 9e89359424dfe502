/*
 * On any broadcast, without reading the intent's contents, picks a ResultConsumer from the static
 * promotionScreen value. It applies that consumer to the current activity, or parks it in
 * AppContextHolder.pendingActivityAction when no activity is current.
 */
package com.pelrenor.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.callbacks.ResultConsumer;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.TrackableActivity;

import util.MethodToInvoke;

import java.util.function.Consumer;

public class NotificationPromotionReceiver extends BroadcastReceiver {
    // Encoded promotion type; decoded to an ordinal in onReceive.
    public static int promotionScreen = 3;
    @Override
    public final void onReceive(Context context, Intent intent) {
        TrackableActivity activity = com.pelrenor.app.db.AppContextHolder.instance.getCurrentActivity();
        Consumer<TrackableActivity> consumer;
        // Ordinal 0 selects ResultConsumer(8); ordinals 1 and 2 share ResultConsumer(7).
        switch (MethodToInvoke.ordinal(promotionScreen)) {
            case 0:
                consumer = new ResultConsumer(8);
                break;
            case 1:
            case 2:
                consumer = new ResultConsumer(7);
                break;
            default:
                // Any other ordinal throws IncompatibleClassChangeError, an Error that catch
                // (Exception) does not stop.
                throw new IncompatibleClassChangeError();
        }
        if (activity == null) {
            // Parking overwrites any action already pending.
            com.pelrenor.app.db.AppContextHolder.instance.pendingActivityAction = consumer;
        } else {
            consumer.accept(activity);
        }
    }
}
