/*
 * Carries the outcome of a background connection attempt back to the looper it is built on,
 * closing the loading dialog when one was shown and reporting success to the callback.
 */
package app.tasks7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.listeners.ServerConnectionCallback;

import com.pelrenor.app.network.ServerSideApi;

public final class CallbackHandler extends Handler {
  public final boolean showProgress;
  public final Context context;
  public final ServerConnectionCallback callback;

  public CallbackHandler(Looper looper, boolean showProgress, Context context,
    ServerConnectionCallback callback) {
    super(looper);
    this.showProgress = showProgress;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (showProgress) {
      ServerSideApi.dismissLoadingDialog(context);
    }
    // Only what 128 counts as connected; any other code just closes the dialog and skips the
    // callback.
    if (msg.what == 128) {
      callback.onConnected();
    }
  }
}
