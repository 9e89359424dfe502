/*
 * Packs many unrelated small jobs into one Runnable: the constructor stores an integer kind plus
 * two untyped slots, and run() switches on kind to cast target and payload to the types that
 * branch expects. Kinds 5 and 6 cooperate through a shared service-connection manager: kind 5
 * either queues a task or starts binding, and kind 6 publishes the bound interface and runs that
 * queue. Kind 2 drives a sequential executor through drainQueue(), using the executor's state
 * field under its queue lock so that a worker finding the state already RUNNING leaves at once.
 * toString() gives extra detail for kinds 2 and 10 only.
 */
package app.work;

import android.app.Application;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.datastore.preferences.protobuf.n1_2;
import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoh;
import com.pelrenor.app.db.MultiRoleAdapter;

import result.Outcome;
import result.OutcomeCompanion;

import app.dispatch5.SequentialExecutor;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import app.purchase.ModifySubscriptionResponse;
import app.purchase.ProductResponse;
import app.purchase.PurchaseResponse;
import app.purchase.PurchaseUpdatesResponse;
import app.purchase.ActivityRunnable2;
import app.purchase.UserProfileResponse;

import hsdp.BoundServiceConnection;
import hsdp.ServiceConnectionManagerImpl;

import concurrent.RetryResult;

import app.helpers2.Screen;

import audio.AudioCleanup;

import app.tasks7.ContactLookup;

/**
 * Runnable whose work is selected by {@code kind}; the meaning of {@code target}
 * and {@code payload} depends on that kind.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); values 0 through 13 have their own cases and any other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the chosen kind casts it to, or run() throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Not final because kind 2 reuses it to hold the task currently running, which toString() then
     * reports.
     */
    public Object payload;

    /**
     * Stores the three values as given, without checking that they suit the kind.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Called for kind 5 with the manager in payload and the task in target. If there is no service
     * and no bind in progress, the task is queued and a bind starts; if a bind is in progress, the
     * task is only queued; otherwise the service is already set and the task runs at once on this
     * thread.
     */
    private final void connectToService() {
        ServiceConnectionManagerImpl manager = (ServiceConnectionManagerImpl) payload;
        Runnable task = (Runnable) target;
        if (manager.gmhService == null && !manager.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Initiate binding to the service.");
            }
            // Queued before binding starts, so the task waits in the same list that kind 6 later
            // runs and clears.
            ArrayList pendingTasks = manager.pendingTasks;
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
            BoundServiceConnection connection = manager.connection = new BoundServiceConnection(manager, 0);
            // Set before bindService so later kind-5 calls queue their tasks rather than starting
            // a second bind.
            manager.binding = true;
            // When bindService returns false, binding is reset so a later call can try again, and
            // every queued task, this one included, is discarded without being run.
            if (!manager.context.bindService(manager.serviceIntent, connection, 65)) {
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Failed to bind to the service.");
                }
                manager.binding = false;
                ArrayList pendingTasks2 = manager.pendingTasks;
                synchronized (pendingTasks2) {
                    pendingTasks2.clear();
                }
            }
            return;
        }
        // Reached when a bind is pending, whether or not the service field is already set.
        if (manager.binding) {
            if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                Log.i("ServiceConnMgrImpl", "Waiting to bind to the service.");
            }
            ArrayList pendingTasks = manager.pendingTasks;
            synchronized (pendingTasks) {
                pendingTasks.add(task);
            }
            return;
        }
        // Service available and no bind pending, so the task runs synchronously on the caller's
        // thread.
        task.run();
    }

    /** Runs queued tasks until the executor's queue is empty, restoring the interrupt flag afterwards. */
    public void drainQueue() {
        // marked records whether this call has claimed the executor; the claim is made once, on
        // the first pass, under the queue lock.
        int marked = 0;
        boolean interrupted = false;
        try {
            // Each pass takes one task under the queue lock and runs it outside the lock, so other
            // threads can enqueue while it runs.
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) target).queue;
                synchronized (queue) {
                    if (marked == 0) {
                        SequentialExecutor executor = (SequentialExecutor) target;
                        // Another worker already holds the executor in RUNNING, so this one leaves
                        // without touching the queue.
                        if (executor.state == 4) {
                            break;
                        }
                        // runCount grows by one per claim, not per task run.
                        executor.runCount += 1L;
                        executor.state = 4;
                        marked = 1;
                    }
                    // The empty check and the switch back to IDLE happen under the same lock, so
                    // no task can be added between them.
                    if ((payload = (Runnable) ((SequentialExecutor) target).queue.poll()) == null) {
                        ((SequentialExecutor) target).state = 1;
                        break;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so one task does not
                // inherit another's interrupt; the flags are ORed and re-raised once at the end.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and the loop moves on to the
                    // next; an Error leaves the loop.
                    SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + payload, e);
                } finally {
                    // Cleared so toString() stops naming the finished task.
                    payload = null;
                }
            }
        } catch (Throwable e) {
            // Interruption is restored even when leaving by an exception, before that exception is
            // rethrown.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            throw e;
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        // index is only used by the kind 6 loop over queued tasks.
        int taskKind = kind;
        int index = 0;
        switch (taskKind) {
            case 0:
                // Kind 0: target is a ConstraintTrackingWorker and payload a Screen; the check and
                // the call both happen inside one synchronized block on b.
                synchronized (((ConstraintTrackingWorker) target).b) {
                    if (((ConstraintTrackingWorker) target).c) {
                        ((ConstraintTrackingWorker) target).d.h(new RetryResult());
                    } else {
                        ((ConstraintTrackingWorker) target).d.j((Screen) payload);
                    }
                }
                return;
            case 1:
                {
                    // Kind 1 routes the response in payload to the handler in target by its
                    // runtime type; any Exception from the handler is caught and logged, not
                    // thrown to the caller.
                    listeners.PurchaseCallback callback = (listeners.PurchaseCallback) target;
                    try {
                        Object response = payload;
                        if (response instanceof ProductResponse) {
                            ProductResponse productResponse = (ProductResponse) response;
                            ((com.pelrenor.app.models.AmazonPurchaseHandler) callback).storeProducts(productResponse);
                        } else if (response instanceof ActivityRunnable2) {
                            ActivityRunnable2 activityResult = (ActivityRunnable2) response;
                            com.pelrenor.app.models.AmazonPurchaseHandler handler = (com.pelrenor.app.models.AmazonPurchaseHandler) callback;
                            // The progress dialog is dismissed before the status check, so it
                            // closes whatever the status is.
                            ContactLookup.dismissSafely(handler.progressDialog);
                            // purchaseToken is taken from the result only when
                            // MethodToInvoke.check on the status returns 0.
                            if (common.MethodToInvoke.check(activityResult.status) == 0) {
                                handler.purchaseToken = activityResult.payload.value;
                            }
                        } else if (response instanceof PurchaseUpdatesResponse) {
                            PurchaseUpdatesResponse purchaseUpdates = (PurchaseUpdatesResponse) response;
                            ((com.pelrenor.app.models.AmazonPurchaseHandler) callback).handlePurchaseUpdates(purchaseUpdates);
                        } else if (response instanceof PurchaseResponse) {
                            PurchaseResponse purchaseResponse = (PurchaseResponse) response;
                            ((com.pelrenor.app.models.AmazonPurchaseHandler) callback).onPurchaseResponse(purchaseResponse);
                        } else {
                            if (response instanceof UserProfileResponse) {
                                throw null;
                            }
                            if (response instanceof ModifySubscriptionResponse) {
                                throw null;
                            }
                            // Unrecognised response types are logged with their class name and
                            // otherwise ignored; a null payload fails in getClass() here and that
                            // exception is logged by the catch below.
                            n1_2.c("b", "Unknown response type:".concat(response.getClass().getName()));
                        }
                    } catch (Exception e) {
                        n1_2.c("b", "Error in sendResponse: " + e);
                    }
                    return;
                }
            // Kind 2: an Error escaping drainQueue would leave the executor RUNNING, making every
            // later worker exit at the state check, so the state is reset to IDLE under the queue
            // lock before rethrowing.
            case 2:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).state = 1;
                    }
                    throw e;
                }
            case 3:
                {
                    // Kind 3 hands the result of an async runner to its helper; on every path the
                    // runner's state ends as 3.
                    loader.AsyncTaskRunner runner = (loader.AsyncTaskRunner) target;
                    Object result = payload;
                    // A cancelled runner's result is never delivered; if the helper's h still
                    // points at this runner, h is cleared and b() is called.
                    if (runner.cancelled.get()) {
                        zbc helper = runner.helper;
                        if (helper.h == runner) {
                            SystemClock.uptimeMillis();
                            helper.h = null;
                            helper.b();
                        }
                    } else {
                        zbc helper = runner.helper;
                        // When g is not this runner it is treated like the cancelled case; when g
                        // is this runner and c is false, g is cleared and the result published;
                        // when c is true nothing is delivered.
                        if (helper.g != runner) {
                            if (helper.h == runner) {
                                SystemClock.uptimeMillis();
                                helper.h = null;
                                helper.b();
                            }
                        } else if (!helper.c) {
                            SystemClock.uptimeMillis();
                            helper.g = null;
                            MutableLiveData observer = helper.a;
                            if (observer != null) {
                                // Deliver directly on the main thread, otherwise post it there
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    observer.setValue(result);
                                } else {
                                    // postValue hands the value over to the main thread, as
                                    // LiveData allows setValue only there.
                                    observer.postValue(result);
                                }
                            }
                        }
                    }
                    // Set whether the result was delivered, dropped or cancelled.
                    runner.state = 3;
                    return;
                }
            case 4:
                {
                    // Kind 4 removes the loading view in target from the WindowManager held in the
                    // handler's second slot, then clears third.
                    com.pelrenor.app.db.MultiRoleHandler handler = (com.pelrenor.app.db.MultiRoleHandler) payload;
                    View view = (View) target;
                    Log.i("HsdpLoadingPanel", "hideLoading");
                    try {
                        // A view with no parent is skipped and a RuntimeException from removeView
                        // is only logged, so third is cleared in every case.
                        if (view.getParent() != null) {
                            ((WindowManager) handler.second).removeView(view);
                        }
                    } catch (RuntimeException e) {
                        Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e);
                    }
                    handler.third = null;
                    return;
                }
            case 5:
                connectToService();
                return;
            case 6:
                {
                    // Kind 6 gets the binder in target and the connection in payload: it converts
                    // the binder to the service interface, registers a death recipient, ends the
                    // binding phase and runs the tasks kind 5 queued.
                    BoundServiceConnection connection = (BoundServiceConnection) payload;
                    ServiceConnectionManagerImpl manager = (ServiceConnectionManagerImpl) connection.manager;
                    manager.gmhService = (IInterface) manager.serviceConverter.convert((IBinder) target);
                    Log.i("ServiceConnMgrImpl", "notifyOnConnected");
                    // Each registered client only gets a log line here.
                    for (hsdp.HsdpClientImpl client : (CopyOnWriteArrayList<hsdp.HsdpClientImpl>) manager.listeners) {
                        client.getClass();
                        Log.i("HsdpClientImpl", "HSDP bound service connected");
                    }
                    if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                        Log.i("ServiceConnMgrImpl", "linkToDeath");
                    }
                    // A failed linkToDeath is logged, but binding still ends and queued tasks
                    // still run.
                    try {
                        IInterface service = manager.gmhService;
                        if (service == null) {
                            throw null;
                        }
                        ((IInterface) service).asBinder().linkToDeath(manager.deathRecipient, 0);
                    } catch (RemoteException e) {
                        Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
                    }
                    ServiceConnectionManagerImpl manager2 = (ServiceConnectionManagerImpl) connection.manager;
                    // Cleared before the flush, so a queued task that reaches kind 5 while running
                    // finds the service set and runs directly instead of being queued again.
                    manager2.binding = false;
                    // Run the tasks that were queued while binding
                    synchronized (manager2.pendingTasks) {
                        ArrayList pendingTasks = manager2.pendingTasks;
                        // size is read once, so the loop runs the tasks present at that point, in
                        // order, while holding the list lock, and the list is then cleared.
                        int size = pendingTasks.size();
                        while (index < size) {
                            Object task = pendingTasks.get(index);
                            index++;
                            ((Runnable) task).run();
                        }
                        manager2.pendingTasks.clear();
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7 sends the Bundle in target and the client's info to the connected
                    // service in one parcel; when no service is connected nothing is sent.
                    hsdp.HsdpClientImpl client = (hsdp.HsdpClientImpl) payload;
                    Bundle bundle = (Bundle) target;
                    client.getClass();
                    try {
                        remote.HsdpService service = (remote.HsdpService) client.manager.gmhService;
                        if (service != null) {
                            hsdp.HsdpCallback info = client.info;
                            zza zzaService = (remote.HsdpServiceProxy) service;
                            Parcel parcel = zzaService.zza();
                            zzc.zzc(parcel, bundle);
                            zzc.zzd(parcel, info);
                            zzaService.zzb(4, parcel);
                        }
                    } catch (DeadObjectException e) {
                        Log.e("HsdpClientImpl", "hsdpService is dead", e);
                    } catch (RemoteException e) {
                        Log.e("HsdpClientImpl", "Failed to call hsdpService.endSession", e);
                    }
                    return;
                }
            case 8:
                {
                    // Kind 8 resumes the continuation in target with the value from payload's
                    // get().
                    coroutines.SuspendedContinuation continuation = (coroutines.SuspendedContinuation) target;
                    try {
                        Object result = ((Screen) payload).get();
                        OutcomeCompanion companion = Outcome.companion;
                        continuation.resumeWith(result);
                    } catch (Throwable e) {
                        // The cause is unwrapped so the continuation sees the underlying failure
                        // of a wrapper exception, falling back to the thrown object itself when it
                        // has no cause.
                        Throwable cause = e.getCause();
                        if (cause == null) {
                            cause = e;
                        }
                        // The test is on the thrown object, not the cause; cancellation cancels
                        // the continuation instead of resuming it with a failure.
                        if (e instanceof CancellationException) {
                            continuation.cancel(cause);
                        } else {
                            OutcomeCompanion companion = Outcome.companion;
                            continuation.resumeWith(app.offers.CountryListBuilder.createFailure(cause));
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Kind 9 wraps the single work item in payload in a one-element array and
                    // passes it to target's scheduler, logging its id first.
                    concurrent.PlaybackCounter counter = concurrent.PlaybackCounter.getInstance();
                    String tag = scheduling.DelayedScheduler.TAG;
                    model.WorkItem[] workSpecs = new model.WorkItem[1];
                    model.WorkItem workSpec = (model.WorkItem) payload;
                    String id = workSpec.id;
                    workSpecs[0] = workSpec;
                    counter.debug(tag, common.MethodToInvoke.concat("Scheduling work ", id));
                    ((scheduling.DelayedScheduler) target).scheduler.schedule(workSpecs);
                    return;
                }
            case 10:
                {
                    // Kind 10: a failing Screen reports its failure to the dispatcher and returns,
                    // using the cause for an ExecutionException and the thrown object otherwise.
                    app.cache2.TaskDispatcher dispatcher = (app.cache2.TaskDispatcher) target;
                    Screen screen = (Screen) payload;
                    try {
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        app.sync.Checks.getDone(screen);
                    } catch (ExecutionException e) {
                        dispatcher.onFailure(e.getCause());
                        return;
                    } catch (Throwable e) {
                        dispatcher.onFailure(e);
                        return;
                    }
                    // Reached only on success, where the measurement object is updated and the
                    // registered trigger URI is logged as successful.
                    zzlj measurement = (zzlj) dispatcher.payload;
                    measurement.m();
                    dispatcher.flushUriSources();
                    measurement.j = false;
                    measurement.k = 1;
                    zzgu config = ((zzic) measurement.b_3).f;
                    zzic.m(config);
                    config.n.b("Successfully registered trigger URI", ((zzoh) dispatcher.context).a);
                    measurement.P();
                    return;
                }
            // Kind 11 stores target as the callbacks' activity.
            case 11:
                ((recreate.RecreationCallbacks) payload).activity = target;
                return;
            // Kind 12 unregisters the callbacks in target from the Application in payload.
            case 12:
                ((Application) payload).unregisterActivityLifecycleCallbacks((recreate.RecreationCallbacks) target);
                return;
            case 13:
                {
                    // Kind 13 calls a stop method by reflection on host with target and false,
                    // using performStopWithReason when it is not null and performStopLegacy
                    // otherwise.
                    Object target = this.target;
                    Object host = payload;
                    try {
                        Method performStopWithReason = recreate.ActivityRecreator.performStopWithReason;
                        if (performStopWithReason != null) {
                            performStopWithReason.invoke(host, target, Boolean.FALSE, "AppCompat recreation");
                        } else {
                            recreate.ActivityRecreator.performStopLegacy.invoke(host, target, Boolean.FALSE);
                        }
                    } catch (RuntimeException e) {
                        // Only a plain RuntimeException, not a subclass, whose message starts with
                        // "Unable to stop" is rethrown; other RuntimeExceptions are dropped
                        // silently and any other Throwable is logged.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable e) {
                        Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                    }
                    return;
                }
            // Any kind outside 0 to 13 passes the AudioCleanup in payload to the handler held in
            // target's c.
            default:
                ((callbacks.AudioCleanupHandler) ((com.google.firebase.messaging.q_2) target).c).handle((AudioCleanup) payload);
                return;
        }
    }

    @Override
    public String toString() {
        // Only kinds 2 and 10 get a custom description; every other kind uses Object's.
        switch (kind) {
            case 2: {
                Runnable running = (Runnable) this.payload;
                // While a task is running, the worker is described by that task rather than by the
                // executor state.
                if (running != null) {
                    return "SequentialExecutorWorker{running=" + running + "}";
                }
                StringBuilder sb = new StringBuilder("SequentialExecutorWorker{state=");
                int state = ((SequentialExecutor) target).state;
                // States 1 to 4 print as IDLE, QUEUING, QUEUED and RUNNING, so state 3 gives
                // "SequentialExecutorWorker{state=QUEUED}"; any other value prints null.
                sb.append(state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE");
                sb.append("}");
                return sb.toString();
            }
            case 10: {
                // adapter.tertiary acts as a tail: the new node holding the dispatcher is linked
                // after it and becomes the new tail before the adapter is printed.
                MultiRoleAdapter adapter = new MultiRoleAdapter(getClass().getSimpleName());
                app.cache2.TaskDispatcher dispatcher = (app.cache2.TaskDispatcher) target;
                nodes.ValueNode node = new nodes.ValueNode((byte) 0, 13);
                ((nodes.ValueNode) adapter.tertiary).next = node;
                adapter.tertiary = node;
                node.value = dispatcher;
                return adapter.toString();
            }
        }
        return super.toString();
    }

    /**
     * Takes payload first and kind last, but fills the same three fields as the other constructor.
     */
    public TaskRunnable(Object payload, Object target, boolean flag, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds the kind-2 executor worker; payload starts null and holds a task only while
     * drainQueue runs it.
     */
    public TaskRunnable(SequentialExecutor executor) {
        this.kind = 2;
        this.target = executor;
    }
}
