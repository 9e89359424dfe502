package camera;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.recyclerview.widget.x2_2;

import app.callbacks.AnalyticsEvent;
import app.ads2.PhoneCallManager2;
import app.ads2.TwilioCallManager;
import app.tasks3.Executor2;
import app.verification.channels.RegistrationTimeoutTask;

import listeners.StateListener;

import com.twilio.voice.RegistrationException;
import com.twilio.voice.RegistrationListener;

import data.Repository;

import columns.Column;

import grid.Grid;
import grid.GridBounds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.CoroutineContext;

import geometry.Range;

import pairs.Pair2;

/**
 * One class with several roles: kind is fixed by the constructor, and lock, state, holder and
 * handler are read with a different type for each kind, so a method only works for the kind it
 * casts for.
 */
public final class ConfirmDialog implements RegistrationListener {

  public final int kind;

  public Object lock;
  public int state;
  public Object holder;
  public Object handler;

  public static ConfirmDialog secondInstance;
  public static ConfirmDialog instance;

  /**
   * Synchronized so only one instance is ever built; the context is used only by the first call.
   */
  public static synchronized ConfirmDialog getInstance(Context context) {
    if (instance == null) {
      instance = new ConfirmDialog(context);
    }
    return instance;
  }

  @SuppressWarnings("unchecked")
  public static void notifyStateChanged(ConfirmDialog dialog, final int state) {

    // Compare-and-set under the lock; setting the current value again notifies nobody. Listeners
    // are called outside the lock.
    synchronized (dialog.lock) {

      if (dialog.state == state) {

        return;
      }
      dialog.state = state;
    }
    CopyOnWriteArrayList<WeakReference<StateListener>> listeners =
        (CopyOnWriteArrayList<WeakReference<StateListener>>) dialog.holder;
    // Listeners that have been collected are dropped from the list.
    for (WeakReference<StateListener> listenerRef : listeners) {
      StateListener listener = listenerRef.get();
      if (listener != null) {
        listener.onStateChanged(state);
      } else {
        // Removing while iterating is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot.
        listeners.remove(listenerRef);
      }
    }
  }

  public void ensureThread() {

    synchronized (lock) {

      if (this.handler == null) {

        // The thread is created lazily, once, and only while state is positive; later calls reuse
        // the same handler.
        if (this.state <= 0) {

          throw new IllegalStateException("CameraThread is not open");
        }
        this.holder = new HandlerThread("CameraThread");
        ((HandlerThread) this.holder).start();
        this.handler = new Handler(((HandlerThread) this.holder).getLooper());
      }
    }
  }

  public void postToThread(Runnable runnable) {

    synchronized (lock) {

      // Java monitors are reentrant, so taking the lock again inside ensureThread does not
      // deadlock.
      ensureThread();
      ((Handler) handler).post(runnable);
    }
  }

  public int getState() {

    synchronized (lock) {

      return state;
    }
  }

  @Override
  public void onError(RegistrationException exception, String string, String string2) {
    ((TwilioCallManager) lock)
        .onVerificationCallFailed(state, "register_error_" + exception.getErrorCode(), (RegistrationTimeoutTask) holder);
  }

  @Override
  public void onRegistered(String string, String string2) {
    // state holds the generation this registration started with; a mismatch means a newer
    // registration replaced it.
    if (state != ((TwilioCallManager) lock).registrationGeneration) {
      TwilioCallManager.logDebug("registerForVerificationCall late success ignored");
      // A stale success only triggers a retry when nothing is held and a last number exists.
      if (!((TwilioCallManager) lock).verificationHeld && !PhoneCallManager2.lastNumber.isEmpty()) {
        ((TwilioCallManager) lock).retryRegistration();
      }
      return;
    }
    TwilioCallManager.logDebug("registerForVerificationCall success");
    TwilioCallManager.analytics.logEventWithLabel(
        ((TwilioCallManager) lock).getScreen(),
        AnalyticsEvent.registerCall,
        "verification_call_success");
    ((TwilioCallManager) lock)
        .mainHandler
        .postDelayed(((TwilioCallManager) lock).prepareRouteRunnable, 120000L);
    ((RegistrationTimeoutTask) handler).run();
  }

  @Override
  public String toString() {
    switch (kind){
      case 5:



        // Row count comes from column 0, or from the last slot (state + 1) when column 0 is empty.
        Column skipped = ((Column[])holder)[0];
        if (skipped ==null) {

          skipped = ((Column[])holder)[state + 1];
        }
        final int kth = state;
        Column[] columns = ((Column[])holder);
        try (Formatter formatter = new Formatter()) {

          for (int index=0;index<((x2_2[])skipped.cells).length;index++){
            formatter.format("CW %3d:", index);
            // Prints all state + 2 columns, the full length of the holder array; an absent column
            // or cell prints as blank padding.
            for (int cp=0;cp < kth + 2;cp++){
              Column column = columns[cp];
              if (column==null){
                formatter.format("    |   ");
              }
              else{
                x2_2 chunk = ( (x2_2[])column.cells)[index];
                if (chunk ==null) {

                  formatter.format("    |   ");
                }
                else{
                  // Example: f 12 and e 3 print as "  12|  3".
                  formatter.format(" %3d|%3d", chunk.f, chunk.e);
                }
              }
            }
            formatter.format("%n");
          }
          return formatter.toString();
        }
      default:
        return super.toString();
    }
  }


  public ConfirmDialog() {
    this.kind= 1;
    this.state= 0;
    this.lock= new Object();
  }

  // Clears cells whose row numbers do not fit the running row sequence.
  public void computeColumnLayout(Column column){
    if (column==null) {return;}
    int stationary=0;
    Grid grid = (Grid) column;
    x2_2 chunk = (x2_2)this.handler;
    x2_2[] spans = (x2_2[]) grid.cells;
    for (x2_2 span : spans){
      if (span!=null){
        span.e();
      }
    }
    grid.updateCells(spans, chunk);
    GridBounds bounds = (GridBounds)grid.bounds;
    Range outerRange = (grid.useFirstBounds ? bounds.firstStart: bounds.secondStart);
    Range axis = (grid.useFirstBounds ? bounds.firstEnd: bounds.secondEnd);
    int iw = grid.toIndex((int)outerRange.coordinate);
    int step = grid.toIndex((int)axis.coordinate);
    // Starting at -1 lets a first cell with f 0 count as a step of one.
    int lastRow = -1;
    int spine=1;
    int extra=0;
    for (int rung = iw;rung < step;rung++){
      x2_2 hi = spans[rung];
      if (hi!=null){
        int jump = hi.f - lastRow;
        if (jump ==0){
          stationary++;
          continue;
        }
        if (jump ==1){
          spine = Math.max(spine, stationary);
          stationary=1;
          lastRow = hi.f;
          continue;
        }
        // A backward step, a row at or past the pane's f, or a step larger than the index clears
        // the cell.
        if (jump < 0 || hi.f >= chunk.f || jump > rung) {
          spans[rung] = null;
          continue;
        }
        int indent=0;
        if (spine > 2) {
          // Long runs widen the look-back: spine 4 and jump 2 check 4 earlier slots.
          jump *= (spine - 2);
        }
        if (jump < rung){
          int offset=1;
          while (offset<=jump && indent==0){
            indent = (spans[rung - offset] !=null) ? 1 : 0;
            offset++;
          }
        } else {
          indent = 1;
        }
        if (indent!=0){
          spans[rung] = null;
          continue;
        }
        lastRow = hi.f;
        stationary=1;
      }
    }
  }

  public ConfirmDialog(Pair2 handler, Pair2 holder, Pair2 lock, int state) {
    this.kind=7;
    this.handler = handler;
    this.holder = holder;
    this.lock = lock;
    this.state = state;
  }

  public ConfirmDialog(x2_2 pane, GridBounds bounds) {
    this.kind = 5;
    this.handler = pane;
    int rows = pane.b_3;
    this.state = rows;
    this.lock = bounds;
    // Two slots more than rows, so index state + 1 is the last slot.
    this.holder = new Column[rows + 2];
  }

  public ConfirmDialog(Context context) {
    this.kind = 0;
    this.handler = new Handler(Looper.getMainLooper());
    this.holder = new CopyOnWriteArrayList();
    this.lock = new Object();
    this.state = 0;
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    context.registerReceiver(new com.facebook.internal.d_2(this, 2), filter);
  }

  public ConfirmDialog(int state, Executor2 executor2, Repository repository2, CoroutineContext coroutineContext) {
    this.kind = 2;
    this.handler = repository2;
    this.state = state;
    this.holder = executor2;
    this.lock = coroutineContext;
  }

  public ConfirmDialog(TwilioCallManager twilioCallManager, int state, RegistrationTimeoutTask registrationTimeoutTask, RegistrationTimeoutTask self) {
    this.kind =8;
    this.lock=twilioCallManager;
    this.state=state;
    this.handler= registrationTimeoutTask;
    this.holder = self;
  }

  public ConfirmDialog(int count, String namedType, ArrayList items, ArrayList blank) {
    this.kind=6;
    this.state = count;
    this.lock = namedType;
    this.handler = items;
    this.holder = blank;
  }

}
