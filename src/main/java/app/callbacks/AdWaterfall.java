/*
 * Holds six loosely typed fields whose meaning depends on which constructor filled them. Each
 * method casts them to the types it expects, so a method only works on an instance built by the
 * matching constructor. The RequestInfo/HttpRequest constructor reads an HTTP response, parses it
 * as JSON, records the status and headers, and checks an HMAC signature. The AnalyticsComponent
 * constructor tracks one ad waterfall, whose attempts, failures and final outcome are logged
 * through nextAttempt, onLoadFailed, onLoadSuccess and finish. The no-argument and CaptureSettings
 * constructors back a mutable capture-settings builder used by addCallback, mergeSettings and
 * buildSettings.
 */
package app.callbacks;

import android.util.ArrayMap;

import app.io.StreamCopyTask;

import camera.CameraCaptureCallback;
import app.callbacks2.CameraConfig;
import camera.CaptureSettings;
import app.callbacks2.ConfigKey;
import camera.MutableOptions;
import camera.MutableTags;
import camera.Options;
import camera.Tags;

import com.pelrenor.app.db.HttpRequest;

import config.AppSettings;

import core.io.IoErrors;
import core.verify.SignatureMismatchException;

import events.EventCallbacks;

import holders.TargetHolder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import providers.ResultProvider;

import records.FailureRecord;
import records.RecordTarget;
import records.ResultRecord;

import results.Result;
import results.ResultBuilder;
import results.ResultSource;

import streams.RequestOutputStream;

import support.RequestInfo;

import util.HmacSigner;

public final class AdWaterfall implements ResultBuilder {

    /**
     * Holds the RequestInfo, the AnalyticsComponent to log under, or a HashSet of capture
     * elements, depending on the constructor.
     */
    public Object component;
    /**
     * Holds the raw response body, the label written after f=, or the MutableOptions of the
     * settings builder.
     */
    public Object slot;
    /**
     * Holds the HTTP status code, the waterfall's attempt counter, or the capture type.
     */
    public int loadAttempts;
    /**
     * Holds the response header map, the label written after sf=, or the list of capture
     * callbacks.
     */
    public Object banner;
    /**
     * True when the response had status 200 and passed the signature check, when the waterfall has
     * finished, or when the capture settings are enabled.
     */
    public boolean loaded;
    /**
     * Holds the parsed response JSON, the base-36 waterfall id, or the capture tags.
     */
    public Object sequence;

    public AdWaterfall(RequestInfo info, HttpRequest request) {
        try {
            this.component = info;
            // release the request body stream before reading the response
            OutputStream output = (RequestOutputStream) request.outputStream;
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
                // Nulling the field means the second close after the read only acts if a stream
                // was set on the request again in between.
                request.outputStream = null;
            }
            // getHeaderFieldInt returns -1 when the header is missing or not a number. Only a
            // positive length presizes the buffer, so 0 or -1 fall back to the default capacity.
            int contentLength = request.getConnection().getHeaderFieldInt("Content-Length", -1);
            ByteArrayOutputStream stream = contentLength > 0 ? new ByteArrayOutputStream(contentLength)
                    : new ByteArrayOutputStream();
            String body;
            try {
                BufferedInputStream input = request.getBufferedInputStream();
                new StreamCopyTask(request, input, input, stream, 4).call();
                // An IOException from the copy or the decoding is wrapped as a runtime exception
                // and lands in the outer catch, which leaves loaded false.
                body = stream.toString("utf-8");
            } catch (IOException e) {
                throw new IoErrors.IoRuntimeException(e);
            }
            slot = body;
            // A null or empty body becomes an empty JSONObject, for which verifySignature finds no
            // sig and returns true. A body that is not JSON throws JSONException into the outer
            // catch.
            if (body != null && !body.isEmpty()) {
                sequence = new JSONObject(body);
            } else {
                sequence = new JSONObject();
            }
            // Only exactly 200 counts as loaded, so a 204, for example, does not.
            loaded = 200 == request.getResponseCode();
            output = (RequestOutputStream) request.outputStream;
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
                request.outputStream = null;
            }
            this.banner = request.getConnection().getHeaderFields();
            loadAttempts = request.getResponseCode();
            // verifySignature removes sig from the stored JSON, so after a check sequence no
            // longer contains it. A false result is turned into an exception, and the catch below
            // handles it like any other failure.
            if (!verifySignature()) {
                throw new SignatureMismatchException("Couldn't verify signature for response - " + ((JSONObject) sequence).toString());
            }
        } catch (Exception e) {
            // Every failure here, including a signature mismatch, is logged with the request name
            // and leaves loaded false. Fields assigned before the failure keep their values.
            AnalyticsLogger.warn(info.name + " " + e.getMessage(), null);
            loaded = false;
        }
    }

    public AdWaterfall(AnalyticsComponent component, String slot, String banner) {
        this.component = component;
        this.slot = slot;
        this.banner = banner;
        // time-based id plus a 12-bit sequence number, both in base 36
        this.sequence = Long.toString(System.currentTimeMillis(), 36)
                + Integer.toString(AnalyticsLogger.sequence.getAndIncrement() & 0xfff, 36);
        // nextAttempt returns this counter and then increments it, so the first attempt is
        // numbered 0.
        this.loadAttempts = 0;
        // Stays false until finish runs; finish and onLoadSuccess check it so the outcome is
        // logged only once.
        this.loaded = false;
    }

    public AdWaterfall() {
        component = new HashSet<>();
        slot = MutableOptions.create();
        loadAttempts = -1;
        banner = new ArrayList<>();
        loaded = false;
        sequence = MutableTags.create();
    }

    public AdWaterfall(CaptureSettings settings) {
        Set elements = new HashSet<>();
        component = elements;
        slot = MutableOptions.create();
        loadAttempts = -1;
        ArrayList callbacks = new ArrayList<>();
        banner = callbacks;
        loaded = false;
        this.sequence = MutableTags.create();
        elements.addAll(settings.elements);
        // Replaces the empty options created a few lines above with options built from the
        // settings.
        slot = MutableOptions.from(settings.options);
        loadAttempts = settings.type;
        callbacks.addAll(settings.callbacks);
        loaded = settings.enabled;
        Tags tags = settings.tags;
        // Copies the tags entry by entry into a new ArrayMap instead of sharing settings.tags.map.
        ArrayMap map = new ArrayMap<>();
        for (String key : (Set<String>) tags.map.keySet()) {
            map.put(key, tags.get(key));
        }
        this.sequence = new MutableTags(map);
    }

    /**
     * Leaves every field at its Java default: null objects, 0 and false.
     */
    public AdWaterfall(int variant) {
    }

    @Override
    public Result buildResult() {
        // Expects sequence to be a ResultProvider, component a RecordTarget, banner a TargetHolder
        // and slot a ResultSource. A null provider yields a null result.
        ResultProvider provider = (ResultProvider) this.sequence;
        FailureRecord failure = null;
        Result result;
        if (provider != null) {
            result = provider.get();
        } else {
            result = null;
        }
        int code = loadAttempts;
        RecordTarget target = (RecordTarget) this.component;
        // A failure record is attached only when not loaded and a result exists. It targets the
        // holder's target when a holder is set, throwing if that target is null, and otherwise the
        // component target.
        if (!loaded && result != null) {
            TargetHolder holder = (TargetHolder) this.banner;
            failure = holder != null ? new FailureRecord(Objects.requireNonNull((RecordTarget) holder.target))
                    : new FailureRecord(target);
        }
        return new ResultRecord(target, result, ((ResultSource) slot).get(), failure, code);
    }

    public void addCallback(CameraCaptureCallback callback) {
        ArrayList callbacks = (ArrayList) this.banner;
        // Duplicates by equals are rejected, so each callback appears at most once in the list.
        if (callbacks.contains(callback)) {
            throw new IllegalArgumentException("duplicate camera capture callback");
        }
        callbacks.add(callback);
    }

    public void mergeSettings(CameraConfig settings) {
        for (ConfigKey key : (Set<ConfigKey>) settings.keys()) {
            Options options = (MutableOptions) this.slot;
            Object stored = null;
            try {
                // An IllegalArgumentException from get is treated as an absent key, which leaves
                // stored null.
                stored = options.get(key);
            } catch (IllegalArgumentException e) {
            }
            Object incoming = settings.get(key);
            if (stored instanceof EventCallbacks) {
                // merge into the existing list instead of replacing it
                EventCallbacks existing = (EventCallbacks) stored;
                // The stored entry and its priority stay in place, because continue skips the put
                // below.
                EventCallbacks added = (EventCallbacks) incoming;
                List list = Collections.unmodifiableList(new ArrayList<>(added.items));
                existing.items.addAll(list);
                continue;
            }
            if (incoming instanceof EventCallbacks) {
                // store a copy so later merges don't touch the caller's list
                EventCallbacks source = (EventCallbacks) incoming;
                EventCallbacks copy = EventCallbacks.create();
                List list = Collections.unmodifiableList(new ArrayList<>(source.items));
                copy.items.addAll(list);
                incoming = copy;
            }
            ((MutableOptions) this.slot).put(key, settings.priority(key), incoming);
        }
    }

    public CaptureSettings buildSettings() {
        HashSet elements = (HashSet) this.component;
        ArrayList list = new ArrayList<>(elements);
        Options options = Options.copyOf((MutableOptions) slot);
        int type = loadAttempts;
        // The callbacks list is handed to the new CaptureSettings as the same object, while
        // elements and tags are put into new collections here.
        ArrayList callbacks = (ArrayList) this.banner;
        boolean enabled = this.loaded;
        Tags tags = (MutableTags) this.sequence;
        ArrayMap map = new ArrayMap<>();
        for (String key : (Set<String>) tags.map.keySet()) {
            map.put(key, tags.get(key));
        }
        Tags copy = new Tags(map);
        return new CaptureSettings(list, options, type, callbacks, enabled, copy);
    }

    public String describe(String networkName, int floorIndex, Integer errorCode) {
        StringBuilder builder = new StringBuilder();
        // Casts slot, sequence and banner to String, so this needs the waterfall constructor. With
        // slot home, id abc, floor 2, source net, banner x and code 3 it returns
        // f=home|wf=abc|fl=2|src=net|sf=x|code=3. A null code drops the last part.
        builder.append("f=").append((String) this.slot);
        builder.append("|wf=").append((String) this.sequence);
        builder.append("|fl=").append(floorIndex);
        builder.append("|src=").append(networkName);
        builder.append("|sf=").append((String) this.banner);
        if (errorCode != null) {
            builder.append("|code=").append(errorCode);
        }
        return builder.toString();
    }

    /**
     * Checks the response's "sig" field; a missing signature or a failed check is accepted.
     */
    public boolean verifySignature() {
        JSONObject json = (JSONObject) this.sequence;
        try {
            String signature;
            if (json.has("sig")) {
                signature = json.getString("sig");
            } else {
                signature = null;
            }
            // An empty sig is handled like a missing one and passes.
            if (signature != null && signature.length() > 0) {
                // The HMAC key is itself an HMAC of the configured key seed, and that key then
                // signs the JSON text.
                String key = HmacSigner.sign(AppSettings.current.keySeed, "YOUR_SIGNING_KEY");
                // sig is removed before signing so the signed text is the response without it.
                // This also changes the stored JSON.
                json.remove("sig");
                // The comparison ignores case, so the same digest in upper or lower case matches.
                return HmacSigner.sign(json.toString(), key).equalsIgnoreCase(signature);
            }
            return true;
        } catch (JSONException | NoSuchAlgorithmException | InvalidKeyException e) {
            AnalyticsLogger.error(e.getMessage(), e);
            // These exceptions are logged and the method returns true.
            return true;
        }
    }

    public int nextAttempt(String floor) {
        // Returns the value before the increment: with loadAttempts 0 it logs fl=0, returns 0 and
        // leaves 1. The floor argument is written after src=.
        int attempt = this.loadAttempts;
        this.loadAttempts = attempt + 1;
        AnalyticsLogger.getInstance().logEventWithLabel((AnalyticsComponent) this.component,
                AnalyticsEvent.adLoadAttempt, this.describe(floor, attempt, null));
        return attempt;
    }

    public void finishExhausted() {
        this.finish("exhausted");
    }

    public void onLoadFailed(int floorIndex, int errorCode, String tier) {
        // The tier string is logged after src= and the floor index after fl=.
        AnalyticsLogger.getInstance().logEventWithLabel((AnalyticsComponent) this.component,
                AnalyticsEvent.adLoadFailed, this.describe(tier, floorIndex, errorCode));
    }

    public void finish(String result) {
        // Only the first call logs; later calls from onLoadSuccess or finishExhausted do nothing.
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        AnalyticsComponent component = (AnalyticsComponent) this.component;
        AnalyticsEvent action = AnalyticsEvent.adWaterfallResult;
        StringBuilder builder = new StringBuilder("f=");
        builder.append((String) this.slot);
        builder.append("|wf=");
        builder.append((String) this.sequence);
        builder.append("|sf=");
        builder.append((String) this.banner).append("|result=").append(result).append("|floors=");
        // floors= reports the attempt counter, so after two nextAttempt calls it reads floors=2.
        logger.logEventWithLabel(component, action, builder.append(this.loadAttempts).toString());
    }

    public void onLoadSuccess(int adFloor, String networkName) {
        // Once the waterfall has finished, a late success is neither logged nor reported.
        if (this.loaded) {
            return;
        }
        AnalyticsLogger.getInstance().logEventWithLabel((AnalyticsComponent) this.component,
                AnalyticsEvent.adLoadSuccess, this.describe(networkName, adFloor, null));
        this.finish("filled");
    }
}
