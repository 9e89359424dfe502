package com.pelrenor.app.service;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.callbacks.HasScreen;

import com.pelrenor.app.models.Contact;

import concurrent.p_2;

import contacts.ContactEventListener;

/**
 * Worker that creates a contact and looks up the notification manager when constructed.
 */
public class IncomingPhoneCallWorker extends Worker implements HasScreen, ContactEventListener {
    Contact contact = new Contact("");
    NotificationManager nm;

    public IncomingPhoneCallWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Does no work of its own and returns p_2.a() right away.
     */
    @Override
    public final p_2 doWork() {
        return p_2.a();
    }

    @Override
    public final void onContactEvent(String event) {
        if (event.equals("load_contact_with_number")) {
        }
        else if (event.equals("load_contact_with_number_failed")) {
        }
    }
}
