/*
 * One class serves several roles, chosen by type. As a decoder it holds one input buffer and a
 * deque of output buffers, and turns marshalled Bundle cue lists into subtitle output. As an
 * ad-response listener it posts results to the ad manager's UI handler. It also schedules a settle
 * runnable on a side or bottom sheet, and builds a SchemaResponse from a schema list and per-field
 * visibility builders. The decoder's state moves 0 to 1 in dequeueInputBuffer, 1 to 2 in
 * queueInputBuffer, and back to 0 in dequeueOutputBuffer or flush.
 */
package app.transport;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.View;

import androidx.appsearch.safeparcel.PackageIdentifierParcel;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.j_2;

import app.ads2.AdWaterfallManager;
import app.ads2.TaskRunner;
import app.animation.DispatchRunnable;
import app.camera.Tracker;
import app.decoder.CueBundles;
import app.decoder.Decoder;
import app.decoder.DecoderInputBuffer;
import app.decoder.DecoderOutputBuffer;
import app.media.TrackSelections;
import app.schema.SchemaResponse;
import app.schema.SchemaVisibility;
import app.schema.SchemaVisibilityBuilder;
import app.schema.VisibilityConfig;

import com.applovin.impl.sdk.v_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetViewAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.messaging.l_2;
import com.pelrenor.app.models.ArrayResponseListener;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// The meaning of owner, data, state and released depends on the constructor that set type.
public final class TransportHandler implements Decoder, ArrayResponseListener {

    /**
     * Set by release() and checked by the decoder methods; in the sheet roles it marks the settle
     * runnable as posted; build() sets it to mark the schema list as handed out.
     */
    public boolean released;
    public final int type;
    public Object owner;
    public Object data;
    /**
     * For the decoder: 0 means the input is free, 1 means it is held by the caller, 2 means it is
     * queued. For the sheets it holds the target state, and build() passes it on as the version.
     */
    public int state;

    public TransportHandler(AdWaterfallManager manager, int state, Activity activity, boolean released) {
        super();
        type = 5;
        owner = manager;
        this.state = state;
        data = activity;
        this.released = released;
    }

    @Override
    public void flush() {
        Tracker.checkState(!this.released);
        ((DecoderInputBuffer) this.data).clear();
        // Only the input side is reset here; output buffers already handed out are not taken back
        // by this method.
        this.state = 0;
    }

    @Override
    public DecoderOutputBuffer dequeueOutputBuffer() {
        ArrayDeque outputBuffers = (ArrayDeque) this.owner;
        DecoderInputBuffer inputBuffer = (DecoderInputBuffer) this.data;
        Tracker.checkState(!this.released);
        // Output is produced only when a queued input is waiting and the deque still holds a spare
        // output buffer; otherwise null comes back and the caller must try again.
        if (this.state != 2) {
            return null;
        } else if (outputBuffers.isEmpty()) {
            return null;
        } else {
            DecoderOutputBuffer outputBuffer = (DecoderOutputBuffer) outputBuffers.removeFirst();
            // An input carrying flag 4 yields an output with only that flag set, and no parsing
            // takes place.
            if (inputBuffer.hasFlag(4)) {
                outputBuffer.addFlag(4);
            } else {
                long timeUs = inputBuffer.timeUs;
                ByteBuffer buffer = inputBuffer.data;
                buffer.getClass();
                byte[] bytes = buffer.array();
                Parcel parcel = Parcel.obtain();
                parcel.unmarshall(bytes, 0, bytes.length);
                // The buffer's backing array holds a marshalled Parcel; the data position must be
                // rewound to 0 after unmarshall, or readBundle would start reading at the end.
                parcel.setDataPosition(0);
                Bundle bundle = parcel.readBundle(Bundle.class.getClassLoader());
                parcel.recycle();
                // Key "c" holds a list of Bundles, and each one is turned into a cue through
                // CueBundles.FROM_BUNDLE.
                ArrayList bundles = bundle.getParcelableArrayList("c");
                bundles.getClass();
                TrackSelections cues = new TrackSelections(Tracker.fromBundleList(CueBundles.FROM_BUNDLE, bundles));
                j_2 subtitle = new j_2(timeUs, cues, 7);
                long sampleTimeUs = inputBuffer.timeUs;
                outputBuffer.setContent(sampleTimeUs, subtitle, 0L);
            }

            // Clearing the input and going back to state 0 lets the single input buffer be
            // dequeued again for the next sample.
            inputBuffer.clear();
            this.state = 0;
            return outputBuffer;
        }
    }

    @Override
    public Object dequeueInputBuffer() {
        Tracker.checkState(!this.released);
        // Returns null while the one input buffer is held or queued, so two inputs are never
        // outstanding at once.
        if (this.state != 0) {
            return null;
        }
        this.state = 1;
        return (DecoderInputBuffer) this.data;
    }

    @Override
    public void queueInputBuffer(DecoderInputBuffer inputBuffer) {
        Tracker.checkState(!this.released);
        // Queueing is valid only after dequeueInputBuffer, and only with the same buffer object
        // that it returned.
        Tracker.checkState(this.state == 1);
        Tracker.checkArgument((DecoderInputBuffer) this.data == inputBuffer);
        this.state = 2;
    }

    public TransportHandler(int type) {
        super();
        this.type = type;
        switch(type) {
            case 1:
                return;
            case 4:
                this.data = new DecoderInputBuffer(1);
                this.owner = new ArrayDeque();

                // The pool starts with two output buffers, each created with this handler as its
                // owner.
                for (int i = 0; i < 2; ++i) {
                    ((ArrayDeque) this.owner).addFirst(new DecoderOutputBuffer(this, 0));
                }

                this.state = 0;
                return;
            default:
                // For any type other than 1 or 4, state starts at 1 and owner and data start as
                // empty strings.
                this.state = 1;
                this.data = "";
                this.owner = "";
                this.released = false;
        }
    }

    @Override
    public void setPositionUs(long timeUs) {
    }

    @Override
    public void onSuccess(JSONArray responseData) {

        // Posts to the UI handler so the TaskRunner runs there, carrying the state, activity and
        // flag given to the type-5 constructor.
        Handler uiHandler = ((AdWaterfallManager) owner).uiHandler;
        int type = this.state;
        Activity activity = (Activity) this.data;
        boolean addTimestamp = this.released;
        uiHandler.post(new TaskRunner(this, type, activity, responseData, addTimestamp));
    }

    public TransportHandler(SideSheetBehavior behavior) {
        super();
        type = 2;
        owner = behavior;
        data = new v_2(this, 27);
    }

    public void settleToState(int targetState) {
        switch(type) {
            case 2:
                SideSheetBehavior sideSheet = (SideSheetBehavior) owner;
                // This acts only while the sheet still holds a live view. The target state is
                // stored on each call, but the runnable is posted only while released is false, so
                // repeated calls before it runs just update the target.
                if (sideSheet.p != null && sideSheet.p.get() != null) {
                    this.state = targetState;
                    if (!this.released) {
                        ((View) ((SideSheetBehavior) owner).p.get()).postOnAnimation((v_2) this.data);
                        this.released = true;
                    }
                }
                break;
            default:
                BottomSheetBehavior bottomSheet = (BottomSheetBehavior) owner;
                if (BottomSheetViewAccess.viewRef(bottomSheet) != null && BottomSheetViewAccess.viewRef(bottomSheet).get() != null) {
                    this.state = targetState;
                    if (!this.released) {
                        ((View) BottomSheetViewAccess.viewRef((BottomSheetBehavior) owner).get()).postOnAnimation((DispatchRunnable) this.data);
                        this.released = true;
                    }
                }
                break;
        }
    }

    public TransportHandler(BottomSheetBehavior behavior) {
        super();
        this.type = 3;
        this.owner = behavior;
        this.data = new DispatchRunnable(this, 27);
    }

    public SchemaVisibilityBuilder getOrCreateVisibility(String fieldName) {
        SimpleArrayMap map = (ArrayMap) this.owner;
        // A null visibility map means visibility support was not set up, so a call here is a usage
        // error.
        if (map == null) {
            throw new IllegalStateException("GetSchemaResponse is not configured withvisibility setting support");
        } else {
            SchemaVisibilityBuilder builder = (SchemaVisibilityBuilder) map.get(fieldName);
            // The first request for a field creates and stores its builder; later calls return the
            // same instance.
            if (builder == null) {
                builder = new SchemaVisibilityBuilder(fieldName);
                ((ArrayMap) this.owner).put(fieldName, builder);
            }

            return builder;
        }
    }

    // Copies the list before changing it once it has been handed out by build().
    public void ensureMutable() {
        // build() hands this list to the SchemaResponse, so it is copied before further changes to
        // keep the built response unchanged.
        if (this.released) {
            this.data = new ArrayList((ArrayList) this.data);
            this.released = false;
        }

    }

    @Override
    public void onFailure(String errorMessage, Exception exception) {

        JSONArray emptyArray = new JSONArray();

        Handler uiHandler = ((AdWaterfallManager) owner).uiHandler;
        int type = this.state;
        Activity context = (Activity) this.data;
        boolean signedOut = this.released;
        uiHandler.post(new TaskRunner(this, type, context, emptyArray, signedOut));
    }

    public SchemaResponse build() {
        ArrayList visibilities;
        if ((ArrayMap) this.owner != null) {
            visibilities = new ArrayList<>();
            for (SchemaVisibilityBuilder builder : (Iterable<SchemaVisibilityBuilder>) (java.util.Collection) ((ArrayMap) this.owner).values()) {
                // Each builder and its config builder are flagged before their values are read
                // into an immutable-style SchemaVisibility.
                builder.built = true;
                String schemaType = builder.schemaType;
                boolean hidden = builder.hidden;
                SchemaVisibilityBuilder.ConfigBuilder configBuilder = builder.configBuilder;
                configBuilder.b_3 = true;
                ArrayList first = (ArrayList) configBuilder.c;
                ArrayList second = (ArrayList) configBuilder.d;
                PackageIdentifierParcel packageIdentifier = (PackageIdentifierParcel) configBuilder.e;
                VisibilityConfig config = new VisibilityConfig(first, second, packageIdentifier);
                List entries = builder.entries;
                visibilities.add(new SchemaVisibility(schemaType, hidden, config, entries));
            }
        } else {
            // With no visibility map, the response carries null rather than an empty list.
            visibilities = null;
        }

        // Setting this makes the next ensureMutable call copy the list rather than change the one
        // now shared with the response.
        released = true;
        int version = this.state;
        ArrayList schemas = (ArrayList) this.data;
        return new SchemaResponse(version, schemas, visibilities);
    }

    @Override
    public void release() {
        // After this, each decoder method fails its checkState guard.
        released = true;
    }
}
