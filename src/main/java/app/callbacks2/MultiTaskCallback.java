/*
 * Implements many single-method callback interfaces from camera, billing, ads, consent, remote
 * config and messaging code in one class. Each instance keeps an integer mode and three captured
 * objects, and the callback that fires casts them to the types its mode expects and runs the
 * matching routine. Interfaces with one implementation ignore the mode, and any mode not matched
 * in a switch takes that switch's default branch. All four fields are final and set only by a
 * constructor, so an instance's behaviour is fixed at creation. A caller that passes objects of
 * the wrong types gets a ClassCastException only when the callback runs, not at construction.
 */
package app.callbacks2;

import app.dispatch.DeleteLongClickListener;
import app.dispatch.DispatchRunnable;
import app.dispatch.DispatchRunnable2;
import app.dispatch.MeteringPointSet;
import app.dispatch.TransformInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.Observer;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.ui.ContactDetailAction;
import app.callbacks.Navigator;
import app.callbacks.ResultCallback;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.ResponseHandler3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.applovin.impl.n2_2;
import com.applovin.impl.r8_2;
import com.applovin.impl.v2_2;
import com.applovin.impl.w2;
import com.applovin.impl.x4;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.pelrenor.app.R;
import com.pelrenor.app.db.SolneToDao;
import products.DataSub;
import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.GooglePlayBillingManager;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.ServerResponseCallback;
import com.pelrenor.app.models.StringFlagPair;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.VerificationCodeCallback;
import com.pelrenor.app.models.VerificationCodeInfo;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.DispatchRunnable2Host;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.ChangeNumber;
import com.pelrenor.app.views.custom.PurchaseOption;

import app.ui.ContactDetailAction;

import app.callbacks5.ActionDispatcher;
import app.callbacks5.NumberCallback;
import app.activation.ActivationResultMapper;
import app.rates.RatesCallback;
import app.adapters.CallbackAdapter;
import app.ads2.AdWaterfallManager;
import app.appinfo.AppInstance;
import app.sync.Checks;
import app.completer.CompleterAttacher;
import app.completer.CompleterFuture;
import app.completer.FutureCompleter;
import app.concurrent.ListenableResult;
import app.config.ConfigSnapshot;
import app.config.ConfigStorage;
import app.config.ConfigActivation;
import app.config.RealtimeConfigClient;
import app.dispatch6.DispatchTask;
import app.rates.RatesObserver;
import app.converters.RolloutsConverter;
import app.core.AppStateHolder;
import app.delegate.DelegateAdapter;
import app.executors.ExecutorUtils;
import app.executors.InlineExecutor;
import app.futures.AsyncTransform;
import app.futures.FailedFuture;
import app.futures.FutureCallbackRunner;
import app.futures.FutureWrapper;
import app.futures.ListFuture;
import app.installations.AuthToken;
import app.location.LocationDetails;
import app.location.LocationEntry;
import app.location.LocationInfo;
import app.tasks4.MultiTask;
import app.notify.SubscriberNotifier;
import events.EventCallbacks;
import app.options.InteropOptions;
import app.outputs.OutputSurface;
import app.outputs.SessionParameters;
import app.preview.PreviewTransformState;
import app.preview.ResultWaiter;
import promo.PromoProduct;
import app.esim2.ProductsListener;
import com.pelrenor.app.models.CallRecord;
import app.rollouts.RolloutsSnapshot;
import app.sessionstate.SessionStateForwarder;
import esim.StatusMessage;
import app.subscribers.RolloutsSubscriber;
import app.surfaces.SurfaceUtils;
import app.cache2.TaskDispatcher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.dispatch9.CameraInfoHolder;
import app.dispatch9.CaptureResultRegistry;
import app.dispatch9.DialogCancelListener;
import app.dispatch9.CaptureSession;
import app.support.SurfaceHandle;
import camera.CaptureSettings;
import app.dispatch9.Camera2Control;
import app.dispatch9.MeteringRegionCalculator;
import app.dispatch9.SessionBase;
import app.dispatch9.SessionStarter;
import app.dispatch9.SessionStateAdapter;
import app.dispatch9.SessionStateCallback;
import app.dispatch9.StateCallbackList;

/**
 * The interface method that is called chooses the task. Where one method serves several tasks, the
 * mode value picks the branch. This is why one class can stand in for camera session setup, a
 * price label update and a messaging token store.
 */
public final class MultiTaskCallback implements CompleterAttacher, OnCompleteListener, w2.a_2, ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener, x4.b, SuccessContinuation, PurchasesResponseListener, ProductsListener, DispatchRunnable2Host, Observer, NumberCallback, Continuation, OnSuccessListener, AsyncTransform, OnPaidEventListener {
    /**
     * Compared against fixed values inside each switch, for example 24 in apply, 0, 15 and 25 in
     * attachCompleter, and 8 in onQueryPurchasesResponse. Any other value falls to the default
     * branch of that method.
     */
    public final int mode;
    /**
     * Filled from the second constructor argument by the general constructor, but from the first
     * argument by the mode-15 constructor.
     */
    public final Object firstArg;
    /**
     * Filled from the third constructor argument by the general constructor, and from the registry
     * by the mode-15 constructor.
     */
    public final Object secondArg;
    /**
     * The object a mode mostly acts on, such as a capture session, an activity or a billing
     * manager. The general constructor fills it from the first argument.
     */
    public final Object holder;

    /**
     * Fixes mode 15, which attachCompleter uses to register a capture-result waiter. The list that
     * collects waiters goes to holder and the registry goes to secondArg, which the mode-15 branch
     * reads.
     */
    public MultiTaskCallback(AppStateHolder observer, CaptureResultRegistry registry, ArrayList holder) {
        mode = 15;
        firstArg = observer;
        secondArg = registry;
        this.holder = holder;
    }

    /**
     * The argument order differs from the field names: first goes to holder, second to firstArg
     * and third to secondArg. For example, new MultiTaskCallback(session, adapter, params, 1)
     * gives holder=session, firstArg=adapter and secondArg=params. It then reaches the default
     * branch of attachCompleter.
     */
    public MultiTaskCallback(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        holder = first;
        firstArg = second;
        secondArg = third;
    }

    /**
     * Passes the stored objects, together with source and result, to a static helper. Mode 2 uses
     * one helper. Every other mode uses a second helper that reads firstArg as a List.
     */
    @Override
    public void a(n2_2 source, v2_2 result) {
        switch (mode) {
            case 2:
                com.applovin.impl.p_2.a((com.applovin.impl.p_2) this.holder, (com.applovin.impl.sdk.l_2) this.firstArg, (com.applovin.impl.n_2) this.secondArg, source, result);
                return;
            default:
                com.applovin.impl.q_2.a((com.applovin.impl.q_2) this.holder, (List) this.firstArg, (com.applovin.impl.sdk.l_2) this.secondArg, source, result);
                return;
        }
    }

    /**
     * Mode 24 opens a capture session once its surfaces have resolved into value. Every other mode
     * passes holder, a CameraDevice and SessionParameters to SessionStarter.openSession. Failures
     * are returned as failed futures rather than thrown, except for the interop callback
     * conversion below.
     */
    @Override
    public ListenableResult apply(Object value) {
        switch (mode) {
            case 24: {
                final CaptureSession holder = (CaptureSession) this.holder;
                final SessionSetup setup = (SessionSetup) firstArg;
                final CameraDevice device = (CameraDevice) secondArg;
                // Read as Surface objects, paired by index with holder.surfaces below. So
                // holder.surfaces needs at least as many entries as this list has.
                final List list = (List) value;
                ListenableResult failure;
                synchronized (holder.a) {
                    // The whole state decision below reads this one value, taken while the
                    // session's monitor is held.
                    int stateIndex = util.MethodToInvoke.ordinal(holder.l);
                    // Under the session lock, states with index 0, 1 or 4 fail with
                    // IllegalStateException. Index 2 opens the session, and any other index fails
                    // with CancellationException. The check and the state change to 4 happen in
                    // one locked step.
                    if (stateIndex != 0 && stateIndex != 1) {
                        if (stateIndex == 2) {
                            try {
                                // If a surface is already closed, the open stops before the state
                                // changes. The surfaces list is cleared and a failed future
                                // carrying the SurfaceClosedException is returned.
                                SurfaceUtils.acquireAll(holder.surfaces);
                            } catch (DeferrableSurface.SurfaceClosedException e) {
                                holder.surfaces.clear();
                                return new FailedFuture(e, 1);
                            }
                            // Rebuilt from scratch on every open, so a handle left over from an
                            // earlier open does not keep an old Surface.
                            holder.surfaceMap.clear();
                            for (int i = 0; i < list.size(); i++) {
                                holder.surfaceMap.put((SurfaceHandle) holder.surfaces.get(i), (Surface) list.get(i));
                            }
                            // Removes duplicate surfaces; a HashSet keeps no order. If two handles
                            // resolve to the same Surface, the list shrinks from 2 to 1 and the
                            // session gets one output for both.
                            List uniqueSurfaces = new ArrayList(new HashSet(list));
                            holder.l = 4;
                            CaptureRequest request = null;
                            android.support.v4.media.session.b.i("CaptureSession", "Opening capture session.", (Throwable) null);
                            // Joins the session's base callback with a listener that wraps the
                            // setup's session callbacks. The combined list is attached to the
                            // session at 264.
                            StateCallbackList stateCallback = new StateCallbackList(Arrays.asList(new SessionStateCallback[]{holder.baseCallback, new DialogCancelListener(setup.sessionCallbacks)}));
                            // Takes the interop callback option from the capture config. When the
                            // option is absent, the EventCallbacks.create() result is used
                            // instead. The chosen value is kept on the session as well.
                            EventCallbacks callbacks = (EventCallbacks) setup.captureConfig.options.getOrDefault(InteropOptions.callbackOption, EventCallbacks.create());
                            holder.interopCallbacks = callbacks;
                            // Copies the items into an unmodifiable snapshot, so later changes to
                            // callbacks.items do not affect this loop.
                            List callbackList = Collections.unmodifiableList(new ArrayList(callbacks.items));
                            // Only null entries can be converted; any other entry fails the cast
                            List captureConfigs = new ArrayList();
                            for (Object callback : callbackList) {
                                if (callback != null) {
                                    throw new ClassCastException();
                                }
                                captureConfigs.add(null);
                            }
                            List extraConfigs = new ArrayList();
                            Iterator iterator = captureConfigs.iterator();
                            if (!iterator.hasNext()) {
                                // Starts from setup.captureConfig and merges the options of each
                                // entry in extraConfigs. buildSettings at 267 then yields the type
                                // and options used for the request.
                                AdWaterfall configBuilder = new AdWaterfall(setup.captureConfig);
                                for (int i = 0; i < extraConfigs.size(); i++) {
                                    configBuilder.mergeSettings(((CaptureSettings) extraConfigs.get(i)).options);
                                }
                                // Each distinct Surface becomes one OutputSurface in the session
                                // parameters.
                                List outputs = new ArrayList();
                                for (int i = 0; i < uniqueSurfaces.size(); i++) {
                                    outputs.add(new OutputSurface((Surface) uniqueSurfaces.get(i)));
                                }
                                // The combined state callback is assigned to the session before
                                // the parameters and the open call at 279 are built.
                                SessionBase session = (SessionBase) holder.sessionOpener.holder;
                                session.stateCallback = stateCallback;
                                // The adapter wraps the same session, and the session's own
                                // executor runs the state events.
                                final SessionParameters parameters = new SessionParameters(outputs, session.executor, new SessionStateAdapter(session));
                                try {
                                    CaptureSettings settings = configBuilder.buildSettings();
                                    // A request is built only when a device is present. With a
                                    // null device, no session parameters request is set, but
                                    // openSession is still called.
                                    if (device != null) {
                                        CaptureRequest.Builder builder = device.createCaptureRequest(settings.type);
                                        // Copies every option from the built settings onto the
                                        // request builder before the request is built.
                                        ExecutorUtils.applyOptions(builder, settings.options);
                                        request = builder.build();
                                    }
                                    if (request != null) {
                                        parameters.impl.setParameters(request);
                                    }
                                } catch (CameraAccessException e) {
                                    return new FailedFuture(e, 1);
                                }
                                return ((SessionBase) holder.sessionOpener.holder).openSession(device, parameters);
                            }
                            if (iterator.next() == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        }
                        if (stateIndex != 4) {
                            // The state's name is put into the message, so the failed future shows
                            // which state refused the open.
                            return new FailedFuture(new CancellationException("openCaptureSession() not execute in state: ".concat(app.coachmark.OnboardingUtils.sessionStateName(holder.l))), 1);
                        }
                    }
                    // Reached for states 0, 1 and 4, as the existing comment describes. The future
                    // is built under the lock and returned after the lock is released.
                    failure = new FailedFuture(new IllegalStateException("openCaptureSession() should not be possible in state: ".concat(app.coachmark.OnboardingUtils.sessionStateName(holder.l))), 1);
                }
                return failure;
            }
            default:
                // Not a one-letter delegate: the stored starter, device and parameters go straight
                // to SessionStarter.openSession.
                return SessionStarter.openSession((SessionStarter) this.holder, (CameraDevice) this.firstArg, (SessionParameters) this.secondArg);
        }
    }

    /**
     * Each branch sets up work that will later finish the completer and returns a short tag naming
     * the operation, such as "surfaceList" or "waitForCaptureResult". Only the default branch
     * checks that a completer is not already set.
     */
    @Override
    public Object attachCompleter(final FutureCompleter completer) throws CameraAccessException {
        switch (mode) {
            case 0: {
                final ArrayList holder = (ArrayList) this.holder;
                final ScheduledExecutorService scheduler = (ScheduledExecutorService) firstArg;
                final Executor executor = (Executor) secondArg;
                // Combines a copy of the holder's entries, so entries added to the holder later
                // are not part of this wait.
                ListFuture surfaceFuture = new ListFuture(new ArrayList(holder), ExecutorUtils.inlineExecutor());
                // Schedules a task to run 5000 ms from now. It receives the executor, the combined
                // future and the completer. The returned handle is kept so the dispatcher at 313
                // can reach it.
                final ScheduledFuture timeout = scheduler.schedule(new MultiTaskRunnable(executor, surfaceFuture, completer, 9), 5000L, TimeUnit.MILLISECONDS);
                // If the completer's cancellation future fires, this task is run on the executor
                // with the combined future. With no cancellation future, no link is made.
                final DispatchRunnable2 cancelTask = new DispatchRunnable2(surfaceFuture, 20);
                final CompleterFuture cancellation = completer.cancellationFuture;
                if (cancellation != null) {
                    cancellation.addListener(cancelTask, executor);
                }
                // The dispatcher holds both the completer and the timeout handle. When the
                // combined future finishes, the listener on the executor hands it to the
                // dispatcher.
                final TaskDispatcher dispatcher = new TaskDispatcher(12, completer, timeout);
                surfaceFuture.addListener(new FutureCallbackRunner(0, surfaceFuture, dispatcher), executor);
                return "surfaceList";
            }
            case 15: {
                // The waiter is added to the holder list before the registry is checked, so the
                // list holds it whether it is queued or dispatched.
                final ArrayList holder = (ArrayList) this.holder;
                final CaptureResultRegistry registry = (CaptureResultRegistry) this.secondArg;
                final ResultWaiter waiter = new ResultWaiter(completer, registry);
                holder.add(waiter);
                final InlineExecutor executor = ExecutorUtils.inlineExecutor();
                // The check of registry.callback and the choice between queueing and dispatching
                // happen under registry.lock.
                synchronized (registry.lock) {
                    final Camera2Control callback = registry.callback;
                    if (callback == null) {
                        // The pending list is created on first use, so registry.pending stays null
                        // until a waiter arrives with no callback set.
                        if (registry.pending == null) {
                            registry.pending = new ArrayList();
                        }
                        // Waiters are queued with the inline executor until a callback exists.
                        registry.pending.add(new Pair(waiter, executor));
                    } else {
                        // When a callback already exists, a DispatchTask built with mode 13 is
                        // handed to the callback's executor instead of being queued.
                        callback.holder.execute(new DispatchTask(callback, executor, waiter, 13));
                    }
                }
                return "waitForCaptureResult";
            }
            case 25: {
                final MeteringRegionCalculator controller = (MeteringRegionCalculator) this.holder;
                final MeteringPointSet action = (MeteringPointSet) firstArg;
                final Rational ratio = (Rational) secondArg;
                // The metering work runs on the controller's executor, not on the caller's thread.
                // The task gets the completer, the metering points and the aspect ratio.
                controller.executor.execute(new MultiTask(controller, completer, action, ratio, 7));
                return "startFocusAndMetering";
            }
            default: {
                final SessionBase session = (SessionBase) this.holder;
                final CallbackAdapter adapter = (CallbackAdapter) firstArg;
                final SessionParameters parameters = (SessionParameters) secondArg;
                // Holding the session lock covers the set-once check, the store of the completer
                // and the open request as one step.
                synchronized (session.lock) {
                    // The message says openCompleter may be set only once. A second call on the
                    // same session, with openCompleter already set, fails this check.
                    ExecutorUtils.checkState("The openCaptureSessionCompleter can only set once!", session.openCompleter == null);
                    session.openCompleter = completer;
                    ((SessionStateForwarder) adapter.holder).onOpenRequested(parameters);
                    return "openCaptureSession[session=" + session + "]";
                }
            }
        }
    }

    /**
     * Esim products carry no promotion price, so the option shows the plan's own price. Mode 10 is
     * UserInfo.resolveNumberInfo's lookup in the products store: the purchase data product is
     * requested for the number, as resolveNumberInfo does without a store.
     */
    @Override
    public void onProductsAvailable(final esim.CachedOptionGroup items) {
        // items is not read in this branch. The number stored in holder and the handler's first
        // and third values go to the server request.
        if (mode == 10) {
            final ResponseHandler3 handler = (ResponseHandler3) firstArg;
            final String number = (String) holder;
            ServerSideApi.requestPurchaseDataProduct(number, null, null,
                    new ResponseHandler((UserInfo) handler.firstArg, (RatesObserver) handler.thirdArg, number));
            return;
        }
        // Any other mode passes a null cache, so only the price-tag fallback at the top of
        // updateOptionPriceAndWorth runs.
        updateOptionPriceAndWorth(null);
    }

    /**
     * Sets the price text and the two description views from a promotion cache. Add-on packages
     * keep the plan's price tag; other products with a positive worth price show the cache price.
     * When the worth price is positive and differs from the price, it appears either in the
     * description layout or in the normal description view.
     */
    public void updateOptionPriceAndWorth(final PromoProduct cache) {
        final CreditsPurchase holder = (CreditsPurchase) this.holder;
        SubscriptionPlan plan = (SubscriptionPlan) firstArg;
        final PurchaseOption option = (PurchaseOption) secondArg;
        // With no cache, the plan's own price tag is shown and both description views are hidden.
        if (cache == null) {
            holder.myLog("updateOptionPriceAndWorth - productId=" + plan.productId + ", cache=null, fallback to product price tag");
            option.getPriceTextView().setText(plan.getPriceTag());
            option.getNormalDescTextView().setVisibility(View.GONE);
            option.getDescriptionLinearLayout().setVisibility(View.GONE);
            return;
        }
        // Each %f prints six decimals, so a worth price of 9.99 is logged as 9.990000.
        holder.myLog(String.format("updateOptionPriceAndWorth - productId=%s, cache.worth_price=%f, cache.price=%f, email promotion=%b", new Object[]{plan.productId, cache.worthPrice, cache.price, cache.emailPromotion}));
        // A null productId never counts as an add-on package and goes to the branches further
        // down.
        if (plan.productId != null && plan.productId.startsWith("addon_package")) {
            option.getPriceTextView().setText(plan.getPriceTag());
            final double worth = cache.worthPrice;
            // For example, worth 10.0 and price 7.99 shows the worth line in the description
            // layout. Worth 7.99 with price 7.99, or worth 0.0, hides both views.
            if (worth > 0.0 && worth != cache.price) {
                option.getNormalDescTextView().setVisibility(View.GONE);
                option.getDescriptionLinearLayout().setVisibility(View.VISIBLE);
                option.getDescriptionTextView().setText(holder.getString(R.string.worth_price, new Object[]{cache.worthPrice}));
            } else {
                option.getNormalDescTextView().setVisibility(View.GONE);
                option.getDescriptionLinearLayout().setVisibility(View.GONE);
            }
        } else if (cache.worthPrice > 0.0) {
            // For non-add-on products, the displayed price comes from the cache, formatted with
            // the USD price string, instead of the plan's price tag.
            option.getPriceTextView().setText(holder.getString(R.string.price_in_usd, new Object[]{cache.price}));
            final double worth = cache.worthPrice;
            if (worth != cache.price && worth > 0.0) {
                final boolean emailPromotion = cache.emailPromotion;
                // With an email promotion, the worth line goes into the description layout.
                // Without one, it goes into the normal description view, and the other view is
                // hidden.
                if (emailPromotion) {
                    holder.myLog("updateOptionPriceAndWorth - email promotion: " + emailPromotion);
                    option.getNormalDescTextView().setVisibility(View.GONE);
                    option.getDescriptionLinearLayout().setVisibility(View.VISIBLE);
                    option.getDescriptionTextView().setText(holder.getString(R.string.worth_price, new Object[]{cache.worthPrice}));
                } else {
                    option.getDescriptionLinearLayout().setVisibility(View.GONE);
                    option.getNormalDescTextView().setVisibility(View.VISIBLE);
                    option.getNormalDescTextView().setText(holder.getString(R.string.worth_price, new Object[]{cache.worthPrice}));
                }
            } else {
                option.getNormalDescTextView().setVisibility(View.GONE);
                option.getDescriptionLinearLayout().setVisibility(View.GONE);
            }
        } else {
            // With no positive worth price, the plan's own price tag is shown as for add-ons, and
            // the normal description is hidden.
            option.getPriceTextView().setText(plan.getPriceTag());
            option.getNormalDescTextView().setVisibility(View.GONE);
        }
    }

    /**
     * Mode 11 handles a verification-code response. The default branch updates a one-time price
     * label.
     */
    @Override
    public void onSuccess2(JSONObject object) {
        switch (mode) {
            case 11: {
                final UserInfo holder = (UserInfo) this.holder;
                final VerificationCodeCallback callback = (VerificationCodeCallback) firstArg;
                final String s = (String) secondArg;
                // A null response does nothing at all: nothing is cached and the callback is never
                // called.
                if (object != null) {
                    final VerificationCodeInfo info = VerificationCodeInfo.parse(object);
                    // The parsed info is cached under the request key s before the callback gets
                    // it, so the cache already holds it while the callback runs.
                    holder.requestCache.put(s, info);
                    callback.onCodeInfo(info);
                    break;
                }
                break;
            }
            default: {
                final ChangeNumber number = (ChangeNumber) this.holder;
                Object[] args = new Object[1];
                CreditProduct product = (CreditProduct) firstArg;
                final TextView view = (TextView) secondArg;
                // The response is handled before the label is built from product.getPriceTag().
                SubscriptionPlan.loadPrices(object);
                // getPriceTag() is read only after loadPrices has processed the response.
                args[0] = product.getPriceTag();
                view.setText((CharSequence) number.getString(R.string.start_at_price_tag_one_time_charge, args));
                break;
            }
        }
    }

    /**
     * Handles the number the user picked for a contact. Mode 14 opens a message conversation; the
     * default branch dials.
     */
    @Override
    public void accept(final String s) {
        switch (mode) {
            case 14: {
                final NewMessageNew nmn = (NewMessageNew) this.holder;
                final ContactEntry contact = (ContactEntry) this.firstArg;
                final String currentNumber = (String) this.secondArg;
                // The blocked check is made only for restricted numbers, and either way a dialog
                // is shown instead of a conversation.
                if (PhoneNumberUtils.isRestricted(s)) {
                    if (PhoneNumberUtils.isBlocked(s)) {
                        AppDialogs.showBlockedNumberDialog(nmn);
                    } else {
                        AppDialogs.showRestrictedContactDialog(nmn, contact.getName());
                    }
                } else if (s.equals(currentNumber)) {
                    nmn.startConversation(contact);
                } else {
                    // Builds a copy of the contact that carries the picked number. isActive and
                    // hideType are not constructor parameters, so they are copied afterwards.
                    ContactEntry updated = new ContactEntry(contact.contact, contact.type, new MobileNumber(s), contact.isHeader, contact.headerText);
                    updated.isActive = contact.isActive;
                    updated.hideType = contact.hideType;
                    nmn.startConversation(updated);
                }
                return;
            }
            default: {
                final Activity activity = (Activity) this.holder;
                final ContactEntry contact = (ContactEntry) this.firstArg;
                final app.callbacks.AnalyticsComponent component = (app.callbacks.AnalyticsComponent) this.secondArg;
                // Only unrestricted numbers are dialled directly. Restricted ones go through a
                // dialog that carries the contact along.
                if (!PhoneNumberUtils.isRestricted(s)) {
                    Navigator.dialNumber(s, activity, contact, component);
                } else if (PhoneNumberUtils.isBlocked(s)) {
                    AppDialogs.showBlockedNumberDialog(activity);
                } else {
                    // The dialog is given a ResultCallback built with mode 8 that carries the
                    // activity and contact, so the dial can go on from the dialog.
                    AppDialogs.showRestrictedNumberDialog(activity, s, false, new ResultCallback(8, activity, contact));
                }
            }
        }
    }

    /**
     * Detaches the observer from the preview, cancels its pending work and removes its entry from
     * the stream registry, in that order.
     */
    public void stopPreview() {
        final DelegateAdapter holder = (DelegateAdapter) this.holder;
        final AppStateHolder observer = (AppStateHolder) this.firstArg;
        final CameraInfoHolder cameraInfo = (CameraInfoHolder) this.secondArg;
        final AtomicReference e = ((PreviewView) holder.target).e;
        // Clears the atomic reference read from the preview view only while it still holds this
        // observer. The thread whose compareAndSet succeeds sets the stream state to IDLE. If the
        // reference holds another object, the loop ends and leaves both the reference and the
        // stream state unchanged.
        do if (e.compareAndSet(observer, null)) {
            observer.setStreamState(i1.h_2.IDLE);
            break;
        } while (e.get() == observer);
        final Future pending = (FutureWrapper) observer.list;
        // Cancelled with false, so the pending task is not interrupted if already running. The
        // reference is then dropped.
        if (pending != null) {
            pending.cancel(false);
            observer.list = null;
        }
        final TaskDispatcher dispatcher = cameraInfo.streamRegistry;
        // The registry map is keyed by observer and locked on itself, so the removal and the reset
        // of the active flag happen as one step.
        synchronized ((HashMap) dispatcher.payload) {
            final Request request = (Request) ((HashMap) dispatcher.payload).remove(observer);
            if (request != null) {
                request.active.set(false);
                // The follow-up is posted to the main executor with the removed request and false,
                // not run on the calling thread.
                ExecutorUtils.mainExecutor().execute(new FutureCallbackRunner(dispatcher, request, false, 2));
            }
        }
    }

    /**
     * Copies new transformation info into the preview's transform state and then updates the view.
     */
    public void applyTransformationInfo(final TransformInfo info) {
        final DelegateAdapter holder = (DelegateAdapter) this.holder;
        final CameraInfoHolder cameraInfo = (CameraInfoHolder) this.firstArg;
        final DeleteLongClickListener listener = (DeleteLongClickListener) this.secondArg;
        final PreviewView view = (PreviewView) holder.target;
        android.support.v4.media.session.b.i("PreviewView", "Preview transformation info updated. " + info, (Throwable) null);
        // The mirrored flag depends only on the lens facing value: 0 gives true, and any other
        // value, for example 1, gives false.
        boolean mirrored = cameraInfo.lensFacing.getValue().intValue() == 0;
        final PreviewTransformState transform = view.c;
        // The resolution is read from the listener's holder, not from info.
        final Size resolution = (Size) listener.holder;
        android.support.v4.media.session.b.i("PreviewTransform", "Transformation info set: " + info + " " + resolution + " " + mirrored, (Throwable) null);
        // All five transform fields are written before the view is called at 531, so that call
        // sees a complete set.
        transform.holder = info.region;
        transform.rotation = info.holder;
        transform.targetRotation = info.targetRotation;
        transform.resolution = resolution;
        transform.mirrored = mirrored;
        view.a();
    }

    /**
     * Reacts to an activation status. Code 3 runs a confirmation step with a ContactDetailAction
     * built with mode 15. Code 1 shows a state layout with the two stored texts and the activation
     * code. Any other code shows a toast.
     */
    @Override
    public void onChanged(final Object o) {
        final EsimActivationActivity holder = (EsimActivationActivity) this.holder;
        final String primaryText = (String) this.firstArg;
        final String secondaryText = (String) this.secondArg;
        final StatusMessage statusMessage = (StatusMessage) o;
        // A null status returns here, so the reset at 558 is skipped for it.
        if (statusMessage == null) {
            return;
        }
        final int status = statusMessage.code;
        if (status == 3) {
            Checks.confirmThen(holder, new ContactDetailAction(holder, 15), null);
        } else if (status == 1) {
            holder.showStateLayout(0, primaryText, secondaryText, holder.viewModel.activationCode);
        } else {
            String message;
            if (statusMessage.message == null || statusMessage.message.isEmpty()) {
                message = holder.getString(R.string.something_went_wrong);
            } else {
                message = statusMessage.message;
            }
            // An empty or missing message falls back to the generic text.
            Toast.makeText(holder, message, Toast.LENGTH_SHORT).show();
        }
        // Runs after every non-null status, whichever branch handled it.
        holder.viewModel.errors.setValue(null);
    }

    @Override
    public void onComplete(final Task task) {
        final AppRating holder = (AppRating) this.holder;
        final Activity activity = (Activity) this.firstArg;
        final com.google.android.play.core.review.b review = (com.google.android.play.core.review.b) this.secondArg;
        // Whatever thread completed the task, the follow-up runs on the activity's UI thread. It
        // carries the task together with the rating object, the activity and the stored review
        // object.
        activity.runOnUiThread(new DispatchRunnable(holder, activity, task, review, 5));
    }

    @Override
    public void onConsentFormLoadFailure(final FormError e) {
        // secondArg is a FormError stored when this instance was built. It is passed along with
        // the new error e.
        com.applovin.impl.privacy.cmp.a_2.c((com.applovin.impl.privacy.cmp.a_2) this.holder, (com.applovin.impl.privacy.cmp.a_2.a_3) this.firstArg, (FormError) this.secondArg, e);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Passes the stored activity and the other two objects to a static helper; this callback
        // brings no value of its own.
        com.applovin.impl.privacy.cmp.a_2.b((com.applovin.impl.privacy.cmp.a_2) this.holder, (Activity) this.firstArg, (com.applovin.impl.privacy.cmp.a_2.a_3) this.secondArg);
    }

    @Override
    public void onPaidEvent(final AdValue adValue) {
        switch (mode) {
            case 28:
                // Mode 28 logs the paid event under "app_open". The waterfall is reached through
                // the call record in firstArg, and the response info comes from the AppOpenAd.
                AnalyticsLogger.getInstance().logAdImpression("app_open", "app_open", (String) this.holder, (String) ((AdWaterfall) ((app.support.CallRecord) this.firstArg).waterfall).banner, ((AppOpenAd) this.secondArg).getResponseInfo(), adValue);
                break;
            default:
                // Any other mode logs under "banner"/"tab_banner" through the manager's analytics,
                // with the response info read from the AdView.
                AdWaterfallManager.analytics.logAdImpression("banner", "tab_banner", (String) this.holder, (String) ((AdWaterfall) this.firstArg).banner, ((AdView) this.secondArg).getResponseInfo(), adValue);
                break;
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List list) {
        switch (mode) {
            case 8: {
                final GooglePlayBillingManager holder = (GooglePlayBillingManager) this.holder;
                final String queryName = (String) firstArg;
                final String productId = (String) secondArg;
                GooglePlayBillingManager.logQueryPurchasesResult(queryName, result, list);
                // Response code 0 is the Play Billing OK code. A purchase matching productId is
                // verified with true; if none matches, false is delivered. Any other code only
                // logs the result.
                if (result.getResponseCode() == 0) {
                    Purchase purchase = GooglePlayBillingManager.findPurchase(productId, list);
                    if (purchase != null) {
                        holder.verifyPurchase(purchase, true);
                    } else {
                        holder.deliverPendingResult(false);
                    }
                    break;
                }
                break;
            }
            default: {
                GooglePlayBillingManager holder2 = (GooglePlayBillingManager) this.holder;
                String queryName = (String) this.firstArg;
                Runnable onDone = (Runnable) this.secondArg;
                GooglePlayBillingManager.logQueryPurchasesResult(queryName, result, list);
                // Each purchase is handled with false only when the query succeeded and returned a
                // list. onDone runs afterwards in every case, provided it is not null.
                if (result.getResponseCode() == 0 && list != null) {
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        holder2.handlePurchaseState((Purchase) iterator.next(), false);
                    }
                }
                if (onDone != null) {
                    onDone.run();
                    break;
                }
                break;
            }
        }
    }

    /**
     * Publishes the current remote config state to one rollouts subscriber. The value o is not
     * read; the snapshot comes from the task stored in firstArg.
     */
    @Override
    public void onSuccess(final Object o) {
        final com.google.firebase.messaging.q_2 holder = (com.google.firebase.messaging.q_2) this.holder;
        final Task configTask = (Task) firstArg;
        final RolloutsSubscriber subscriber = (RolloutsSubscriber) secondArg;
        try {
            ConfigSnapshot result = (ConfigSnapshot) configTask.getResult();
            // A null snapshot publishes nothing. Otherwise it is converted and handed to the
            // subscriber on the stored executor, not on this thread.
            if (result != null) {
                RolloutsSnapshot rollouts = ((RolloutsConverter) holder.c).convert(result);
                ((Executor) holder.d).execute(new SubscriberNotifier(subscriber, rollouts, 0));
            }
        } catch (FirebaseRemoteConfigException e) {
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
        }
    }

    @Override
    public Object then(final Task task) {
        switch (mode) {
            case 19: {
                final TaskCompletionSource holder = (TaskCompletionSource) this.holder;
                final AtomicBoolean cancelled = (AtomicBoolean) this.firstArg;
                final CancellationTokenSource tokenSource = (CancellationTokenSource) this.secondArg;
                // Copies the task's outcome into the completion source; the trySet calls do
                // nothing once it is already complete. When a task ends with no result and no
                // exception, the first one only sets the flag. The second such task finds it
                // already true and cancels the token.
                if (task.isSuccessful()) {
                    holder.trySetResult(task.getResult());
                } else if (task.getException() != null) {
                    holder.trySetException(task.getException());
                } else if (cancelled.getAndSet(true)) {
                    tokenSource.cancel();
                }
                // Always returns a completed task with null, whatever the outcome was.
                return Tasks.forResult(null);
            }
            case 20: {
                final ConfigActivation holder2 = (ConfigActivation) this.holder;
                final Task fetchedTask = (Task) this.firstArg;
                final Task activeTask = (Task) this.secondArg;
                // Activation goes ahead only when the fetched config exists. If the active config
                // loaded and has the same contents, FALSE is returned and nothing is written. An
                // active load that failed does not block activation.
                if (fetchedTask.isSuccessful() && fetchedTask.getResult() != null) {
                    final ConfigSnapshot fetched = (ConfigSnapshot) fetchedTask.getResult();
                    if (activeTask.isSuccessful()) {
                        ConfigSnapshot active = (ConfigSnapshot) activeTask.getResult();
                        if (active != null && fetched.contents.equals(active.contents)) {
                            return Tasks.forResult(Boolean.FALSE);
                        }
                    }
                    final ConfigStorage storage = holder2.storage;
                    // On the storage executor, one step writes the fetched config and the next
                    // runs only after it succeeds. The last step maps the outcome to the
                    // activation result on the activation executor.
                    return Tasks.call(storage.executor, new com.facebook.internal.z(11, storage, fetched)).onSuccessTask(storage.executor, new ActionDispatcher(9, storage, fetched)).continueWith(holder2.executor, new ActivationResultMapper(holder2));
                }
                return Tasks.forResult(Boolean.FALSE);
            }
            default: {
                final RealtimeConfigClient holder3 = (RealtimeConfigClient) this.holder;
                final Task tokenTask = (Task) this.firstArg;
                final Task idTask = (Task) this.secondArg;
                // Both installation tasks must have succeeded. The token is checked first, so when
                // both fail only the token error is reported.
                if (!tokenTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.getException()));
                }
                if (!idTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", idTask.getException()));
                }
                try {
                    HttpURLConnection connection;
                    URL url;
                    try {
                        url = new URL(holder3.buildUrl(holder3.namespace));
                    } catch (MalformedURLException ex) {
                        Log.e("FirebaseRemoteConfig", "URL is malformed");
                        url = null;
                    }
                    // openConnection only creates the connection object; no network exchange
                    // happens until the connection is used.
                    connection = (HttpURLConnection) url.openConnection();
                    // The installation ID and the auth token are applied to the connection before
                    // it is returned, so callers get it ready to use.
                    holder3.configureConnection(connection, (String) idTask.getResult(), ((AuthToken) tokenTask.getResult()).token);
                    return Tasks.forResult(connection);
                } catch (IOException e2) {
                    return Tasks.forException((Exception) new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e2));
                }
            }
        }
    }

    /**
     * Fixes mode 10. The number goes to holder, the handler to firstArg and the cached message to
     * secondArg. The UserInfo is reached later through the handler's first value rather than
     * through a field.
     */
    public MultiTaskCallback(UserInfo userinfo, String s, ResponseHandler3 responsehandler3, SolneToDao message) {
        mode = 10;
        this.holder = s;
        this.firstArg = responsehandler3;
        this.secondArg = message;
    }

    @Override
    public void a(final boolean success, final Object first, final Object second) {
        // Passes the stored listener and string, with the success flag and the two values cast to
        // String, to a static helper.
        r8_2.b((r8_2) this.holder, (AppLovinPostbackListener) this.firstArg, (String) this.secondArg, success, (String) first, (String) second);
    }

    /**
     * Works out a code and flag for the number in holder. It tries, in order, the number's own
     * entry, the preferred code and then a code taken from the cached message. Only when all of
     * them are missing is location detection requested for the handler's query.
     */
    @Override
    public void onLocationInfo(LocationInfo info) {
        String holder = (String) this.holder;
        ResponseHandler3 handler = (ResponseHandler3) this.firstArg;
        RatesObserver sink = (RatesObserver) handler.thirdArg;
        String query = (String) handler.secondArg;
        UserInfo userInfo = (UserInfo) handler.firstArg;
        SolneToDao message = (SolneToDao) this.secondArg;
        if (info != null) {
            LocationEntry entry = info.entryFor(holder);
            // The number's entry counts only if its code is non-empty and its flag is not null. An
            // entry with code "44" but a null flag falls through to the preferred code.
            if (entry != null) {
                String code = entry.code;
                if (code != null && !code.isEmpty()) {
                    Boolean flag = entry.flag;
                    if (flag != null) {
                        handler.accept(StringFlagPair.create(entry.code, flag));
                        return;
                    }
                }
            }
            String preferredCode = info.preferredCode;
            if (preferredCode != null && !preferredCode.isEmpty()) {
                Boolean preferredFlag = info.preferredFlag;
                if (preferredFlag != null) {
                    handler.accept(StringFlagPair.create(info.preferredCode, preferredFlag));
                    return;
                }
            }
            String detectedCode = info.detectedCode;
            String text;
            // The detected code is used only when there is no cached message or its text is
            // missing or empty. A message with a data subscription keeps its name and flag;
            // otherwise a new message holds only the detected code.
            if (detectedCode != null && !detectedCode.isEmpty() && (message == null || (text = (String) message.text) == null || text.isEmpty())) {
                if (message != null && (DataSub) message.dataSub != null) {
                    message = new SolneToDao((String) message.name, (Boolean) message.flag, detectedCode, null);
                } else {
                    message = new SolneToDao(null, null, detectedCode, null);
                }
            }
            // A non-empty code from the message leads to a code lookup whose callback gets the
            // code, the number and the handler. An empty or null result falls back to location
            // detection.
            String detectedAreaOrCountryCode = UserInfo.extractNumberFromCache(message);
            if (detectedAreaOrCountryCode != null && !detectedAreaOrCountryCode.isEmpty()) {
                ServerSideApi.lookupCode(new ServerResponseCallback(detectedAreaOrCountryCode, 0, holder, handler), detectedAreaOrCountryCode);
                return;
            }
            ServerSideApi.detectLocation(query, null, null, new ResponseHandler(userInfo, sink, query));
            return;
        }
        // With no location info, only the cached message is tried before location detection.
        String detectedAreaOrCountryCode = UserInfo.extractNumberFromCache(message);
        if (detectedAreaOrCountryCode != null && !detectedAreaOrCountryCode.isEmpty()) {
            String resolvedAgain = UserInfo.extractNumberFromCache(message);
            if (resolvedAgain != null && !resolvedAgain.isEmpty()) {
                ServerSideApi.lookupCode(new ServerResponseCallback(resolvedAgain, 0, holder, handler), resolvedAgain);
                return;
            }
            ServerSideApi.detectLocation(query, null, null, new ResponseHandler(userInfo, sink, query));
            return;
        }
        ServerSideApi.detectLocation(query, null, null, new ResponseHandler(userInfo, sink, query));
    }

    /**
     * Stores the new messaging token for the scope and announces it when it differs from the
     * cached one. The returned task always holds the token.
     */
    @Override
    public Task then(final Object o) {
        final FirebaseMessaging holder = (FirebaseMessaging) this.holder;
        final String scope = (String) this.firstArg;
        final com.google.firebase.messaging.r_2 cachedToken = (com.google.firebase.messaging.r_2) this.secondArg;
        final String token = (String) o;
        final com.facebook.w_2 store = FirebaseMessaging.d(holder.b);
        final AppInstance app = holder.a;
        app.ensureActive();
        String keyPrefix;
        // The default app uses an empty key prefix; any other app prefixes keys with its storage
        // key. So the default app with scope "S" writes to "|T|S|*".
        if ("[DEFAULT]".equals(app.name)) {
            keyPrefix = "";
        } else {
            keyPrefix = app.storageKey();
        }
        final String appVersion = holder.i.a();
        // The entry encodes the current time, the token and the app version. It is written and
        // committed while the store is locked, and a null encoding writes nothing.
        synchronized (store) {
            final String encoded = com.google.firebase.messaging.r_2.a(System.currentTimeMillis(), token, appVersion);
            if (encoded != null) {
                final SharedPreferences.Editor edit = store.a.edit();
                edit.putString(keyPrefix + "|T|" + scope + "|*", encoded);
                edit.commit();
            }
        }
        // A missing cached token counts as a change. Only the default app sends the NEW_TOKEN
        // intent, carrying the token under the "token" extra.
        if (cachedToken == null || !token.equals(cachedToken.a)) {
            final AppInstance currentApp = holder.a;
            currentApp.ensureActive();
            if ("[DEFAULT]".equals(currentApp.name)) {
                // Level 3 is Log.DEBUG, so the app name is logged only when debug logging is
                // enabled for the "FirebaseMessaging" tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    currentApp.ensureActive();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + currentApp.name);
                }
                final Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", token);
                new com.google.firebase.messaging.h_2(holder.b).b(intent);
            }
        }
        return Tasks.forResult(token);
    }
}
