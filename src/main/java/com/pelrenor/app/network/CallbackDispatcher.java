/*
 * Groups many unrelated callback interfaces behind one class whose final int kind, fixed at
 * construction, picks the behaviour. apply, fromBundle and handleRevenue branch on kind. apply
 * turns Pairs into values and converts subtitle cues to and from Bundles. fromBundle rebuilds
 * records, item bundles and playback segments. The remaining methods either delegate straight to
 * another class or do nothing, whatever the kind. The two createCall overloads build Retrofit
 * calls on ServerSideApi.apiService and do not read kind.
 */
package com.pelrenor.app.network;

import android.app.ApplicationExitInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.activity.result.ActivityResult;

import bundles.BundleParser;
import bundles.ItemInfo;
import bundles.ParsedResult;

import app.camera.Tracker;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.VoicemailMessage;
import com.meldarex.webrtc.lib.EglThread;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;

import components.ComponentFactory;

import functions.Consumer2;

import items.ItemsBundle;
import items.ItemsCollection;
import items.ReleasableHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import results.ActivityResultCallback;

import retrofit2.Call;

import segments.PlaybackSegment;
import segments.SegmentList;

public final class CallbackDispatcher implements CallFactoryWithFive, CallFactory, OnSuccessListener,
        OnFailureListener, ResponseErrorHandler, flags.FlagSetter, EglThread.ReleaseMonitor,
        ActivityResultCallback, Consumer2, modules.ModuleProvider, BundleParser,
        com.facebook.internal.n_2, ComponentFactory, mapping.FirestoreMapper {
    /**
     * This is the only state; it is final and is read by every branching method, so one instance
     * keeps the same behaviour for its whole life.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * A plain cast; any object that is not an ApplicationExitInfo throws ClassCastException.
     */
    public static ApplicationExitInfo toExitInfo(Object o) {
        return (ApplicationExitInfo) o;
    }

    /**
     * Six-argument request: the release of the expired number (user_release_expired_number);
     * unlike the five-argument query, kind plays no part.
     */
    @Override
    public Call createCall(String p1, String p2, String p3, String p4,
                                 String p5, String p6) {
        // The caller's p1 goes into the second slot, after an empty first argument, and p2 to p6
        // follow the fixed secret and platform strings in order.
        return ServerSideApi.apiService.releasePrireDex("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, p6);
    }

    @Override
    public Object apply(Object o) {
        // Kinds 14 and 15 return one half of a Pair, 23 and 24 convert cues, and every other kind
        // reads pair.first with a sentinel check.
        switch (kind) {
            case 14:
                return ((timing.Pair) o).first;
            case 15:
                return ((timing.Pair) o).second;
            case 23: {
                // Rebuilds a cue from its bundle form
                final Bundle bundle = (Bundle) o;
                // A missing text key gives a null cue text, and any stored spans are then ignored.
                final CharSequence charSequence = bundle.getCharSequence(subtitle.Cue.FIELD_TEXT);
                CharSequence charSequence2;
                if (charSequence != null) {
                    // Without a span list the text is used as it is; with one, the text is copied
                    // into a SpannableString so spans can be attached.
                    final ArrayList parcelableArrayList = bundle.getParcelableArrayList(subtitle.Cue.FIELD_SPANS);
                    if (parcelableArrayList != null) {
                        final SpannableString value = SpannableString.valueOf(charSequence);
                        for (final Object item : parcelableArrayList) {
                            final Bundle next = (Bundle) item;
                            final int start = next.getInt(subtitle.SpanBundler.FIELD_START);
                            final int end = next.getInt(subtitle.SpanBundler.FIELD_END);
                            final int spanFlags = next.getInt(subtitle.SpanBundler.FIELD_FLAGS);
                            // The type codes match the ones kind 24 writes: 1 annotation, 2 RGB, 3
                            // marker. A missing type reads as -1 and matches no case, so that span
                            // is skipped and the loop moves on.
                            switch (next.getInt(subtitle.SpanBundler.FIELD_TYPE, -1)) {
                                case 1:
                                    final Bundle bundle2 = next.getBundle(subtitle.SpanBundler.FIELD_BUNDLE);
                                    // requireNonNull makes a missing annotation value throw
                                    // NullPointerException instead of creating a span with null
                                    // text.
                                    value.setSpan(new subtitle.AnnotationSpan(
                                            Objects.requireNonNull(bundle2.getString(subtitle.AnnotationSpan.FIELD_VALUE)),
                                            bundle2.getInt(subtitle.AnnotationSpan.FIELD_POSITION)), start, end, spanFlags);
                                    continue;
                                case 2:
                                    final Bundle bundle3 = next.getBundle(subtitle.SpanBundler.FIELD_BUNDLE);
                                    value.setSpan(new subtitle.RgbSpan(
                                            bundle3.getInt(subtitle.RgbSpan.FIELD_RED),
                                            bundle3.getInt(subtitle.RgbSpan.FIELD_GREEN),
                                            bundle3.getInt(subtitle.RgbSpan.FIELD_BLUE)), start, end, spanFlags);
                                    continue;
                                case 3:
                                    value.setSpan(new subtitle.MarkerSpan(), start, end, spanFlags);
                                    continue;
                            }
                        }
                        charSequence2 = value;
                    } else {
                        charSequence2 = charSequence;
                    }
                }
                else {
                    charSequence2 = null;
                }

                // Both if/else blocks pass the value through unchanged, so an absent key simply
                // leaves the alignment null.
                final Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(subtitle.Cue.FIELD_TEXT_ALIGNMENT);
                Layout.Alignment textAlignment;
                if (alignment != null) {
                    textAlignment = alignment;
                }
                else {
                    textAlignment = null;
                }
                final Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(subtitle.Cue.FIELD_MULTI_ROW_ALIGNMENT);
                Layout.Alignment multiRowAlignment;
                if (alignment2 != null) {
                    multiRowAlignment = alignment2;
                }
                else {
                    multiRowAlignment = null;
                }

                // A bitmap stored directly is used first. Otherwise the PNG bytes written by kind
                // 24 are decoded, and the bitmap stays null when neither key is present.
                Bitmap bitmap = (Bitmap) bundle.getParcelable(subtitle.Cue.FIELD_BITMAP);
                if (bitmap == null) {
                    final byte[] byteArray = bundle.getByteArray(subtitle.Cue.FIELD_BITMAP_BYTES);
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    }
                    else {
                        bitmap = null;
                    }
                }

                float line;
                int lineType;
                // Line and line type are read only as a pair. If, for example, line is 0.5 but the
                // type key is missing, line becomes -3.4028235E38f and the type becomes
                // Integer.MIN_VALUE.
                if (bundle.containsKey(subtitle.Cue.FIELD_LINE) && bundle.containsKey(subtitle.Cue.FIELD_LINE_TYPE)) {
                    line = bundle.getFloat(subtitle.Cue.FIELD_LINE);
                    lineType = bundle.getInt(subtitle.Cue.FIELD_LINE_TYPE);
                }
                else {
                    line = -3.4028235E38f;
                    lineType = Integer.MIN_VALUE;
                }
                // Anchor, position and position anchor are each read on their own and take the
                // same absent values when their key is missing.
                final int lineAnchor = bundle.containsKey(subtitle.Cue.FIELD_LINE_ANCHOR)
                        ? bundle.getInt(subtitle.Cue.FIELD_LINE_ANCHOR) : Integer.MIN_VALUE;
                final float position = bundle.containsKey(subtitle.Cue.FIELD_POSITION)
                        ? bundle.getFloat(subtitle.Cue.FIELD_POSITION) : -3.4028235E38f;
                final int positionAnchor = bundle.containsKey(subtitle.Cue.FIELD_POSITION_ANCHOR)
                        ? bundle.getInt(subtitle.Cue.FIELD_POSITION_ANCHOR) : Integer.MIN_VALUE;

                float textSize;
                int textSizeType;
                // Text size follows the same pairing rule as line: both keys must be present, or
                // both fields take the absent values.
                if (bundle.containsKey(subtitle.Cue.FIELD_TEXT_SIZE) && bundle.containsKey(subtitle.Cue.FIELD_TEXT_SIZE_TYPE)) {
                    textSize = bundle.getFloat(subtitle.Cue.FIELD_TEXT_SIZE);
                    textSizeType = bundle.getInt(subtitle.Cue.FIELD_TEXT_SIZE_TYPE);
                }
                else {
                    textSize = -3.4028235E38f;
                    textSizeType = Integer.MIN_VALUE;
                }
                final float width = bundle.containsKey(subtitle.Cue.FIELD_WIDTH)
                        ? bundle.getFloat(subtitle.Cue.FIELD_WIDTH) : -3.4028235E38f;
                final float size = bundle.containsKey(subtitle.Cue.FIELD_SIZE)
                        ? bundle.getFloat(subtitle.Cue.FIELD_SIZE) : -3.4028235E38f;

                int windowColor;
                boolean hasWindowColor;
                // When the key is absent, the colour falls back to -16777216 and hasWindowColor
                // stays false, which forces the enabled flag below to false.
                if (bundle.containsKey(subtitle.Cue.FIELD_WINDOW_COLOR)) {
                    windowColor = bundle.getInt(subtitle.Cue.FIELD_WINDOW_COLOR);
                    hasWindowColor = true;
                }
                else {
                    windowColor = -16777216;
                    hasWindowColor = false;
                }
                // The color only counts as enabled when the flag is set as well
                final boolean windowColorEnabled = bundle.getBoolean(subtitle.Cue.FIELD_WINDOW_COLOR_ENABLED, false) && hasWindowColor;
                final int edgeColor = bundle.containsKey(subtitle.Cue.FIELD_EDGE_COLOR)
                        ? bundle.getInt(subtitle.Cue.FIELD_EDGE_COLOR) : Integer.MIN_VALUE;
                // Unlike the other floats, a missing shear defaults to 0.0f rather than
                // -3.4028235E38f.
                final float shear = bundle.containsKey(subtitle.Cue.FIELD_SHEAR)
                        ? bundle.getFloat(subtitle.Cue.FIELD_SHEAR) : 0.0f;
                // The constructor takes textSizeType before textSize and windowColorEnabled before
                // windowColor, which is not the order they were read, so check the order when
                // changing arguments.
                return new subtitle.Cue(charSequence2, textAlignment, multiRowAlignment, bitmap, line, lineType,
                        lineAnchor, position, positionAnchor, textSizeType, textSize, width, size,
                        windowColorEnabled, windowColor, edgeColor, shear);
            }
            case 24: {
                // Writes the cue and its spans into a bundle
                final subtitle.Cue cue = (subtitle.Cue) o;
                final Bitmap bitmap2 = cue.bitmap;
                final Bundle bundle4 = new Bundle();
                final CharSequence text = cue.text;
                if (text != null) {
                    bundle4.putCharSequence(subtitle.Cue.FIELD_TEXT, text);
                    // Spans are collected only when the text is Spanned; plain text is written on
                    // its own.
                    if (text instanceof Spanned) {
                        final Spanned spanned = (Spanned) text;
                        final ArrayList list = new ArrayList();
                        // Each span class is written with its own type code, 1, 2 or 3, through
                        // toSpanBundle; marker spans carry no extra bundle and pass null.
                        for (final subtitle.AnnotationSpan annotationSpan : spanned.getSpans(0, spanned.length(), subtitle.AnnotationSpan.class)) {
                            final Bundle spanBundle = new Bundle();
                            spanBundle.putString(subtitle.AnnotationSpan.FIELD_VALUE, annotationSpan.value);
                            spanBundle.putInt(subtitle.AnnotationSpan.FIELD_POSITION, annotationSpan.position);
                            list.add(subtitle.SpanBundler.toSpanBundle(spanned, annotationSpan, 1, spanBundle));
                        }
                        for (final subtitle.RgbSpan rgbSpan : spanned.getSpans(0, spanned.length(), subtitle.RgbSpan.class)) {
                            final Bundle spanBundle = new Bundle();
                            spanBundle.putInt(subtitle.RgbSpan.FIELD_RED, rgbSpan.red);
                            spanBundle.putInt(subtitle.RgbSpan.FIELD_GREEN, rgbSpan.green);
                            spanBundle.putInt(subtitle.RgbSpan.FIELD_BLUE, rgbSpan.blue);
                            list.add(subtitle.SpanBundler.toSpanBundle(spanned, rgbSpan, 2, spanBundle));
                        }
                        for (final subtitle.MarkerSpan markerSpan : spanned.getSpans(0, spanned.length(), subtitle.MarkerSpan.class)) {
                            list.add(subtitle.SpanBundler.toSpanBundle(spanned, markerSpan, 3, null));
                        }
                        // An empty list is not written, and the reader then keeps the text without
                        // spans.
                        if (!list.isEmpty()) {
                            bundle4.putParcelableArrayList(subtitle.Cue.FIELD_SPANS, list);
                        }
                    }
                }
                // Every remaining field is written unconditionally, including absent values. On
                // reading back, every key is therefore present, so for example hasWindowColor is
                // true and only the stored enabled flag decides.
                bundle4.putSerializable(subtitle.Cue.FIELD_TEXT_ALIGNMENT, cue.textAlignment);
                bundle4.putSerializable(subtitle.Cue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                bundle4.putFloat(subtitle.Cue.FIELD_LINE, cue.line);
                bundle4.putInt(subtitle.Cue.FIELD_LINE_TYPE, cue.lineType);
                bundle4.putInt(subtitle.Cue.FIELD_LINE_ANCHOR, cue.lineAnchor);
                bundle4.putFloat(subtitle.Cue.FIELD_POSITION, cue.position);
                bundle4.putInt(subtitle.Cue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
                bundle4.putInt(subtitle.Cue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType);
                bundle4.putFloat(subtitle.Cue.FIELD_TEXT_SIZE, cue.textSize);
                bundle4.putFloat(subtitle.Cue.FIELD_WIDTH, cue.width);
                bundle4.putFloat(subtitle.Cue.FIELD_SIZE, cue.size);
                bundle4.putBoolean(subtitle.Cue.FIELD_WINDOW_COLOR_ENABLED, cue.windowColorEnabled);
                bundle4.putInt(subtitle.Cue.FIELD_WINDOW_COLOR, cue.windowColor);
                bundle4.putInt(subtitle.Cue.FIELD_EDGE_COLOR, cue.edgeColor);
                bundle4.putFloat(subtitle.Cue.FIELD_SHEAR, cue.shear);
                // The bitmap is always written as PNG bytes and never as a parcelable. checkState
                // fails if compress returns false, and PNG ignores the quality value of 0 because
                // it is lossless.
                if (bitmap2 != null) {
                    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    util.Checks.checkState(bitmap2.compress(Bitmap.CompressFormat.PNG, 0, stream));
                    bundle4.putByteArray(subtitle.Cue.FIELD_BITMAP_BYTES, stream.toByteArray());
                }
                return bundle4;
            }
            default: {
                // If pair.first equals -9223372036854775807L the result is 0L; any other value,
                // such as 5000L, is returned unchanged as a boxed Long.
                final timing.Pair pair = (timing.Pair) o;
                final long longValue = pair.first;
                if (longValue == -9223372036854775807L) {
                    return 0L;
                }
                return longValue;
            }
        }
    }

    @Override
    public void handleRevenue(JSONObject json) {
        // Kind 4 ignores the JSON. Every other kind reads voice_mail_url; optString yields an
        // empty string for a missing key, so nothing is recorded in that case.
        switch (kind) {
            case 4:
                break;
            default: {
                final String optString = json.optString("voice_mail_url");
                if (optString.contains("https:/")) {
                    logging.Logger2.record(UserInfo.instance, "voicemail_audio_url", optString);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onCleanup(audio.AudioCleanup audioCleanup) {
        audioCleanup.clean();
    }

    @Override
    public modules.Module[] createModules() {
        // Each call returns a new one-element array holding a fresh DefaultModule.
        return new modules.Module[]{new defaults.DefaultModule()};
    }

    @Override
    public ParsedResult fromBundle(Bundle b) {
        ParsedResult parsedResult;
        // Kind 17 builds a ByteRecord, 21 an ItemsBundle, 22 an ItemsCollection and 26 a
        // SegmentList; any other kind, including 7, builds a PlaybackSegment.
        switch (kind) {
            case 17:
                // Missing ints default to -1, while a missing byte array is passed on as null.
                parsedResult = new records.ByteRecord(
                        b.getInt(records.ByteRecord.KEY_FIRST, -1),
                        b.getInt(records.ByteRecord.KEY_SECOND, -1),
                        b.getInt(records.ByteRecord.KEY_THIRD, -1),
                        b.getByteArray(records.ByteRecord.KEY_BYTES));
                break;
            case 21: {
                final ArrayList parcelableArrayList = b.getParcelableArrayList(ItemsBundle.KEY_ITEMS);
                collect.ItemList list;
                // A missing list becomes the shared EMPTY list, and a missing name becomes an
                // empty string, so the ItemsBundle never receives null for either.
                if (parcelableArrayList == null) {
                    list = collect.ArrayItemList.EMPTY;
                }
                else {
                    list = Tracker.toList(ItemInfo.CREATOR, parcelableArrayList);
                }
                parsedResult = new ItemsBundle(b.getString(ItemsBundle.KEY_NAME, ""), (ItemInfo[]) list.toArray(new ItemInfo[0]));
                break;
            }
            case 22: {
                final ArrayList parcelableArrayList2 = b.getParcelableArrayList(ItemsCollection.KEY_ITEMS);
                // Without a list the no-argument constructor is used instead of an empty array.
                if (parcelableArrayList2 == null) {
                    parsedResult = new ItemsCollection();
                    break;
                }
                parsedResult = new ItemsCollection((ItemsBundle[]) Tracker.toList(ItemsBundle.CREATOR, parcelableArrayList2).toArray(new ItemsBundle[0]));
                break;
            }
            case 26: {
                final ArrayList parcelableArrayList3 = b.getParcelableArrayList(SegmentList.KEY_SEGMENTS);
                PlaybackSegment[] array;
                if (parcelableArrayList3 == null) {
                    array = new PlaybackSegment[0];
                }
                else {
                    // Each list element must be a Bundle and is turned into a segment through
                    // PlaybackSegment.CREATOR, keeping list order.
                    array = new PlaybackSegment[parcelableArrayList3.size()];
                    for (int i = 0; i < parcelableArrayList3.size(); ++i) {
                        array[i] = (PlaybackSegment) PlaybackSegment.CREATOR.fromBundle((Bundle)parcelableArrayList3.get(i));
                    }
                }
                // Missing keys default to start 0, duration -9223372036854775807L (the same value
                // the default apply branch maps to 0) and flags 0.
                parsedResult = new SegmentList(array, b.getLong(SegmentList.KEY_START, 0L), b.getLong(SegmentList.KEY_DURATION, -9223372036854775807L), b.getInt(SegmentList.KEY_FLAGS, 0));
                break;
            }
            default: {
                // Primitive getters return 0 or false for missing keys, and missing arrays are
                // replaced with empty ones, so the constructor never gets a null array.
                final long time = b.getLong(PlaybackSegment.KEY_TIME);
                final int count = b.getInt(PlaybackSegment.KEY_COUNT);
                final int originalCount = b.getInt(PlaybackSegment.KEY_ORIGINAL_COUNT);
                final ArrayList uris = b.getParcelableArrayList(PlaybackSegment.KEY_URIS);
                final int[] states = b.getIntArray(PlaybackSegment.KEY_STATES);
                final long[] durations = b.getLongArray(PlaybackSegment.KEY_DURATIONS);
                final long offset = b.getLong(PlaybackSegment.KEY_OFFSET);
                final boolean flag = b.getBoolean(PlaybackSegment.KEY_FLAG);
                parsedResult = new PlaybackSegment(time, count, originalCount,
                        states == null ? new int[0] : states,
                        uris == null ? new Uri[0] : (Uri[]) uris.toArray(new Uri[0]),
                        durations == null ? new long[0] : durations, offset, flag);
                break;
            }
        }
        return parsedResult;
    }

    @Override
    public Object toFirestore(ContactInboxDao contactInboxDao) {
        return FirestoreRegistrar.a(contactInboxDao);
    }

    @Override
    public void i(boolean b) {
        // Both branches set Toggle.enabled to b under the same guard: nothing happens when
        // CrashGuard blocks the class, and any Throwable is reported rather than rethrown.
        if (b) {
            if (!safety.CrashGuard.isBlocked(toggles.Toggle.class)) {
                try {
                    toggles.Toggle.enabled.set(true);
                } catch (Throwable e) {
                    safety.CrashGuard.report(toggles.Toggle.class, e);
                }
            }
        }
        else {
            if (!safety.CrashGuard.isBlocked(toggles.Toggle.class)) {
                try {
                    toggles.Toggle.enabled.set(false);
                } catch (Throwable e) {
                    safety.CrashGuard.report(toggles.Toggle.class, e);
                }
            }
        }
    }

    /**
     * Five-argument variant: the verification channels state (the account request takes six).
     */
    @Override
    public Call createCall(String p1, String p2, String p3, String p4,
                                 String p5) {
        // Unlike the kind-based factory, this overload passes no user id or pin, only p1 to p5
        // around the fixed strings.
        return ServerSideApi.apiService.getVerificationChannelsState("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5);
    }

    public void release() { }

    @Override
    public void onFailure(Exception e) {
        // Every kind, including 3, takes no action on failure.
        switch (kind) {
            case 3:
                break;
            default:
                break;
        }
    }

    /**
     * The holder must be a ReleasableHolder, or the cast throws; its resource is then released.
     */
    public void releaseHolder(Object holder) {
        ((ReleasableHolder) holder).resource.release();
    }

    @Override
    public void onActivityResult(Object o) {
        FullScreenWebViewDisplay.Q((ActivityResult) o);
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to Void, and every kind, including 2, then does nothing.
        final Void void1 = (Void) o;
        switch (kind) {
            default: {
                break;
            }
            case 2:
                break;
        }
    }

    @Override
    public boolean onRelease(EglThread eglThread) {
        return EglThread.b(eglThread);
    }

    /**
     * The message is not stored; kind is fixed at 7, which matches no case in apply, fromBundle or
     * handleRevenue, so their default branches run.
     */
    public CallbackDispatcher(VoicemailMessage message) {
        this.kind = 7;
    }
}
