package com.google.firebase.messaging;

import android.app.Activity;

import app.bits.BitGrid;
import app.qrdecode.FormatInfo;
import app.qrdecode.MaskPattern;
import app.qrdecode.QrVersion;

import app.ads2.ConsentInfoCallback;
import app.ads2.ConsentManager;
import app.ads2.DoneCallback;

import com.google.android.ump.FormError;
import com.google.zxing.FormatException;

/**
 * The consent info asked for by ConsentManager.loadConsentForm has arrived: on success the form
 * step runs again, now with the info; on failure no form can be loaded and the caller goes on
 * (callback done).
 */
public final class l_2 implements ConsentInfoCallback {
    public final Activity activity;
    public final DoneCallback callback;
    public final ConsentManager manager;
    public final boolean isRetry;

    public l_2(Activity activity, DoneCallback callback, ConsentManager manager, boolean isRetry) {
        this.activity = activity;
        this.callback = callback;
        this.manager = manager;
        this.isRetry = isRetry;
    }

    // ---- QR symbol reader role: reads the version and format information of a bit grid ----

    /** The grid of the symbol being read. */
    public BitGrid c;
    /** The version read so far, or null. */
    public QrVersion d;
    /**
     * The format information read so far, or null (a FormatInfo). In the reminder dialog role: its
     * views (a ResultHolder).
     */
    public Object e;
    /** Whether the grid is read as mirrored (rows and columns swapped). */
    public boolean b_3;

    /** Reads the QR symbol in grid; its size must be 21 or more and 1 more than a multiple of 4. */
    public l_2(BitGrid grid) throws FormatException {
        this.activity = null;
        this.callback = null;
        this.manager = null;
        this.isRetry = false;
        int dimension = grid.height;
        if (dimension < 21 || (dimension & 0x03) != 1) {
            throw FormatException.getFormatInstance();
        }
        this.c = grid;
    }

    private int copyBit(int i, int j, int versionBits) {
        boolean bit = b_3 ? c.get(j, i) : c.get(i, j);
        return bit ? (versionBits << 1) | 0x1 : versionBits << 1;
    }

    /** Reads the format information from both places it is stored; throws if neither decodes. */
    public FormatInfo s() throws FormatException {
        if (e != null) {
            return (FormatInfo) e;
        }
        // Read top-left format info bits
        int formatInfoBits1 = 0;
        for (int i = 0; i < 6; i++) {
            formatInfoBits1 = copyBit(i, 8, formatInfoBits1);
        }
        // .. and skip a bit in the timing pattern ...
        formatInfoBits1 = copyBit(7, 8, formatInfoBits1);
        formatInfoBits1 = copyBit(8, 8, formatInfoBits1);
        formatInfoBits1 = copyBit(8, 7, formatInfoBits1);
        // .. and skip a bit in the timing pattern ...
        for (int j = 5; j >= 0; j--) {
            formatInfoBits1 = copyBit(8, j, formatInfoBits1);
        }
        // Read the top-right/bottom-left pattern too
        int dimension = c.height;
        int formatInfoBits2 = 0;
        int jMin = dimension - 7;
        for (int j = dimension - 1; j >= jMin; j--) {
            formatInfoBits2 = copyBit(8, j, formatInfoBits2);
        }
        for (int i = dimension - 8; i < dimension; i++) {
            formatInfoBits2 = copyBit(i, 8, formatInfoBits2);
        }
        e = FormatInfo.decode(formatInfoBits1, formatInfoBits2);
        if (e != null) {
            return (FormatInfo) e;
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * Reads the version: from the size up to version 6, else from one of the two version
     * information blocks, which must agree with the size.
     */
    public QrVersion t() throws FormatException {
        if (d != null) {
            return d;
        }
        int dimension = c.height;
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) {
            return QrVersion.forNumber(provisionalVersion);
        }
        // Read top-right version info: 3 wide by 6 tall
        int versionBits = 0;
        int ijMin = dimension - 11;
        for (int j = 5; j >= 0; j--) {
            for (int i = dimension - 9; i >= ijMin; i--) {
                versionBits = copyBit(i, j, versionBits);
            }
        }
        QrVersion theParsedVersion = QrVersion.decodeVersionInformation(versionBits);
        if (theParsedVersion != null && theParsedVersion.getDimension() == dimension) {
            d = theParsedVersion;
            return theParsedVersion;
        }
        // Hmm, failed. Try bottom left: 6 wide by 3 tall
        versionBits = 0;
        for (int i = 5; i >= 0; i--) {
            for (int j = dimension - 9; j >= ijMin; j--) {
                versionBits = copyBit(i, j, versionBits);
            }
        }
        theParsedVersion = QrVersion.decodeVersionInformation(versionBits);
        if (theParsedVersion != null && theParsedVersion.getDimension() == dimension) {
            d = theParsedVersion;
            return theParsedVersion;
        }
        throw FormatException.getFormatInstance();
    }

    /** Applies the data mask again, so a grid unmasked by a failed read is as it was. */
    public void u() {
        if (e == null) {
            return;
        }
        int pattern = ((FormatInfo) e).dataMask + 1;
        int dimension = c.height;
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (MaskPattern.isMasked(pattern, i, j)) {
                    c.flip(j, i);
                }
            }
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        manager.loadConsentForm(activity, isRetry, callback);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError err) {
        if (callback != null) {
            callback.onDone();
        }
    }

    /** As the custom keys of crash reports: the keys set so far. */
    public final java.util.Map<String, String> customKeys = new java.util.HashMap<>();

    /** Sets one custom key; a null key is refused. Returns whether the value changed. */
    public synchronized boolean y(String key, String value) {
        if (key == null) {
            throw new IllegalArgumentException("Custom attribute key must not be null.");
        }
        String old = customKeys.put(key.trim(), value == null ? "" : value.trim());
        return old == null ? value != null : !old.equals(value == null ? "" : value.trim());
    }

    // ---- Reminder dialog role: b_3 is set while a button closes the dialog ----

    /** Logs one event of the reminder dialog, with its detail (which button, which check failed). */
    public void F(String event, String detail) {
        app.callbacks.AnalyticsLogger.getInstance().logEvent("Reminder", event, detail);
    }
}
