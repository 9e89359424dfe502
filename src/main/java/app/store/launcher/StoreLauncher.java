/*
 * Wraps an object with an integer mode and serves two roles. As an instance provider, get()
 * returns the wrapped object directly in mode 3, which is what create builds; in any other mode it
 * reads a Context out of a nested launcher and wraps it in a ContextHolder. As a dialog action,
 * onAction treats the wrapped object as an Activity, opens a store URI if some app handles it,
 * then finishes that Activity.
 */
package app.store.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import di.InstanceProvider;
import dialog.DialogAction;
import holder.ContextHolder;

public final class StoreLauncher implements DialogAction, InstanceProvider {
    public final int mode;
    public final Object instance;

    public StoreLauncher(Object instance, int mode) {
        this.mode = mode;
        this.instance = instance;
    }

    public StoreLauncher() {
        this.mode = 2;
        this.instance = new HashMap<>();
    }

    public static StoreLauncher create(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new StoreLauncher(instance, 3);
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 3:
                return this.instance;
            default:
                {
                    // the wrapped launcher holds the Context
                    Context context = (Context) ((StoreLauncher) this.instance).instance;
                    return new ContextHolder(context);
                }
        }
    }

    @Override
    public final void onAction() {
        Activity activity = (Activity)this.instance;
        Context appContext = activity.getApplicationContext();
        Uri storeUri = Uri.parse("samsungapps://StoreVersionInfo/");
        Intent intent = new Intent();
        intent.setData(storeUri);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP | FLAG_INCLUDE_STOPPED_PACKAGES
        intent.addFlags(335544352);
        // Resolving first keeps startActivity from throwing ActivityNotFoundException when no
        // installed app handles the URI.
        if (intent.resolveActivity(appContext.getPackageManager()) != null) {
            appContext.startActivity(intent);
        }

        // The activity finishes whether or not the store page opened.
        activity.finish();
    }
}
