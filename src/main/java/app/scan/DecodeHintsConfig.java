/*
 * Builds zxing decode hint maps for several groups of barcode formats in a static initializer.
 * putHints gives each map the same three entries: the allowed formats, try-harder, and UTF-8 as
 * the character set. FORMAT_HINTS holds the map for QR code, UPC-A, EAN-13 and Code 128.
 */
package app.scan;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

/** Decode hint maps for groups of barcode formats. */
public abstract class DecodeHintsConfig {
    /**
     * Set once during class initialization and keyed by DecodeHintType; the map itself can still
     * be changed by callers.
     */
    public static final EnumMap FORMAT_HINTS;
    /**
     * Overwrites any earlier values for these three keys, and stores the formats list as it is
     * given.
     */
    public static void putHints(EnumMap hintMap, List formats) {
        com.google.zxing.DecodeHintType obj = com.google.zxing.DecodeHintType.POSSIBLE_FORMATS;
        // EnumMap extends AbstractMap, so this cast always succeeds.
        AbstractMap abstractList = (AbstractMap) hintMap;
        abstractList.put(obj, formats);
        // Try-harder makes the decoder search more thoroughly at some cost in speed.
        abstractList.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Byte-mode text is decoded as UTF-8.
        abstractList.put(com.google.zxing.DecodeHintType.CHARACTER_SET, "UTF-8");
    }
    static {
        // Each format group gets its own map so that the entries of one group never affect
        // another.
        EnumMap enumMap = new EnumMap(com.google.zxing.DecodeHintType.class);
        EnumMap enumMap2 = new EnumMap(com.google.zxing.DecodeHintType.class);
        com.google.zxing.BarcodeFormat code128 = com.google.zxing.BarcodeFormat.CODE_128;
        // Hints limited to Code 128 alone.
        putHints(enumMap2, Collections.singletonList(code128));
        EnumMap enumMap3 = new EnumMap(com.google.zxing.DecodeHintType.class);
        com.google.zxing.BarcodeFormat qrCode = com.google.zxing.BarcodeFormat.QR_CODE;
        // Hints limited to QR code alone.
        putHints(enumMap3, Collections.singletonList(qrCode));
        EnumMap enumMap4 = new EnumMap(com.google.zxing.DecodeHintType.class);
        EnumMap enumMap5 = new EnumMap(com.google.zxing.DecodeHintType.class);
        EnumMap enumMap6 = new EnumMap(com.google.zxing.DecodeHintType.class);
        ArrayList arrayList = new ArrayList();
        com.google.zxing.BarcodeFormat aztec = com.google.zxing.BarcodeFormat.AZTEC;
        arrayList.add(aztec);
        com.google.zxing.BarcodeFormat codabar = com.google.zxing.BarcodeFormat.CODABAR;
        arrayList.add(codabar);
        com.google.zxing.BarcodeFormat code39 = com.google.zxing.BarcodeFormat.CODE_39;
        arrayList.add(code39);
        com.google.zxing.BarcodeFormat code93 = com.google.zxing.BarcodeFormat.CODE_93;
        arrayList.add(code93);
        arrayList.add(code128);
        com.google.zxing.BarcodeFormat dataMatrix = com.google.zxing.BarcodeFormat.DATA_MATRIX;
        arrayList.add(dataMatrix);
        com.google.zxing.BarcodeFormat ean8 = com.google.zxing.BarcodeFormat.EAN_8;
        arrayList.add(ean8);
        com.google.zxing.BarcodeFormat ean13 = com.google.zxing.BarcodeFormat.EAN_13;
        arrayList.add(ean13);
        com.google.zxing.BarcodeFormat itf = com.google.zxing.BarcodeFormat.ITF;
        arrayList.add(itf);
        com.google.zxing.BarcodeFormat maxicode = com.google.zxing.BarcodeFormat.MAXICODE;
        arrayList.add(maxicode);
        com.google.zxing.BarcodeFormat pdf417 = com.google.zxing.BarcodeFormat.PDF_417;
        arrayList.add(pdf417);
        arrayList.add(qrCode);
        com.google.zxing.BarcodeFormat rss14 = com.google.zxing.BarcodeFormat.RSS_14;
        arrayList.add(rss14);
        com.google.zxing.BarcodeFormat rssExpanded = com.google.zxing.BarcodeFormat.RSS_EXPANDED;
        arrayList.add(rssExpanded);
        com.google.zxing.BarcodeFormat upcA = com.google.zxing.BarcodeFormat.UPC_A;
        arrayList.add(upcA);
        com.google.zxing.BarcodeFormat upcE = com.google.zxing.BarcodeFormat.UPC_E;
        arrayList.add(upcE);
        com.google.zxing.BarcodeFormat upcEanExtension = com.google.zxing.BarcodeFormat.UPC_EAN_EXTENSION;
        arrayList.add(upcEanExtension);
        // Hints covering all 17 formats added above.
        putHints(enumMap, arrayList);
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(codabar);
        arrayList2.add(code39);
        arrayList2.add(code93);
        arrayList2.add(code128);
        arrayList2.add(ean8);
        arrayList2.add(ean13);
        arrayList2.add(itf);
        arrayList2.add(rss14);
        arrayList2.add(rssExpanded);
        arrayList2.add(upcA);
        arrayList2.add(upcE);
        arrayList2.add(upcEanExtension);
        // Hints for the 12 one-dimensional formats.
        putHints(enumMap4, arrayList2);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(aztec);
        arrayList3.add(dataMatrix);
        arrayList3.add(maxicode);
        arrayList3.add(pdf417);
        arrayList3.add(qrCode);
        // Hints for the 5 two-dimensional formats.
        putHints(enumMap5, arrayList3);
        ArrayList arrayList4 = new ArrayList();
        arrayList4.add(qrCode);
        arrayList4.add(upcA);
        arrayList4.add(ean13);
        arrayList4.add(code128);
        putHints(enumMap6, arrayList4);
        // FORMAT_HINTS receives the map of the four formats listed just above.
        FORMAT_HINTS = enumMap6;
    }
}
