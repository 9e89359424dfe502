package app.scan;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

/** Decode hint maps for groups of barcode formats. */
public abstract class DecodeHintsConfig {
    /**
     * Assigned the last map built: QR_CODE, UPC_A, EAN_13 and CODE_128.
     */
    public static final EnumMap FORMAT_HINTS;
    /**
     * Every map gets the same three entries and differs only in its format list; existing values
     * for these keys are overwritten.
     */
    public static void putHints(EnumMap hintMap, List formats) {
        ok.c_2 obj = ok.c_2.POSSIBLE_FORMATS;
        AbstractMap abstractList = (AbstractMap) hintMap;
        abstractList.put(obj, formats);
        abstractList.put(ok.c_2.TRY_HARDER, Boolean.TRUE);
        abstractList.put(ok.c_2.CHARACTER_SET, "UTF-8");
    }
    static {
        // Maps built here: all formats, CODE_128 only, QR_CODE only, linear formats, matrix and
        // stacked formats, and a mixed set.
        EnumMap enumMap = new EnumMap(ok.c_2.class);
        EnumMap enumMap2 = new EnumMap(ok.c_2.class);
        ok.a_2 code128 = ok.a_2.CODE_128;
        putHints(enumMap2, Collections.singletonList(code128));
        EnumMap enumMap3 = new EnumMap(ok.c_2.class);
        ok.a_2 qrCode = ok.a_2.QR_CODE;
        putHints(enumMap3, Collections.singletonList(qrCode));
        EnumMap enumMap4 = new EnumMap(ok.c_2.class);
        EnumMap enumMap5 = new EnumMap(ok.c_2.class);
        EnumMap enumMap6 = new EnumMap(ok.c_2.class);
        ArrayList arrayList = new ArrayList();
        ok.a_2 aztec = ok.a_2.AZTEC;
        arrayList.add(aztec);
        ok.a_2 codabar = ok.a_2.CODABAR;
        arrayList.add(codabar);
        ok.a_2 code39 = ok.a_2.CODE_39;
        arrayList.add(code39);
        ok.a_2 code93 = ok.a_2.CODE_93;
        arrayList.add(code93);
        arrayList.add(code128);
        ok.a_2 dataMatrix = ok.a_2.DATA_MATRIX;
        arrayList.add(dataMatrix);
        ok.a_2 ean8 = ok.a_2.EAN_8;
        arrayList.add(ean8);
        ok.a_2 ean13 = ok.a_2.EAN_13;
        arrayList.add(ean13);
        ok.a_2 itf = ok.a_2.ITF;
        arrayList.add(itf);
        ok.a_2 maxicode = ok.a_2.MAXICODE;
        arrayList.add(maxicode);
        ok.a_2 pdf417 = ok.a_2.PDF_417;
        arrayList.add(pdf417);
        arrayList.add(qrCode);
        ok.a_2 rss14 = ok.a_2.RSS_14;
        arrayList.add(rss14);
        ok.a_2 rssExpanded = ok.a_2.RSS_EXPANDED;
        arrayList.add(rssExpanded);
        ok.a_2 upcA = ok.a_2.UPC_A;
        arrayList.add(upcA);
        ok.a_2 upcE = ok.a_2.UPC_E;
        arrayList.add(upcE);
        ok.a_2 upcEanExtension = ok.a_2.UPC_EAN_EXTENSION;
        arrayList.add(upcEanExtension);
        // Every format listed above.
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
        // Linear formats only.
        putHints(enumMap4, arrayList2);
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(aztec);
        arrayList3.add(dataMatrix);
        arrayList3.add(maxicode);
        arrayList3.add(pdf417);
        arrayList3.add(qrCode);
        // Matrix and stacked formats only.
        putHints(enumMap5, arrayList3);
        ArrayList arrayList4 = new ArrayList();
        arrayList4.add(qrCode);
        arrayList4.add(upcA);
        arrayList4.add(ean13);
        arrayList4.add(code128);
        putHints(enumMap6, arrayList4);
        FORMAT_HINTS = enumMap6;
    }
}
