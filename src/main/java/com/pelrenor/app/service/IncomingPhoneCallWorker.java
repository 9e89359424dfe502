/*
 * WorkManager worker that holds a Contact and the system NotificationManager and implements the
 * screen and event-listener interfaces; neither of its two event names leads to any action.
 */
package com.pelrenor.app.service;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.callbacks.HasScreen;

import com.pelrenor.app.models.Contact;

import events.EventListener2;

public class IncomingPhoneCallWorker extends Worker implements HasScreen, EventListener2 {
    Contact contact = new Contact("");
    NotificationManager nm;

    public IncomingPhoneCallWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Fetched once from the context passed in at construction.
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Does no work of its own and reports success right away.
     */
    @Override
    public final Result doWork() {
        return Result.success();
    }

    @Override
    public final void handleEvent(String event) {
        if (event.equals("load_contact_with_number")) {
        }
        else if (event.equals("load_contact_with_number_failed")) {
        }
    }
}
