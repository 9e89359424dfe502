/*
 * Base for background tasks that show a loading dialog while they run and then report a result
 * string. The dialog is shown in onPreExecute and the subclass's doInBackground produces the
 * string. onPostExecute then dismisses the dialog and either passes the string to callback or runs
 * onComplete; each constructor sets only one of those two.
 */
package app.tasks7;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.LoadingLogoDialog;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.views.BackgroundActionRunnable;

public abstract class ProgressAsyncTask extends AsyncTask<Void, Void, String> {
    public final String loadingMessage;
    @NonNull
    public final LoadingLogoDialog progressDialog;
    public EventListener2 callback;
    public BackgroundActionRunnable onComplete;

    public ProgressAsyncTask(@NonNull Context context, @NonNull EventListener2 callback) {
        super();
        this.progressDialog = new LoadingLogoDialog(context);
        this.callback = callback;
        this.loadingMessage = context.getString(R.string.async_task_loading_data);
    }

    public ProgressAsyncTask(@NonNull Context context, @NonNull BackgroundActionRunnable onComplete) {
        super();
        this.progressDialog = new LoadingLogoDialog(context);
        this.onComplete = onComplete;
        this.loadingMessage = context.getString(R.string.async_task_loading_data);
    }

    @Override
    public void onPostExecute(@NonNull String action) {
        ContactLookup.dismissSafely(progressDialog);
        if (callback != null) callback.handleEvent(action);
        if (onComplete != null) onComplete.run();
    }

    @CallSuper
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Unwraps the dialog's context one level to reach the Activity; the cast assumes that
        // context is a ContextWrapper. The dialog is shown only for an Activity that is neither
        // finishing nor destroyed. A failure while showing it is reported rather than thrown, so
        // the task still runs without its dialog.
        Context context = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
        if (context instanceof Activity) {
            progressDialog.setMessage(loadingMessage);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    AppDialogs.showStyledDialog(progressDialog);
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                }
            }
        }
    }
}
