/*
 * Adapts many unrelated callback interfaces onto one class: each instance pairs a target object
 * with an int type, and most callbacks cast target to the one class they serve. These include an
 * ApiService that loads RTSP media, an eSIM activation model, a sign-in activity, a rates screen,
 * a greeting request and an MP4-boxed WebVTT cue parser. The constructors set the pair. The
 * (Object, int) form takes both as given, the int-only form allocates a fresh target chosen by
 * type, and the other forms build a fixed target and type. Only onLoadFailed, onLoadCancelled and
 * onLoadDone switch on type, where 6 picks the DelegateHolder path and any other value the
 * ApiService path. A callback invoked on an instance whose target is of another class fails with
 * ClassCastException.
 */
package app.shared;

import android.hardware.camera2.CameraDevice;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.addresses.AddressTemplate;

import app.audio.AudioAttributesApi29;
import app.audio.AudioAttributesApi32;
import app.audio.ConfidenceBucketFilter;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.EventListener2;

import app.callbacks2.CameraConfigBuilder;
import app.callbacks2.ConfigKey;
import app.callbacks2.ConfigOptions;

import app.camera.CameraDeviceApi28;
import app.camera.CameraDeviceBase;
import app.camera.DataSubScreen;

import app.channels.ChannelCallbacks;

import app.charsets.CharsetConstants;

import checks.Preconditions2;

import collect.ItemList;

import app.completion.Completer;
import app.completion.CompleterAttacher;

import app.contacts2.ContactsViewModel;
import app.contacts2.DialPadMapPutRunnable;
import app.contacts2.ExceptionFormatter;

import app.offers.CountryListBuilder;

import app.cues.CueInfo;
import app.cues.CueParser;

import app.cuetext.TextCueBuilder;

import products.DataSub;

import app.dialogs.DialogCancelListener;

import app.registry.RegistryKey;
import app.registry.RegistryEntry;

import app.callflow.HybridDispatcher;

import app.events.EventSink;

import app.futures.ListFuture;

import app.greeting.GreetingHandler;

import app.layout.InsetAwareLayout;

import app.loading.AddOnViewModel;
import app.loading.LoadDecision;
import app.loading.LoaderCallback;
import app.loading.PhoneNumber;

import app.camera.Tracker;

import app.manifest.AppLogger;

import app.cache.MessageListener2;

import app.rates.RatesCallback;
import app.rates.RatesCallback2;
import app.rates.RatesManager;

import app.runnables.RatesRunnable;

import app.registry.ListenerRegistry;

import app.modules.ModuleConfig;

import app.session.ActivityRunnable;
import app.session.ApiService;
import app.session.ChannelsViewModel;
import app.session.CheckoutSummary;
import app.session.ContactFilter;
import app.session.Logger;
import app.session.ReactivateNumber;
import app.session.Resource;

import app.status.StatusCallbacks;

import app.store.BoundedStore;

import app.strings.Strings;

import app.subtitles.CueDataParser;
import app.subtitles.ParseOptions;
import app.subtitles.TimedCues;

import app.targets.TargetConfigKeys;

import app.tasks2.OnDialogActionListener;

import app.delegate2.DelegateHolder;

import app.tracks.AddChannelArgs;
import app.tracks.BririVelState;
import app.tracks.RetrofitClient;

import app.usecases.CaptureTarget;

import app.util.AccountUtils;
import media.Analytics;
import app.util.DeviceInfo;
import app.util.ResultConsumer;

import app.views.RootViewProvider;

import app.viewinsets.BillingManager;
import app.viewinsets.InsetValues;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.common.api.internal.zaaz;
import com.google.android.gms.common.api.internal.zabv;
import com.google.android.gms.common.internal.zam;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.InternationalRates;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.nimbusds.jose.shaded.gson.JsonIOException;
import com.vungle.ads.BidTokenCallback;

import esim.EsimActivationViewModel;
import esim.StatusMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.BindException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final public class ListenerAdapter implements ChannelCallbacks, OnDialogActionListener, LoaderCallback, zam,
        Callback, StatusCallbacks, CompleterAttacher, EventListener2, BillingManager, BidTokenCallback,
        AddressTemplate, RootViewProvider, EventSink, AddChannelArgs, DialogCancelListener,
        CueDataParser, RatesCallback, org.chromium.net.c_2, MessageListener2, RatesCallback2 {

    /**
     * Selects behaviour only in the switch-based load callbacks and in the int-only constructor;
     * it is fixed at construction.
     */
    public final int type;
    /**
     * Untyped on purpose: each callback casts it to the class it expects, so the constructor used
     * decides which callbacks can work on this instance.
     */
    public Object target;

    public ListenerAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /** The answer of an eSIM profile activation (onItemsLoaded / onItemsFailed) for this screen model. */
    public ListenerAdapter(EsimActivationViewModel viewModel) {
        // Passes type 0, so if the type-switched load callbacks were called on this instance they
        // would take their non-6 branch.
        this(viewModel, 0);
    }

    public static void resetAll() {
        for (ListenerAdapter listener : ListenerRegistry.LISTENERS) {
            listener.getClass();
            resetAll();
        }
    }

    public static void stopAll() {
        for (ListenerAdapter listener : ListenerRegistry.LISTENERS) {
            listener.getClass();
            stopAll();
        }
    }

    public static void pauseAll() {
        for (ListenerAdapter listener : ListenerRegistry.LISTENERS) {
            listener.getClass();
            pauseAll();
        }
    }

    public static void destroyAll() {
        for (ListenerAdapter listener : ListenerRegistry.LISTENERS) {
            listener.getClass();
            destroyAll();
        }
    }

    private final void onProgress(PhoneNumber phoneNumber, long startTime, long endTime, boolean finished) {
    }

    @Override
    public final void onStateReceived(BririVelState bririVelState) {
    }

    /**
     * Only a UDP-unsupported-transport failure while still on UDP triggers a switch to TCP. For
     * example, that exception with usingTcp false calls retryWithTcp, while the same exception
     * with usingTcp true, or any other RTSP exception, is stored as playbackError.
     */
    public final void onPlaybackError(RtspMediaSource.RtspPlaybackException playbackException) {
        ApiService apiService = (ApiService) this.target;
        if (!(playbackException instanceof RtspMediaSource.RtspUdpUnsupportedTransportException) || apiService.usingTcp) {
            apiService.playbackError = playbackException;
        } else {
            ApiService.retryWithTcp(apiService);
        }
    }

    /**
     * Reconciles a playlist update with the selected tracks and any pending seek. A selected track
     * whose URI path is missing from the update marks the channels model not ready. Matching items
     * seed their readers' first timestamp and sequence. A pending seek is finished at the end.
     */
    public final void applyPlaylistUpdate(long startTime, ItemList items) {
        Logger logger;
        ArrayList paths = new ArrayList(items.size());
        for (int i = 0; i < items.size(); i++) {
            String path = ((ReactivateNumber) items.get(i)).uri.getPath();
            // Dereferences the path so a null path fails right here with NullPointerException
            // instead of being added to the list.
            path.getClass();
            paths.add(path);
        }
        // This check compares URI paths only, while the per-item lookup below compares whole URIs
        // with equals.
        for (int i = 0; i < ((ApiService) this.target).selectedInfos.size(); i++) {
            if (!paths.contains(((Resource) ((ApiService) this.target).selectedInfos.get(i)).loadable.endpoint.uri.getPath())) {
                ChannelsViewModel channelsViewModel = (ChannelsViewModel) ((ApiService) this.target).listenerHolder.listener;
                channelsViewModel.ready = false;
                channelsViewModel.notifyChanged();
                // When a selected track is missing during a pending seek, all three seek positions
                // are reset to the unset sentinel and seekReset is raised.
                if (((ApiService) this.target).isSeekPending()) {
                    ApiService apiService = (ApiService) this.target;
                    apiService.seekReset = true;
                    apiService.pendingSeekUs = -9223372036854775807L;
                    apiService.requestedSeekUs = -9223372036854775807L;
                    apiService.pendingTcpSeekUs = -9223372036854775807L;
                }
            }
        }
        for (int i = 0; i < items.size(); i++) {
            ReactivateNumber playlistItem = (ReactivateNumber) items.get(i);
            ApiService apiService2 = (ApiService) this.target;
            Uri uri = playlistItem.uri;
            ArrayList wrappers = apiService2.wrappers;
            int index = 0;
            // Finds the first wrapper that is not finished and whose loadable endpoint URI equals
            // the item URI; logger stays null when none matches, and that item is skipped.
            while (true) {
                if (index >= wrappers.size()) {
                    logger = null;
                    break;
                }
                if (!((ContactFilter) wrappers.get(index)).finished) {
                    Resource channel = ((ContactFilter) wrappers.get(index)).info;
                    if (channel.loadable.endpoint.uri.equals(uri)) {
                        logger = channel.loadable;
                        break;
                    }
                }
                index++;
            }
            if (logger != null) {
                long timestamp = playlistItem.timestamp;
                // The sentinel value means the item carries no timestamp, so an unset value never
                // overwrites the reader's first timestamp.
                if (timestamp != -9223372036854775807L) {
                    ActivityRunnable activityRunnable = logger.reader;
                    activityRunnable.getClass();
                    // Seeding is allowed only before the reader has started; once started, its
                    // first timestamp and sequence are left unchanged.
                    if (!activityRunnable.started) {
                        logger.reader.firstTimestamp = timestamp;
                    }
                }
                int sequence = playlistItem.sequence;
                ActivityRunnable activityRunnable2 = logger.reader;
                activityRunnable2.getClass();
                if (!activityRunnable2.started) {
                    logger.reader.firstSequence = sequence;
                }
                if (((ApiService) this.target).isSeekPending()) {
                    ApiService apiService3 = (ApiService) this.target;
                    // Base time and timestamp are recorded only when the pending and requested
                    // seek positions agree, which marks the update as answering the current seek.
                    if (apiService3.pendingSeekUs == apiService3.requestedSeekUs) {
                        long itemTimestamp = playlistItem.timestamp;
                        logger.baseTimeMs = startTime;
                        logger.baseTimestamp = itemTimestamp;
                    }
                }
            }
        }
        // With no seek pending, a deferred TCP seek is replayed only if one is recorded and the
        // transport is already TCP, and it is cleared afterwards so it runs once.
        if (!((ApiService) this.target).isSeekPending()) {
            ApiService apiService4 = (ApiService) this.target;
            long pendingTcpSeek = apiService4.pendingTcpSeekUs;
            if (pendingTcpSeek == -9223372036854775807L || !apiService4.usingTcp) {
                return;
            }
            apiService4.seekTo(pendingTcpSeek);
            ((ApiService) this.target).pendingTcpSeekUs = -9223372036854775807L;
            return;
        }
        ApiService apiService5 = (ApiService) this.target;
        long pendingSeek = apiService5.pendingSeekUs;
        long requestedSeek = apiService5.requestedSeekUs;
        // Equal positions mean the seek already landed, so both are cleared. Otherwise only the
        // pending one is cleared and a new seek to the requested position is issued. For example,
        // pending 5,000,000 and requested 8,000,000 leads to seekTo(8000000).
        if (pendingSeek == requestedSeek) {
            apiService5.pendingSeekUs = -9223372036854775807L;
            apiService5.requestedSeekUs = -9223372036854775807L;
            return;
        }
        apiService5.pendingSeekUs = -9223372036854775807L;
        apiService5.seekTo(requestedSeek);
    }

    /**
     * Completes the target future with the result string; source is ignored, and a future that is
     * already complete keeps its first value.
     */
    @Override
    public final void onStatusChanged(String source, String result) {
        ((CompletableFuture) this.target).complete(result);
    }

    /**
     * Completes the target future with null whatever the message says.
     */
    @Override
    public final void onMessage(String message) {
        ((CompletableFuture) this.target).complete(null);
    }

    /**
     * Stores a fresh IOException as the preparation error, chaining cause only when one is given.
     */
    public final void setError(String message, IOException cause) {
        ((ApiService) this.target).preparationError = cause == null ? new IOException(message) : new IOException(message, cause);
    }

    /**
     * Only an empty or null origin is accepted, because TextUtils.isEmpty treats both as empty;
     * any other origin throws IllegalStateException before anything is logged.
     */
    @Override
    public final void onErrorEvent(String origin, String name, Bundle bundle) {
        zzlj client = (zzlj) this.target;
        if (!TextUtils.isEmpty(origin)) {
            client.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((zzic) client.b_3).k.getClass();
        // Passes the fixed names "auto" and "_err", the caller's bundle, two true flags and the
        // current wall-clock time in milliseconds.
        client.s("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public final Object attachCompleter(Completer completer) {
        ListFuture listFuture = (ListFuture) this.target;
        // A completer may be attached once; a second attach finds the field set and fails the
        // state check, leaving the first completer in place.
        Preconditions2.checkState("The result can only set once!", listFuture.completer == null);
        listFuture.completer = completer;
        // The returned string is a label built from this adapter's toString, not a result value.
        return "ListFuture[" + this + "]";
    }

    @Override
    public final void onEvent(String first, String second) {
        UseCaseRecallLoginActivity useCaseRecallLoginActivity = (UseCaseRecallLoginActivity) this.target;
        int requestCode = UseCaseRecallLoginActivity.requestCode;
        // The loading indicator is shown before the sign-in result is forwarded, and onCount or
        // onComplete hide it again.
        useCaseRecallLoginActivity.showLoading();
        useCaseRecallLoginActivity.viewModel.onSignInResult(useCaseRecallLoginActivity, first, second);
    }

    @Override
    public final void onItemsFailed(String message, Exception exception) {
        ((EsimActivationViewModel) this.target).postError(message);
    }

    /**
     * An empty list and a list with no entry matching the model's activation code both post an
     * empty error. For a match, the outcome of loadOrder decides between a success status with
     * code 1 and an empty error.
     */
    @Override
    public final void onItemsLoaded(ArrayList items) {
        EsimActivationViewModel esimActivationViewModel = (EsimActivationViewModel) this.target;
        if (items.isEmpty()) {
            esimActivationViewModel.postError("");
            return;
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            DataSub next = (DataSub) iterator.next();
            // Null entries are skipped, and equals is called on the model's own code, so a null
            // activationCode on an entry does not throw. Only the first match is considered
            // because every branch returns.
            if (next != null && esimActivationViewModel.activationCode.equals(next.activationCode)) {
                if (esimActivationViewModel.loadOrder(esimActivationViewModel.activationCode)) {
                    esimActivationViewModel.errors.postValue(new StatusMessage(1, ""));
                    return;
                } else {
                    esimActivationViewModel.postError("");
                    return;
                }
            }
        }
        esimActivationViewModel.postError("");
    }

    @Override
    public final void onCount(int code) {
        UseCaseRecallLoginActivity useCaseRecallLoginActivity = (UseCaseRecallLoginActivity) this.target;
        int requestCode = UseCaseRecallLoginActivity.requestCode;
        useCaseRecallLoginActivity.hideLoading();
        // Code 3 shows the no-available-browser warning dialog with the string resources, and
        // every other code is forwarded to the view model's sign-in error handler.
        if (code == 3) {
            AppDialogs.showWarningDialog(useCaseRecallLoginActivity, useCaseRecallLoginActivity.getString(R.string.no_available_browser_title), useCaseRecallLoginActivity.getString(R.string.no_available_browser_message), useCaseRecallLoginActivity.getString(R.string.okay_got_it), null);
        } else {
            useCaseRecallLoginActivity.viewModel.onSignInError(code);
        }
    }

    @Override
    public final View getRoot() {
        // The root view is the target itself, cast to LinearLayout.
        return (LinearLayout) this.target;
    }

    /**
     * Hashes an Integer value as its key bytes followed by its four big-endian bytes. A null value
     * adds nothing, not even the key. For example, 258 adds the key and then the bytes 00 00 01
     * 02.
     */
    @Override
    public final void updateDigest(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Integer number = (Integer) value;
        if (number == null) {
            return;
        }
        messageDigest.update(keyBytes);
        // The four-byte buffer from the type-4 constructor is shared by every call, so writing and
        // reading it happen under its lock.
        synchronized (((ByteBuffer) this.target)) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putInt(number.intValue()).array());
        }
    }

    /**
     * Builds an empty EnumSet for a parameterized type whose first argument is a Class; for
     * EnumSet<Color> it returns EnumSet.noneOf(Color.class). A raw EnumSet, or an argument that is
     * a wildcard or type variable, throws JsonIOException.
     */
    @Override
    public final Object createInstance() {
        Type type = (Type) this.target;
        if (type instanceof ParameterizedType) {
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (elementType instanceof Class) {
                return EnumSet.noneOf((Class) elementType);
            }
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + type.toString());
    }

    /**
     * The rate is not stored on the calling thread. A DialPadMapPutRunnable holding this adapter,
     * the key and the rate is posted to the view model's mainHandler.
     */
    @Override
    public final void onRateLoaded(double rate, String key) {
        ((ContactsViewModel) this.target).mainHandler.post(new DialPadMapPutRunnable(this, key, rate));
    }

    @Override
    public final void onComplete() {
        UseCaseRecallLoginActivity useCaseRecallLoginActivity = (UseCaseRecallLoginActivity) this.target;
        int requestCode = UseCaseRecallLoginActivity.requestCode;
        useCaseRecallLoginActivity.hideLoading();
    }

    /**
     * Parses a run of length-prefixed boxes into a single TimedCues batch. The reader is limited
     * to offset + length and positioned at offset, and every box header is a 4-byte size that
     * includes the header, followed by a 4-byte type.
     */
    @Override
    public final void parse(byte[] data, int offset, int length, ParseOptions options, ResultConsumer consumer) {
        AccountUtils buffer = (AccountUtils) this.target;
        buffer.reset(offset + length, data);
        buffer.setPosition(offset);
        ArrayList cues = new ArrayList();
        while (buffer.bytesLeft() > 0) {
            // At least eight bytes must remain for a header; a shorter tail is reported through
            // the check with the given message.
            Analytics.check("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
            int boxSize = buffer.readInt();
            // Cue container box
            if (buffer.readInt() == 1987343459) {
                // The child boxes fill the container after its own header. For example, a
                // container of size 40 leaves 32 bytes for its children.
                int remaining = boxSize - 8;
                CharSequence text = null;
                TextCueBuilder cueBuilder = null;
                while (remaining > 0) {
                    Analytics.check("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = buffer.readInt();
                    int childType = buffer.readInt();
                    int payloadSize = childSize - 8;
                    byte[] bytes = buffer.data;
                    int position = buffer.position;
                    int sdkInt = DeviceInfo.SDK_INT;
                    // The payload is decoded from the reader's backing array at the current
                    // position before skipping past it, so the reader ends up after the child box
                    // either way.
                    String payload = new String(bytes, position, payloadSize, CharsetConstants.TEXT_CHARSET);
                    buffer.skip(payloadSize);
                    // A child of size 20 has a 12-byte payload, so 32 remaining bytes drop to 32 -
                    // 8 - 12 = 12.
                    remaining = (remaining - 8) - payloadSize;
                    // Settings payload
                    if (childType == 1937011815) {
                        CueInfo cueInfo = new CueInfo();
                        CueParser.parseSettings(payload, cueInfo);
                        // A later settings box replaces the builder from an earlier one; likewise
                        // a later text box replaces earlier text.
                        cueBuilder = cueInfo.toBuilder();
                    // Text payload
                    } else if (childType == 1885436268) {
                        text = CueParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A container without a text box still yields a cue, with empty text.
                if (text == null) {
                    text = "";
                }
                // Without a settings box the cue is built from a default CueInfo carrying only the
                // text.
                if (cueBuilder != null) {
                    cueBuilder.text = text;
                    cues.add(cueBuilder.build());
                } else {
                    Pattern pattern = CueParser.PATTERN;
                    CueInfo cueInfo2 = new CueInfo();
                    cueInfo2.text = text;
                    cues.add(cueInfo2.toBuilder().build());
                }
            } else {
                // Boxes of any other type are skipped whole, using their size minus the header
                // already read.
                buffer.skip(boxSize - 8);
            }
        }
        // Both batch times are the unset sentinel, so the cues carry no timing of their own here.
        consumer.accept(new TimedCues(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public final LoadDecision onLoadFailed(PhoneNumber phoneNumber, IOException error, int errorCount) {
        // Type 6 serves a DelegateHolder: the failure is logged as an unresolved time offset, the
        // delegate is refreshed, and no retry is asked for.
        switch (this.type) {
            case 6:
                AppLogger appLogger = (AppLogger) ((DelegateHolder) this.target).delegate;
                Tracker.warn("DashMediaSource", "Failed to resolve time offset.", error);
                appLogger.refresh(true);
                return AddOnViewModel.DONT_RETRY;
            default:
                Logger loadable = (Logger) phoneNumber;
                ApiService apiService = (ApiService) this.target;
                // Before preparation completes, the error becomes the preparation error rather
                // than a playback error.
                if (!apiService.prepared) {
                    apiService.preparationError = error;
                } else if (error.getCause() instanceof BindException) {
                    // A bind failure retries up to three times using a post-increment counter.
                    // Counts 0, 1 and 2 return RETRY, and from the fourth failure on the method
                    // returns DONT_RETRY without recording a playback error.
                    int retries = apiService.bindRetries;
                    apiService.bindRetries = retries + 1;
                    if (retries < 3) {
                        return AddOnViewModel.RETRY;
                    }
                } else {
                    // Other failures after preparation are wrapped in an RtspPlaybackException
                    // named after the loadable's endpoint URI.
                    apiService.playbackError = new RtspMediaSource.RtspPlaybackException(loadable.endpoint.uri.toString(), error);
                }
                return AddOnViewModel.DONT_RETRY;
        }
    }

    @Override
    public final void onBidTokenCollected(String token) {
        // Logs the token at debug level and hands it unchanged to the signal callbacks as success.
        Log.d(VungleMediationAdapter.TAG, "Liftoff Monetize bidding token=" + token);
        ((SignalCallbacks) this.target).onSuccess(token);
    }

    @Override
    public final void onBidTokenError(String message) {
        // Every token error reports the same AdError, code 108 in the adapter's domain, and it is
        // also logged as a warning.
        AdError adError = new AdError(108, "Liftoff Monetize returned an empty bid token.", "com.google.ads.mediation.vungle");
        Log.w(VungleMediationAdapter.TAG, adError.toString());
        ((SignalCallbacks) this.target).onFailure(adError);
    }

    @Override
    public final void onError(Exception exception) {
        // Failure stores an empty rate list for the current tab and hands over the screen's
        // refresh runnable, the same call that onSuccess makes.
        InternationalRates internationalRates = (InternationalRates) this.target;
        RatesManager ratesManager = internationalRates.rateRepository;
        boolean isCallTab = internationalRates.isCallTab;
        RatesRunnable ratesRunnable = internationalRates.refreshRunnable;
        ratesManager.getClass();
        ratesManager.storeRates(isCallTab, new ArrayList(), ratesRunnable);
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // The analytics label is "set_greeting_4_" followed by the description of the throwable.
        String label = Strings.describe(throwable, new StringBuilder("set_greeting_4_"));
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, label);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The analytics suffix tells the outcomes apart: 1 is a successful reply with no body, 2
        // is a non-success status, and 3 is any exception. Exceptions from reading the body, JSON
        // parsing, a missing "result" key and the handler itself all count as 3.
        try {
            if (response.isSuccessful()) {
                ResponseBody responseBody = (ResponseBody) response.body();
                if (responseBody != null) {
                    // A body of {"result":"ok"} reaches the handler as "set_greeting_ok".
                    String result = "set_greeting_".concat(new JSONObject(responseBody.string()).getString("result"));
                    ((GreetingHandler) this.target).onGreetingResult(result);
                } else {
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "set_greeting_1_");
                }
            } else {
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, "set_greeting_2_");
            }
        } catch (Exception exception) {
            String label = ExceptionFormatter.describe(exception, new StringBuilder("set_greeting_3_"));
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException, label);
        }
    }

    @Override
    public final void onSuccess() {
        // Success also stores an empty list for the current tab with the screen's refresh
        // runnable.
        InternationalRates internationalRates = (InternationalRates) this.target;
        RatesManager ratesManager = internationalRates.rateRepository;
        boolean isCallTab = internationalRates.isCallTab;
        RatesRunnable ratesRunnable = internationalRates.refreshRunnable;
        ratesManager.getClass();
        ratesManager.storeRates(isCallTab, new ArrayList(), ratesRunnable);
    }

    @Override
    public final void postPrimaryTask() {
        ApiService apiService = (ApiService) this.target;
        // Posts a CheckoutSummary with variant 0 to the service's handler; postSecondaryTask posts
        // variant 1 the same way.
        apiService.handler.post(new CheckoutSummary(apiService, 0));
    }

    @Override
    public final void onLoadCancelled(PhoneNumber phoneNumber, long startTime, long endTime, boolean released) {
        // Neither type does anything on cancellation.
        switch (this.type) {
            case 6:
                return;
            default:
                return;
        }
    }

    @Override
    public final RetrofitClient outputFor(int trackId, int trackType) {
        // trackId indexes the wrapper list directly and trackType is not consulted. An id outside
        // the list throws IndexOutOfBoundsException, and a null wrapper throws
        // NullPointerException before its output is read.
        ContactFilter wrapper = (ContactFilter) ((ApiService) this.target).wrappers.get(trackId);
        wrapper.getClass();
        return wrapper.output;
    }

    @Override
    public final FileChannel openChannel() throws FileNotFoundException {
        // Each call opens a new stream on the target file, and a missing file surfaces as
        // FileNotFoundException.
        return new FileInputStream((File) this.target).getChannel();
    }

    @Override
    public final void onLoadDone(PhoneNumber phoneNumber, long startTime, long endTime) {
        switch (this.type) {
            case 6:
                DelegateHolder delegateHolder = (DelegateHolder) this.target;
                boolean ready;
                // The ready flag is read under Tracker.lock so this thread sees the value
                // published by whoever sets it.
                synchronized (Tracker.lock) {
                    ready = Tracker.ready;
                }
                // Not being ready is handled like the type-6 load failure, logged with an
                // IOException that wraps a ConcurrentModificationException, followed by a refresh
                // of the delegate.
                if (!ready) {
                    IOException timeError = new IOException(new ConcurrentModificationException());
                    AppLogger appLogger = (AppLogger) delegateHolder.delegate;
                    Tracker.warn("DashMediaSource", "Failed to resolve time offset.", timeError);
                    appLogger.refresh(true);
                    return;
                }
                delegateHolder.resetPlaybackPosition();
                return;
            default:
                Logger loadable = (Logger) phoneNumber;
                ApiService apiService = (ApiService) this.target;
                long bufferedPosition = apiService.bufferedPositionUs();
                ArrayList wrappers = apiService.wrappers;
                // A non-zero buffered position means data arrived. The wrapper whose loadable is
                // this same object, matched by identity, is finished and the client state is set
                // to 1.
                if (bufferedPosition != 0) {
                    for (int i = 0; i < wrappers.size(); i++) {
                        ContactFilter wrapper = (ContactFilter) wrappers.get(i);
                        if (wrapper.info.loadable == loadable) {
                            wrapper.finish();
                            break;
                        }
                    }
                    apiService.client.state = 1;
                    return;
                }
                // Nothing buffered on UDP triggers the switch to TCP; nothing buffered when
                // already on TCP does nothing.
                if (!apiService.usingTcp) {
                    ApiService.retryWithTcp(apiService);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final InsetValues onInsetsChanged(View view, InsetValues insets) {
        // Only the left, top and right insets are copied onto the layout before it reapplies them,
        // and the insets are returned unchanged.
        InsetAwareLayout insetAwareLayout = (InsetAwareLayout) this.target;
        insetAwareLayout.leftInset = insets.leftInset();
        insetAwareLayout.topInset = insets.topInset();
        insetAwareLayout.rightInset = insets.rightInset();
        insetAwareLayout.applyInsets();
        return insets;
    }

    @Override
    public final void postSecondaryTask() {
        ApiService apiService = (ApiService) this.target;
        apiService.handler.post(new CheckoutSummary(apiService, 1));
    }

    /**
     * The null check comes first, so an absent field d gives false instead of a
     * NullPointerException.
     */
    public final boolean isConnected() {
        zabv connection = ((zaaz) this.target).d;
        return connection != null && connection.i();
    }

    public ListenerAdapter(RegistryKey config, ModuleConfig screen) {
        // Type 3 targets a HybridDispatcher built from a registry entry for CountryListBuilder,
        // with the screen set as the entry's config.
        this.type = 3;
        RegistryEntry spec = new RegistryEntry(CountryListBuilder.class, 1);
        spec.config = screen;
        this.target = new HybridDispatcher(spec, config, screen);
    }

    /** The survey tracker's callback for the request payload of screen; it only keeps both. */
    public ListenerAdapter(data.Payload payload, ui.Screen screen) {
        // The target is a two-element array holding the payload first and the screen second.
        this.type = 30;
        this.target = new Object[]{payload, screen};
    }

    public ListenerAdapter(ConfidenceBucketFilter filter) {
        // Type 22 targets a built AudioAttributes with unknown content type, no flags and media
        // usage.
        this.type = 22;
        AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).setFlags(0).setUsage(AudioAttributes.USAGE_MEDIA);
        int sdkInt = DeviceInfo.SDK_INT;
        // The two version checks are independent, so on SDK 32 and above both helper setters run,
        // the API-29 one first.
        if (sdkInt >= 29) {
            AudioAttributesApi29.set(builder, 1);
        }
        if (sdkInt >= 32) {
            AudioAttributesApi32.set(builder, 0);
        }
        this.target = builder.build();
    }

    public ListenerAdapter(CameraDevice cameraDevice, Handler handler) {
        this.type = 29;
        // From API 28 a null camera device fails at once through requireNonNull; on older versions
        // the device and handler are wrapped without a check.
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new CameraDeviceApi28(Objects.requireNonNull(cameraDevice), null);
        } else {
            this.target = new CameraDeviceBase(cameraDevice, new DataSubScreen(handler));
        }
    }

    public ListenerAdapter(int type) {
        this.type = type;
        // Allocates a fresh target for the listed types. Type 4 gets the four-byte buffer used by
        // updateDigest, type 23 the reader used by parse, and type 12 leaves target null. Any
        // other value, including 0 and 6, takes the default branch.
        switch (type) {
            case 4:
                this.target = ByteBuffer.allocate(4);
                return;
            case 9:
                this.target = new BoundedStore(7);
                return;
            case 12:
                return;
            case 16:
                this.target = new ThreadLocal();
                return;
            case 18:
                this.target = new ArrayList();
                return;
            case 20:
                this.target = new ConcurrentHashMap();
                return;
            case 23:
                this.target = new AccountUtils();
                return;
            default:
                // Ensure the configured target class matches and a unique target name is set
                CameraConfigBuilder options = CameraConfigBuilder.create();
                this.target = options;
                ConfigKey targetClassOption = TargetConfigKeys.TARGET_CLASS;
                Object targetName = null;
                Object targetClass = null;
                try {
                    // An IllegalArgumentException from retrieve is treated as the option being
                    // absent.
                    targetClass = options.retrieve(targetClassOption);
                } catch (IllegalArgumentException ignored) {
                }
                Class configuredClass = (Class) targetClass;
                // A target class already set to anything other than CaptureTarget makes
                // construction fail.
                if (configuredClass != null && !configuredClass.equals(CaptureTarget.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                }
                CameraConfigBuilder builder = (CameraConfigBuilder) this.target;
                builder.insert(TargetConfigKeys.TARGET_CLASS, CaptureTarget.class);
                ConfigKey targetNameOption = TargetConfigKeys.TARGET_NAME;
                try {
                    targetName = builder.retrieve(targetNameOption);
                } catch (IllegalArgumentException ignored) {
                }
                // A name that is already set is kept. Otherwise a unique one is made from
                // CaptureTarget's canonical name, a hyphen and a random UUID.
                if (targetName == null) {
                    String name = CaptureTarget.class.getCanonicalName() + "-" + UUID.randomUUID();
                    builder.insert(TargetConfigKeys.TARGET_NAME, name);
                }
                return;
        }
    }
}
