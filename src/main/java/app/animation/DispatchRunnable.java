/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores a target object
 * and a kind number, and run() casts the target to the type that kind expects and performs a
 * single action on it. The kinds cover drawable animation, handing over a posted LiveData value,
 * measurement service connection, background handling and upload setup, API client callbacks,
 * delegation to a worker after a constraint check, media release, verification timers,
 * bottom-sheet settling and sizing of a loading window. Any kind above 28 handles a service
 * disconnect. Kind 18 drains a sequential executor's queue through drainQueue(), and kinds 22 and
 * 23 re-post the same instance so one object acts as a repeating one-second tick.
 */
package app.animation;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.graphics.drawable.DrawableContainerAccess;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.workers.ConstraintTrackingAccess;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.storage.IndexStorageInfo;
import app.tasks2.d1_2;
import app.tasks2.i_2;
import app.tasks2.k1_2;
import app.tasks2.n1_2;
import app.tasks2.p0_2;
import app.tasks2.r1_2;
import app.tasks2.s1_2;
import app.tasks2.t1_2;
import app.tasks2.y_2;
import app.tasks2.z;

import app.core.w0_2;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.internal.zaar;
import com.google.android.gms.common.api.internal.zabk;
import com.google.android.gms.common.api.internal.zacm;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznn;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzph;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyChannelAnswerActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyCodeChannelActivity;
import com.pelrenor.app.models.PhoneCallRecord;
import com.tapr.sdk.SurveyListener;

import app.dispatch4.VerifyChannelState;
import app.dispatch4.CallStatus;
import app.dispatch4.VerifyCodeChannelsViewModel;

import i4.m_2;

import java.util.Collections;
import java.util.Objects;

import hsdp.BoundServiceConnection;
import hsdp.ServiceConnectionManagerImpl;

import app.helpers.RequestHelper;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;
import com.google.common.util.concurrent.ListenableFuture;


import x3.a0_2;

/**
 * Instances hold no state beyond kind and target, so one object can be posted to a Handler several
 * times. What each run does depends only on the target's current fields.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(). The matching target type is not checked when the object is
     * built, so a wrong pairing only fails later with a ClassCastException inside run().
     */
    public final int kind;
    /**
     * Cast inside run() to the type required by kind. Examples are a Drawable for 0, a LiveData
     * for 1, a ConstraintTrackingWorker for 24 and a BoundServiceConnection for any kind above 28.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs queued tasks one after another until the queue is empty. State field d is 4 while a
     * drain is in progress and 1 when idle. The counter e goes up once for each drain that
     * actually starts. Lock a guards d, e and the queue b, but each task runs outside the lock so
     * other threads can keep adding tasks meanwhile.
     */
    public void drainQueue() {
        // started makes sure the check on d and the increment of e happen only on the first pass
        // of the loop. Later passes only poll the queue.
        boolean started = false;
        // Collects any interrupt seen between tasks so it can be put back on the thread once
        // draining ends.
        boolean interrupted = false;
        try {
            while (true) {
                d1.h_2 executor = (d1.h_2) this.target;
                Runnable runnable;
                synchronized (executor.a) {
                    if (!started) {
                        // another worker is already draining the queue
                        if (executor.d == 4) {
                            return;
                        }
                        // Counts drain starts. Other code can compare this value to see whether a
                        // new drain has begun since it last looked.
                        executor.e += 1L;
                        executor.d = 4;
                        started = true;
                    }
                    // Polling and the switch back to idle happen under the same lock. A task added
                    // after an empty poll therefore sees d set to 1 and can start a new drain, so
                    // it is not left stranded in the queue.
                    runnable = (Runnable) executor.b.poll();
                    if (runnable == null) {
                        executor.d = 1;
                        return;
                    }
                }
                // Thread.interrupted() clears the flag before each task, so an interrupt meant for
                // an earlier task does not leak into the next one. The OR keeps a record that one
                // happened.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    // A RuntimeException from one task is logged and draining moves on to the next
                    // task. An Error is not caught here; kind 18 in run() handles it.
                    android.support.v4.media.session.b.j("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            // Puts back the interrupt status cleared by Thread.interrupted(), on every exit path
            // including an Error.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns on its own. No case falls through into the next.
        switch (this.kind) {
            case 0:
                android.graphics.drawable.Drawable drawable = (android.graphics.drawable.Drawable) this.target;
                // Starts the drawable's animation. invalidateSelf() then asks for a redraw so the
                // first frame appears without waiting for some other invalidation.
                DrawableContainerAccess.animate(drawable, true);
                drawable.invalidateSelf();
                return;
            case 1:
                LiveData liveData = (LiveData) this.target;
                Object pending;
                // The pending value is taken and the field is reset to the not-set marker under one
                // lock, so each posted value is handed over once. Delivery happens outside the
                // lock.
                synchronized (androidx.lifecycle.LiveDataAccess.lock(liveData)) {
                    pending = androidx.lifecycle.LiveDataAccess.takePending(liveData);
                }
                // Runs on the thread that runs this Runnable. Observers are called from here
                // without the lock held, so an observer that posts a new value cannot deadlock on
                // it.
                androidx.lifecycle.LiveDataAccess.setValue(liveData, pending);
                return;
            case 2:
                ((IndexStorageInfo) this.target).runPending();
                return;
            case 3:
                ((y_2) this.target).a.N();
                return;
            case 4:
                // The client is taken from field c of the target. Its context, taken from its
                // host, is used to build the component name of the measurement service it is asked
                // to work with.
                zznl serviceClient = ((zznf) this.target).c;
                Context serviceContext = ((zzic) serviceClient.b_3).a;
                serviceClient.B(new ComponentName(serviceContext, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 5:
                // Kind 5 reaches the same kind of client as kind 4, one level deeper through field
                // c_4 of the target.
                zznl disconnectedClient = ((zznf) ((e1.e_2) this.target).c_4).c;
                zzhz scheduler = ((zzic) disconnectedClient.b_3).g;
                // Checks the scheduler before use, then queues an n1_2 task built from the client
                // and 0. Scheduling work through z keeps this Runnable from doing the work on its
                // own thread.
                zzic.m(scheduler);
                scheduler.z(new n1_2(disconnectedClient, 0));
                return;
            case 6:
                r1_2 backgroundEvent = (r1_2) this.target;
                // Kind 6 handles the app going to the background. It logs the event, sets a
                // preference flag, marks the lifecycle object with e = true and, when config.E()
                // is false, closes the session timing.
                zzoc lifecycle = (zzoc) backgroundEvent.c.c;
                lifecycle.m();
                zzic measurement = (zzic) lifecycle.b_3;
                zzgu log = measurement.f;
                Context appContext = measurement.a;
                zzic.m(log);
                log.n.a("Application going to the background");
                z prefs = measurement.e;
                zzic.k(prefs);
                // Stores true in preference t before any upload work, so the backgrounded state is
                // recorded even if later steps do nothing.
                prefs.t.b(true);
                lifecycle.m();
                lifecycle.e = true;
                zzal config = measurement.d;
                if (!config.E()) {
                    long backgroundTime = backgroundEvent.b;
                    t1_2 sessionTracker = lifecycle.g;
                    // Passes the background timestamp with both flags false, then calls c() on the
                    // tracker's d object.
                    sessionTracker.a(backgroundTime, false, false);
                    ((s1_2) sessionTracker.d).c();
                }
                long timestamp = backgroundEvent.a;
                zzic.m(log);
                // Logs field a of the event, while the session tracker above gets field b. The
                // event carries two separate time values.
                log.m.b("Application backgrounded at: timestamp_millis", timestamp);
                zzlj triggerManager = measurement.m;
                zzic.l(triggerManager);
                triggerManager.m();
                zzic triggerMeasurement = (zzic) triggerManager.b_3;
                triggerManager.o();
                zznl versionClient = triggerMeasurement.p();
                versionClient.m();
                versionClient.o();
                // skipped when the connected service is too old
                boolean sendTrigger = true;
                if (versionClient.u()) {
                    zzpp clientUtils = ((zzic) versionClient.b_3).i;
                    zzic.k(clientUtils);
                    // For example, a W() value of 242500 is below 242600, so sendTrigger becomes
                    // false and no k1_2 task is queued. A client for which u() is false always
                    // sends.
                    if (clientUtils.W() < 242600) {
                        sendTrigger = false;
                    }
                }
                if (sendTrigger) {
                    zznl uploadClient = triggerMeasurement.p();
                    uploadClient.m();
                    uploadClient.o();
                    // G(true) builds the app info that is passed into the queued k1_2 task,
                    // together with the client and task code 2.
                    zzr appInfo = uploadClient.G(true);
                    uploadClient.E(new k1_2(uploadClient, appInfo, 2));
                }
                // The batch upload is scheduled only when flag N0 is enabled for this config.
                if (config.A(null, zzfy.N0)) {
                    long latency = 1000L;
                    zzpp packageUtils = measurement.i;
                    zzic.k(packageUtils);
                    // The latency stays at 1000 ms when Q() accepts the package name with
                    // config.d. Otherwise a per-package value from flag E replaces it, and that
                    // value is what gets logged and passed to u.r().
                    if (!packageUtils.Q(appContext.getPackageName(), config.d)) {
                        latency = config.u(appContext.getPackageName(), zzfy.E);
                    }
                    zzic.m(log);
                    log.o.b("[sgtm] Scheduling batch upload with minimum latency in millis", latency);
                    zzic.j(measurement.u);
                    measurement.u.r(latency);
                }
                return;
            case 7:
                // Kind 7 builds all of the uploader's parts in a fixed order. Each new part has
                // p() called on it before it is stored, and the parts are all in place before flag
                // m turns true.
                zzpg uploader = (zzpg) this.target;
                uploader.b().m();
                uploader.k = new zzhk(uploader);
                bg.h_2 storage = new bg.h_2(uploader);
                storage.p();
                uploader.c = storage;
                zzht registrar = uploader.a;
                zzal uploadConfig = uploader.e0();
                Preconditions.checkNotNull(registrar);
                // The config gets the registrar that the uploader already holds, after a null
                // check, so later config lookups can use it.
                uploadConfig.e = registrar;
                zznn sessionStore = new zznn(uploader);
                sessionStore.p();
                uploader.i = sessionStore;
                bg.c_2 registry = new bg.c_2(uploader);
                registry.p();
                uploader.f = registry;
                d1_2 auditStore = new d1_2(uploader);
                auditStore.p();
                uploader.h = auditStore;
                zzok batcher = new zzok(uploader);
                batcher.p();
                uploader.e = batcher;
                uploader.d = new y_2(uploader);
                // r and s are compared as counts. When they differ a warning is logged, but
                // initialization still goes on and m is still set.
                if (uploader.r != uploader.s) {
                    uploader.a().g.c("Not all upload components initialized", uploader.r, uploader.s);
                }
                // Set only after every field above is assigned, so code that checks m sees a fully
                // built uploader.
                uploader.m.set(true);
                uploader.a().o.a("UploadController is now fully initialized");
                uploader.b().m();
                bg.h_2 mainStorage = uploader.c;
                // U() is called on the storage before each use here. A() and then m() with o() are
                // run on it in turn.
                zzpg.U(mainStorage);
                mainStorage.A();
                bg.h_2 cleanupStorage = uploader.c;
                zzpg.U(cleanupStorage);
                cleanupStorage.m();
                cleanupStorage.o();
                if (cleanupStorage.X()) {
                    zzfx staleUris = zzfy.v0;
                    // A value of 0 for flag v0 turns cleanup off completely. No delete is run in
                    // that case.
                    if (((Long) staleUris.a(null)).longValue() != 0L) {
                        SQLiteDatabase database = cleanupStorage.f0();
                        zzic storageHost = (zzic) cleanupStorage.b_3;
                        // Deletes rows whose timestamp_millis is further from now than the flag
                        // value, in either direction. For example, with a value of 3600000 and now
                        // at 10000000, a row at 6000000 is 4000000 away and is deleted, while a
                        // row at 7000000 is kept.
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(staleUris.a(null))});
                        // Only logs when rows were actually removed. An empty table produces no
                        // message.
                        if (delete > 0) {
                            zzgu storageLog = storageHost.f;
                            zzic.m(storageLog);
                            storageLog.o.b("Deleted stale trigger uris. rowsDeleted", delete);
                        }
                    }
                }
                // The stored time is written only while it is still 0. It keeps its first value
                // across later runs of kind 7.
                if (uploader.i.i.a() == 0L) {
                    zzhe firstOpenTime = uploader.i.i;
                    firstOpenTime.b(System.currentTimeMillis());
                }
                // N() runs last, after every part exists and the stored time is in place.
                uploader.N();
                return;
            case 8:
                zzic measurementHost = ((zzw) this.target).a;
                zzic.j(measurementHost.u);
                // Reuses the same u.r() scheduling as kind 6, but with the latency taken from flag
                // D.
                measurementHost.u.r(((Long) zzfy.D.a(null)).longValue());
                return;
            case 9:
                zzic triggerHost = (zzic) this.target;
                zzpp eligibilityUtils = triggerHost.i;
                zzlj triggerRegistry = triggerHost.m;
                zzic.k(eligibilityUtils);
                eligibilityUtils.m();
                // Only an L() result of exactly 1 goes ahead. Any other value just logs that the
                // app is not eligible.
                if (eligibilityUtils.L() == 1L) {
                    zzic.l(triggerRegistry);
                    triggerRegistry.m();
                    i_2 pendingRegistration = triggerRegistry.m;
                    if (pendingRegistration != null) {
                        // An earlier registration held in field m is stopped with c() before a new
                        // one is started, so two registration tasks do not run at the same time.
                        pendingRegistration.c();
                    }
                    zzic.l(triggerRegistry);
                    p0_2 registerTask = new p0_2(triggerRegistry, 3);
                    // The registration runs on a new thread, not on the thread running this
                    // Runnable.
                    new Thread(registerTask).start();
                    return;
                }
                zzgu triggerLog = triggerHost.f;
                zzic.m(triggerLog);
                triggerLog.j.a("registerTrigger called but app not eligible");
                return;
            case 10:
                // Registers the request manager with its lifecycle through the access helper.
                com.bumptech.glide.RequestManagerAccess.addSelfToLifecycle((com.bumptech.glide.RequestManager) this.target);
                return;
            case 11:
                MediaView mediaView = (MediaView) this.target;
                // Clears the old child views and the old component API before creating a new API,
                // so views from the previous API are not left attached.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
                // The new API is attached first and initialized afterwards, using the view's
                // original constructor parameters.
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            case 12:
                zaar availabilityTask = (zaar) this.target;
                Context notificationContext = availabilityTask.c;
                // The library's own public call does the once-only cancel (its flag is hidden).
                GooglePlayServicesUtilLight.cancelAvailabilityErrorNotifications(notificationContext);
                return;
            case 13:
                ((zabk) this.target).a();
                return;
            case 14:
                ((zacm) this.target).g.b(new ConnectionResult(4, null, null));
                return;
            case 15:
                com.google.android.gms.common.api.internal.g0_2 apiClient = (com.google.android.gms.common.api.internal.g0_2) this.target;
                // l() runs only while holding lock m. The finally block releases the lock even if
                // l() throws.
                apiClient.m.lock();
                try {
                    apiClient.l();
                } finally {
                    apiClient.m.unlock();
                }
                return;
            case 16:
                ((PhoneCallRecord) this.target).save();
                Intent refreshIntent = new Intent("ACTION_REFRESH_CHAT_PAGE");
                // A local broadcast reaches only receivers inside this process.
                LocalBroadcastManager.getInstance(AppContextHolder.instance.getContext()).sendBroadcast(refreshIntent);
                return;
            case 17:
                AppContextHolder appContextHolder = (AppContextHolder) this.target;
                // getAndSet(null) lets just one caller win. If the scheduled task has already been
                // cleared, this returns null and nothing is removed. Otherwise the handler's
                // pending callbacks for that task are cancelled.
                if (((d1.b) appContextHolder.scheduledTask).a.getAndSet(null) == null) {
                    return;
                }
                ((Handler) appContextHolder.handler).removeCallbacks((d1.b) appContextHolder.scheduledTask);
                return;
            case 18:
                try {
                    // drainQueue() handles RuntimeExceptions from tasks itself. Only an Error
                    // reaches the catch below.
                    drainQueue();
                    return;
                } catch (Error error) {
                    // Resets the executor to idle before rethrowing. Without this, d would stay at
                    // 4 and later submissions would see a drain in progress and never run.
                    synchronized (((d1.h_2) this.target).a) {
                        ((d1.h_2) this.target).d = 1;
                    }
                    throw error;
                }
            case 19:
                ((ListenableFuture) this.target).cancel(true);
                return;
            case 20:
                e1.i_2 pendingState = (e1.i_2) this.target;
                // Drops both references held by the target. Nothing else is changed.
                pendingState.b_3 = null;
                pendingState.a = null;
                return;
            case 21:
                c4.p0_2 mediaPeriod = (c4.p0_2) this.target;
                w0_2[] sampleQueues = mediaPeriod.t;
                int length = sampleQueues.length;
                // Each sample queue is reset with l(true). Its DRM session, if any, is released
                // using the queue's field e, and then its h and g references are cleared.
                for (int index = 0; index < length; index++) {
                    w0_2 sampleQueue = sampleQueues[index];
                    sampleQueue.l(true);
                    a0_2 drmSession = sampleQueue.h;
                    if (drmSession != null) {
                        drmSession.j(sampleQueue.e);
                        sampleQueue.h = null;
                        sampleQueue.g = null;
                    }
                }
                MultiRoleHandler extractorHolder = (MultiRoleHandler) mediaPeriod.m;
                m_2 extractor = (m_2) extractorHolder.second;
                // The extractor is released only if one exists, and its slot is then cleared. The
                // third slot is cleared in every case.
                if (extractor != null) {
                    extractor.release();
                    extractorHolder.second = null;
                }
                extractorHolder.third = null;
                return;
            case 22:
                VerifyChannelAnswerActivity verifyChannelAnswerActivity = (VerifyChannelAnswerActivity) this.target;
                verifyChannelAnswerActivity.updateTimer();
                // Re-posts this same instance with a one-second delay after every update. No
                // condition is checked in this branch, so the tick goes on until the callback is
                // removed from the handler.
                verifyChannelAnswerActivity.handler.postDelayed(this, 1000L);
                return;
            case 23:
                VerifyCodeChannelActivity verifyCodeChannelActivity = (VerifyCodeChannelActivity) this.target;
                // The tick stops without re-posting when the timer is off or the activity is
                // finishing or destroyed.
                if (!verifyCodeChannelActivity.timerActive || verifyCodeChannelActivity.isFinishing() || verifyCodeChannelActivity.isDestroyed()) {
                    return;
                }
                VerifyCodeChannelsViewModel verifyCodeChannelsViewModel = verifyCodeChannelActivity.viewModel;
                // No re-post happens when the view model is null or expireIfTimedOut() returns
                // true. The timer continues only when the current state is one of the two call
                // statuses checked below.
                if (verifyCodeChannelsViewModel != null && !verifyCodeChannelsViewModel.expireIfTimedOut()) {
                    VerifyChannelState state = (VerifyChannelState) verifyCodeChannelActivity.viewModel.stateLiveData.getValue();
                    if (state == null) {
                        return;
                    }
                    CallStatus callStatus = state.callState;
                    if (callStatus != CallStatus.WAITING_FOR_ACTION && callStatus != CallStatus.INCOMING_CALL_ENABLED) {
                        return;
                    }
                    verifyCodeChannelActivity.updateTimer();
                    verifyCodeChannelActivity.handler.postDelayed(this, 1000L);
                    return;
                }
                return;
            case 24:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                String className = constraintTrackingWorker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                // An empty class name, a worker that cannot be created and a missing work spec all
                // end with Failure. Only unmet constraints end with Retry.
                if (TextUtils.isEmpty(className)) {
                    Logger.get().error(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.");
                    ConstraintTrackingAccess.future(constraintTrackingWorker).set(new ListenableWorker.Result.Failure());
                    return;
                }
                ConstraintTrackingAccess.setDelegate(constraintTrackingWorker, constraintTrackingWorker.getWorkerFactory().createWorkerWithDefaultFallback(constraintTrackingWorker.getApplicationContext(), className, ConstraintTrackingAccess.parameters(constraintTrackingWorker)));
                if (constraintTrackingWorker.getDelegate() == null) {
                    Logger.get().debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.");
                    ConstraintTrackingAccess.future(constraintTrackingWorker).set(new ListenableWorker.Result.Failure());
                    return;
                }
                // Looks up the stored work spec by this worker's id. This is what the constraint
                // tracker checks against.
                WorkSpec workSpec = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext()).getWorkDatabase().workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                if (workSpec == null) {
                    ConstraintTrackingAccess.future(constraintTrackingWorker).set(new ListenableWorker.Result.Failure());
                    return;
                }
                WorkConstraintsTracker constraintsTracker = new WorkConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                // The tracker is given only this one work spec, so the check below covers just
                // this worker.
                constraintsTracker.replace(Collections.singletonList(workSpec));
                if (!constraintsTracker.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    Logger.get().debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "Constraints not met for delegate " + className + ". Requesting retry.");
                    ConstraintTrackingAccess.future(constraintTrackingWorker).set(new ListenableWorker.Result.Retry());
                    return;
                }
                Logger.get().debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "Constraints met for delegate " + className);
                try {
                    ListenableFuture startWork = constraintTrackingWorker.getDelegate().startWork();
                    // When the delegate's future completes, an h7.a_2 task built with code 0, this
                    // worker and that future runs on the background executor.
                    startWork.addListener(new h7.a_2(0, constraintTrackingWorker, startWork), constraintTrackingWorker.getBackgroundExecutor());
                } catch (Throwable throwable) {
                    Throwable[] throwables = {throwable};
                    Logger workLogger = Logger.get();
                    String tag = Logger.tagWithPrefix("ConstraintTrkngWrkr");
                    workLogger.debug(tag, "Delegated worker " + className + " threw exception in startWork.", throwables);
                    // The unmet flag is read under the worker's lock. If it is set, a failed startWork ends with Retry
                    // instead of Failure.
                    synchronized (ConstraintTrackingAccess.lock(constraintTrackingWorker)) {
                        if (ConstraintTrackingAccess.constraintsUnmet(constraintTrackingWorker)) {
                            Logger.get().debug(tag, "Constraints were unmet, Retrying.");
                            ConstraintTrackingAccess.future(constraintTrackingWorker).set(new ListenableWorker.Result.Retry());
                        } else {
                            ConstraintTrackingAccess.future(constraintTrackingWorker).set(new ListenableWorker.Result.Failure());
                        }
                    }
                }
                return;
            case 25:
                View endIconView = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                // Simulates a tap on the end icon. jumpDrawablesToCurrentState() then skips the
                // drawable state animation that the click would start.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 26:
                ((SurveyListener) this.target).onSurveyWallOpened();
                return;
            case 27:
                app.transport.TransportHandler settlingTracker = (app.transport.TransportHandler) this.target;
                // Clears the pending flag first. While continueSettling is true the runnable goes through
                // settleToState() again; otherwise setStateInternal() is applied only when the state is 2.
                settlingTracker.released = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.owner;
                androidx.customview.widget.ViewDragHelper dragHelper = com.google.android.material.bottomsheet.BottomSheetViewAccess.dragHelper(bottomSheetBehavior);
                // continueSettling(true) moves the drag helper one step. While it reports more to
                // do, settling goes on through settleToState() with the stored state.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settlingTracker.settleToState(settlingTracker.state);
                    return;
                } else if (bottomSheetBehavior.getState() != 2) {
                    return;
                } else {
                    com.google.android.material.bottomsheet.BottomSheetViewAccess.setStateInternal(bottomSheetBehavior, settlingTracker.state);
                    return;
                }
            case 28:
                MultiRoleHandler multiRoleHandler = (MultiRoleHandler) this.target;
                Activity activity = (Activity) multiRoleHandler.first;
                View view = (View) multiRoleHandler.third;
                // Nothing to size when no view is held.
                if (view == null) {
                    return;
                }
                // In picture-in-picture mode the loading panel is hidden, not resized.
                if (activity.isInPictureInPictureMode()) {
                    multiRoleHandler.hideLoading();
                    return;
                }
                try {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
                    // A view without layout params is left alone.
                    if (layoutParams == null) {
                        return;
                    }
                    // Height is the smaller of the dimension resource and 60 percent of the screen
                    // height. For example, a 2000 px screen gives 1200, and a 900 px resource then
                    // wins with 900.
                    layoutParams.height = Math.min(activity.getResources().getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height), (int) (RequestHelper.Companion.getScreenHeightPx(activity) * 0.6f));
                    // On screens wider than 640 dp the width is limited to 640 dp converted to
                    // pixels. Otherwise -1 makes the window fill the width.
                    if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                        layoutParams.width = RequestHelper.Companion.dpToPx(activity, 640);
                    } else {
                        layoutParams.width = -1;
                    }
                    ((WindowManager) multiRoleHandler.second).updateViewLayout(view, layoutParams);
                    Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                    return;
                } catch (RuntimeException exception) {
                    // A RuntimeException while resizing is logged. The window keeps its previous
                    // size.
                    Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", exception);
                    return;
                }
            default:
                // Handles every kind above 28. The manager is found through the connection
                // target's manager field.
                ServiceConnectionManagerImpl serviceConnectionManagerImpl = (ServiceConnectionManagerImpl) ((BoundServiceConnection) this.target).manager;
                // The death link is removed and disconnect listeners are notified only when a
                // service is held. binding is cleared in every case.
                if (serviceConnectionManagerImpl.gmhService != null) {
                    if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                        Log.i("ServiceConnMgrImpl", "unlinkToDeath");
                    }
                    serviceConnectionManagerImpl.gmhService.asBinder().unlinkToDeath(serviceConnectionManagerImpl.deathRecipient, 0);
                    serviceConnectionManagerImpl.gmhService = null;
                    Log.i("ServiceConnMgrImpl", "notifyOnDisconnected in onServiceDisconnected()");
                    serviceConnectionManagerImpl.notifyOnDisconnected();
                }
                serviceConnectionManagerImpl.binding = false;
                return;
        }
    }

    /**
     * The boolean is not read. This form always builds kind 3, which calls N() on field a of the
     * scheduler.
     */
    public DispatchRunnable(y_2 scheduler, boolean flag) {
        this.kind = 3;
        this.target = scheduler;
    }

    public DispatchRunnable(zacm connectionTask) {
        this.kind = 14;
        // Fails at construction when the task is null, not later when kind 14 runs.
        Objects.requireNonNull(connectionTask);
        this.target = connectionTask;
    }

    /**
     * Builds kind 7, which runs the full uploader initialization. Only the uploader is stored as
     * the target.
     */
    public DispatchRunnable(zzpg uploader, zzph token) {
        this.kind = 7;
        this.target = uploader;
    }
}
