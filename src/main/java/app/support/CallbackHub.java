/*
 * Routes callbacks from many unrelated listener interfaces through one object. Each instance holds
 * a target and an integer kind, and each interface method casts the target, and often its
 * argument, according to kind before forwarding or acting. Kind numbers are read separately by
 * each method, so the same number can pick different branches in different methods. Whoever builds
 * an instance must pair the kind with a target of the type that method's branch casts to, or a
 * ClassCastException follows when the callback fires. Results come back by return value, by
 * changing the target's state, or by posting to the main thread.
 */
package app.support;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.MiscUtils;
import app.callbacks.NumberDialogListener;
import app.callbacks.AppDialogs;

import app.dispatch.DispatchRunnable2;

import app.dispatch3.PlayerController;
import app.dispatch3.SelectionClickListener;
import app.dispatch3.PlayerListener;

import app.camera.ResultListener;

import app.capability.Capability;
import app.capability.CapabilityHolder;

import app.decoder.DecoderStats;

import app.functions.ValueMapper;

import androidx.core.graphics.Insets;

import app.handlers.ResponseConsumer;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import app.media.LoadInfo;
import app.media.MediaLoadInfo;

import app.playback.PlaybackEvent;
import app.playback.PlaybackListener;
import app.playback.PlaybackStatsCollector;

import app.rating.DispatchRunnable;

import app.reflect.ReflectionUtils;

import app.tasks7.CompletionCallback;

import app.text.StringHelper;

import app.tracks.TrackUpdate;

import app.ui.ResultCallback;

import app.support.CaptureSession;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import app.listeners.Consumer2;

import events.EventListener2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.applovin.impl.m5_2;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelrenor.app.R;
import com.pelrenor.app.db.ItemBinding;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.SyncCursor;
import com.pelrenor.app.network.SyncRequest;
import com.pelrenor.app.views.SearchUser;
import com.pelrenor.app.views.form.UploadFilesSubform;
import com.tapjoy.TJTaskHandler;
import com.tapjoy.TapjoyConnectCore;
import com.tapr.internal.activities.event.EventActivity;
import com.tapr.sdk.PlacementListener;
import com.tapr.sdk.TRPlacement;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

import okhttp3.Dns;

import org.json.JSONObject;

public final class CallbackHub implements Scorer, SweetAlertDialog.OnSweetClickListener, ResponseErrorHandler, OnApplyWindowInsetsListener, Resolver, ResultListener, TJTaskHandler, Consumer2, ObjectConstructor, ValueMapper, com.applovin.impl.sdk.d_2.b, Continuation, OnCompleteListener, PurchasesResponseListener, CompletionCallback, ResultCallback, PlacementListener {
    /**
     * Selects the branch in every switch. A method without a switch ignores it, and any value not
     * matched by a case falls to that method's default branch.
     */
    public final int kind;
    /**
     * Object the callback acts on. Its runtime type must match what the branch chosen by kind
     * casts it to.
     */
    public final Object target;

    public CallbackHub(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public CallbackHub(PlaybackEvent playbackEvent, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.applovin.impl.sdk.d_2.b
    public void a(com.applovin.impl.sdk.d_2.a_2 event) {
        com.applovin.impl.sdk.e_2.d((com.applovin.impl.sdk.e_2) this.target, event);
    }

    @Override // ValueMapper
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 12:
                CapabilityHolder capabilityHolder = (CapabilityHolder) this.target;
                Capability capability = (Capability) obj;
                // getClass here only forces a NullPointerException when the holder is null. The
                // capability is returned unchanged.
                capabilityHolder.getClass();
                return capability;
            default:
                // Every kind other than 12 delegates to the static A, passing the target and the
                // argument cast to m5_2.
                return com.applovin.impl.sdk.ad.b.A((com.applovin.impl.sdk.ad.e_2) this.target, (m5_2) obj);
        }
    }

    @Override // Resolver
    public final Object attachCompleter(Completer completer) {
        Object tag;
        // Stores the completer under the target's lock so the thread that later finishes the work
        // sees it. Then returns a label that the futures adapter uses in the future's toString for
        // debugging.
        switch (this.kind) {
            case 4:
                ItemBinding itemBinding = (ItemBinding) this.target;
                synchronized (itemBinding.lock) {
                    itemBinding.completer = completer;
                }
                tag = "CameraRepository-deinit";
                break;
            default:
                SurfaceHandle surfaceHandle = (SurfaceHandle) this.target;
                synchronized (surfaceHandle.lock) {
                    surfaceHandle.terminationCompleter = completer;
                }
                // The label includes the surface's own toString so several terminating surfaces
                // can be told apart.
                tag = "DeferrableSurface-termination(" + surfaceHandle + ")";
                break;
        }
        return tag;
    }

    @Override // app.ui.ResultCallback
    public final void onResult(ArrayList arrayList, ArrayList arrayList2) {
        // Kind is ignored: every instance forwards both lists to the form as received.
        UploadFilesSubform.saveDocumentLists((UploadFilesSubform) this.target, arrayList, arrayList2);
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        switch (this.kind) {
            case 2:
                SearchUser searchUser = (SearchUser) this.target;
                // Shows a two-button invitation dialog wired with DispatchRunnable2 kind 16 bound
                // to the same screen and a null second action. The JSON response is not read.
                AppDialogs.showTwoButtonDialog(searchUser, searchUser.getString(R.string.invitation_is_send), searchUser.getString(R.string.invitation_is_send_content), searchUser.getString(cn.pedant.SweetAlert.R.string.dialog_ok), searchUser.getString(R.string.keep_searching), new DispatchRunnable2(searchUser, 16), null);
                return;
            // Any other kind treats the target as an EventListener2 and raises the
            // account-deletion confirmation event.
            default:
                ((EventListener2) this.target).onEvent("confirm_to_delete_account");
                return;
        }
    }

    /**
     * The argument is the listener and target is the payload. Kinds 10–12, 15–20 and any unlisted
     * kind all reach default, which expects DecoderStats as the target.
     */
    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 6:
                ((PlayerListener) listener).onMediaInfoChanged((SelectionClickListener) this.target);
                return;
            case 7:
                ((PlayerListener) listener).onTrackUpdate((TrackUpdate) this.target);
                return;
            // Reads mediaInfo from the controller's state when the callback fires, not when the
            // hub was built, so listeners get the value current at that moment.
            case 8:
                PlayerController playerController = (PlayerController) this.target;
                ((PlayerListener) listener).onMediaInfoChanged(playerController.state.mediaInfo);
                return;
            case 9:
                ((PlayerListener) listener).onMetadata((Metadata) this.target);
                return;
            case 10:
            case 11:
            case 12:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            default:
                // Adds to running totals rather than overwriting, so repeated events accumulate.
                // For example, a collector at 3 dropped frames that receives stats with 2 ends at
                // 5.
                DecoderStats decoderStats = (DecoderStats) this.target;
                PlaybackStatsCollector statsCollector = (PlaybackStatsCollector) listener;
                statsCollector.droppedFrames += decoderStats.droppedFrames;
                statsCollector.skippedFrames += decoderStats.skippedFrames;
                return;
            case 13:
                MediaLoadInfo mediaLoadInfo = (MediaLoadInfo) this.target;
                PlaybackStatsCollector loadCollector = (PlaybackStatsCollector) listener;
                loadCollector.getClass();
                loadCollector.lastDataType = mediaLoadInfo.dataType;
                return;
            case 14:
                // Only the most recent error is kept; each call replaces the previous one.
                PlaybackException playbackException = (PlaybackException) this.target;
                ((PlaybackStatsCollector) listener).lastError = playbackException;
                return;
        }
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        ResponseConsumer responseConsumer = (ResponseConsumer) this.target;
        // Stays null unless the query succeeded. The consumer can therefore tell a failed query
        // (null) from a success with no owned products (empty set).
        Set<String> hashSet = null;
        // Response code 0 is the billing library's OK code.
        if (billingResult.getResponseCode() == 0) {
            hashSet = new HashSet<>();
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Purchase purchase = (Purchase) it.next();
                    // Purchase state 1 is PURCHASED in the billing library, so pending purchases
                    // are skipped. Products from several purchases merge, and duplicates collapse
                    // in the set.
                    if (purchase.getPurchaseState() == 1 && purchase.getProducts() != null) {
                        hashSet.addAll(purchase.getProducts());
                    }
                }
            }
        }
        // Posting to the main looper makes the consumer run on the main thread, whichever thread
        // delivered the billing response.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(15, responseConsumer, hashSet));
    }

    @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        ((NumberDialogListener) this.target).onDialogDismissed(sweetAlertDialog);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // getClass only forces a NullPointerException when the target is null. getResult rethrows
        // the task's failure directly when it is an IOException.
        try {
            ((MessageRecordDao) this.target).getClass();
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // Keys are checked in order: registration_id, then unregistered, then error. For
            // example, a bundle holding only error=RST throws INSTANCE_ID_RESET, while error=FOO
            // throws IOException("FOO").
            String registrationId = bundle.getString("registration_id");
            if (registrationId != null) {
                return registrationId;
            }
            String unregistered = bundle.getString("unregistered");
            if (unregistered != null) {
                return unregistered;
            }
            String error = bundle.getString("error");
            if ("RST".equals(error)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (error != null) {
                throw new IOException(error);
            }
            // A bundle with none of the three keys is logged with a stack trace and reported as
            // SERVICE_NOT_AVAILABLE, the same as a null bundle.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable th) {
            // sneakyThrow rethrows the caught throwable unchanged, checked IOExceptions included,
            // so the task fails with the original exception rather than a wrapper.
            throw sneakyThrow(th);
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The task's outcome is ignored in every kind; only completion matters.
        switch (this.kind) {
            case 21:
                com.google.firebase.messaging.z.b((Intent) this.target);
                return;
            case 22:
                ((com.google.firebase.messaging.b0_2) this.target).b.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override // OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets insetValues = insets.getInsets(7);
        View targetView = (View) this.target;
        // Keeps the existing left and right padding, takes top from the insets and sets bottom to
        // 25 pixels. Repeated calls don't stack, because top is replaced, not added to.
        targetView.setPadding(targetView.getPaddingLeft(), insetValues.top, targetView.getPaddingRight(), 25);
        // Returning the insets unconsumed lets them continue on to the view's children.
        return insets;
    }

    @Override
    public void onComplete(Object result) {
        switch (this.kind) {
            case 10:
                ((TapjoyConnectCore) this.target).a((String) result);
                return;
            default:
                // Reads the request's fields, then reports the outcome to its callback. A null
                // callback makes the completion a no-op.
                SyncRequest syncRequest = (SyncRequest) this.target;
                int generation = syncRequest.generation;
                Consumer consumer = syncRequest.callback;
                String cursor = syncRequest.cursor;
                boolean hasMore = syncRequest.hasMore;
                if (consumer != null) {
                    // A request from a generation that is no longer current yields an empty,
                    // unsuccessful cursor with no more pages, so a stale reply can't advance
                    // paging.
                    if (!InboxHelper.isCurrentGeneration(generation)) {
                        consumer.accept(new SyncCursor("", false, false));
                        return;
                    } else {
                        // A null cursor becomes an empty string. For example, cursor null with
                        // hasMore true gives SyncCursor("", true, true).
                        consumer.accept(new SyncCursor(cursor == null ? "" : cursor, true, hasMore));
                        return;
                    }
                }
                return;
        }
    }

    @Override // com.tapr.sdk.PlacementListener
    public final void onPlacementReady(TRPlacement tRPlacement) {
        EventActivity.b((EventActivity) this.target, tRPlacement);
    }

    @Override // Scorer
    public int score(Object obj) {
        // Scores 1 only when the args' mimeType equals the format's m or CaptureSession's
        // alternate mime type and isSupported(format, false) accepts it; otherwise 0. mimeType
        // must be non-null. ComparatorAdapter kind 0 sorts higher scores first.
        androidx.media3.common.b format = (androidx.media3.common.b) this.target;
        AddChannelArgs addChannelArgs = (AddChannelArgs) obj;
        String mimeType = addChannelArgs.mimeType;
        if (!mimeType.equals(format.m) && !mimeType.equals(CaptureSession.alternateMimeType(format))) {
            return 0;
        }
        if (addChannelArgs.isSupported(format, false)) {
            return 1;
        }
        return 0;
    }

    public CallbackHub(PlaybackEvent playbackEvent, LoadInfo loadInfo, MediaLoadInfo mediaLoadInfo, IOException iOException, boolean z) {
        // Fixes kind 13 with the media load info as target, the pairing that invoke's case 13
        // expects.
        this.kind = 13;
        this.target = mediaLoadInfo;
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without a throws clause. The
     * method never returns normally; its RuntimeException return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 16:
                Constructor constructor = (Constructor) this.target;
                try {
                    // Passing null as the varargs array means zero arguments, so this works only
                    // for a no-arg constructor.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The wrapped exception is unwrapped so the reported cause is what the
                    // constructor itself threw.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    com.facebook.appevents.g_2 accessHelper = ReflectionUtils.accessHelper;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
            default:
                Class cls = (Class) this.target;
                try {
                    // Creates the instance without running any constructor, so its fields start at
                    // their default values.
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }
}
