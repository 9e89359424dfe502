/*
 * Base activity for screens that take part in call handling through the shared PhoneCallManager2
 * singleton. Creation counts the activity, lets its window show over the lock screen and wake the
 * display, and ties call-state updates to its lifecycle, forwarding each update to the overridable
 * onCallEvent hook. While resumed and allowed to receive calls, it records itself as the current
 * activity, registers the manager's local receiver for call broadcasts and hands its launch intent
 * to the manager; pausing unregisters that receiver.
 */
package com.pelrenor.app.service;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.views.TrackableActivity;

import java.lang.ref.WeakReference;

import binding.ActivityBinding;

import app.ads2.CallState;
import app.ads2.PhoneCallManager2;

import permissions.PermissionResultHandler;

public abstract class PhoneCallClient<T extends ActivityBinding>
    extends TrackableActivity<T> {

  /**
   * Read again in onPause to decide whether to unregister, so its value must be the same at pause
   * as it was at resume to keep registration and unregistration paired.
   */
  public boolean canReceiveCalls = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Counted up once per created activity; onDestroy hands the activity back through
    // releaseActivity.
    PhoneCallManager2.getInstance().activityCount++;

    final Window w = getWindow();
    w.addFlags(
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

    // Observing with this activity as lifecycle owner stops delivery once it is destroyed, so
    // onDestroy needs no explicit detach.
    PhoneCallManager2.getInstance().stateLive.observe(this, state -> onCallEvent((CallState) state));
  }

  @Override
  public void onDestroy() {
    PhoneCallManager2.getInstance().releaseActivity(this);

    super.onDestroy();
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (canReceiveCalls) {
      AnalyticsLogger.getInstance()
          .logTriple(
              "PhoneCallClient",
              "onNewIntent",
              String.format("Can receive incoming call, intent: %s", intent));

      PhoneCallManager2.getInstance().handleIncomingCallIntent(intent);
    } else {
      AnalyticsLogger.getInstance()
          .logTriple(
              "PhoneCallClient",
              "onNewIntent",
              String.format("Can't receive incoming call, intent: %s", intent));
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    PhoneCallManager2 manager = PhoneCallManager2.getInstance();
    boolean canReceive = this.canReceiveCalls;
    AnalyticsLogger.getInstance()
        .logTriple(
            "PhoneCallManager",
            "onActivityResume",
            "Activity:".concat(getClass().getSimpleName()));
    // A weak reference lets the singleton point at the foreground activity without keeping it
    // alive after it finishes.
    manager.currentActivityRef = new WeakReference<>(this);
    if (canReceive) {
      AnalyticsLogger.getInstance().logPair("PhoneCallManager", "registerReceiver");
      manager.notificationManager =
          (NotificationManager) getApplicationContext().getSystemService("notification");
      IntentFilter filter = new IntentFilter();
      filter.addAction("ACTION_INCOMING_CALL");
      filter.addAction("ACTION_CANCEL_CALL");
      filter.addAction("ACTION_REJECT");
      filter.addAction("ACTION_ACCEPT");
      filter.addAction("ACTION_FCM_TOKEN");
      // Paired with the unregister in onPause, so broadcasts for these five actions reach
      // callReceiver only while this activity is resumed.
      LocalBroadcastManager.getInstance(this).registerReceiver(manager.callReceiver, filter);
      Intent intent = getIntent();
      AnalyticsLogger.getInstance()
          .logTriple(
              "PhoneCallManager",
              "onActivityResume",
              String.format("Can receive incoming call, handle intent:%s", intent));
      // The launch intent is handled again on every resume, not only the first.
      manager.handleIncomingCallIntent(intent);
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    PhoneCallManager2 manager = PhoneCallManager2.getInstance();
    boolean canReceive = this.canReceiveCalls;
    if (canReceive) {
      AnalyticsLogger.getInstance().logPair("PhoneCallManager", "unregisterReceiver");
      LocalBroadcastManager.getInstance(this).unregisterReceiver(manager.callReceiver);
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionResultHandler.handleResult(requestCode, grantResults);
  }

  /**
   * Empty by default; subclasses override it to react to each state pushed through stateLive.
   */
  public void onCallEvent(CallState event) {}
}
