/*
 * Decodes a MaxiCode symbol from a binary image. It finds the bounding box of all set pixels and
 * samples it into a 30 by 33 grid, with odd rows shifted half a module. It then scatters the grid
 * bits into 144 six-bit codewords and processes them with corrector. The mode in the low four bits
 * of codeword 0 selects the layout: modes 2 and 3 put a postcode and two three-digit fields in
 * front of the message, while modes 4 and 5 decode the payload alone.
 */
package app.barcode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.text.DecimalFormat;
import java.util.Map;

import ok.b;
import ok.i_2;
import ok.j_2;
import ok.k_2;
import ok.l_2;

import app.contacts.sync.c_2;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements i_2 {

    /**
     * Empty point array, so the result reports no symbol positions.
     */
    public static final l_2[] EMPTY_RESULT_POINTS = new l_2[0];

    public final c_2 corrector = new c_2(6);


    /**
     * Locates and decodes a MaxiCode in an image.
     *
     * @return the decoded result
     * @throws NotFoundException if a MaxiCode cannot be found
     * @throws FormatException if a MaxiCode cannot be decoded
     */
    @Override
    public final j_2 a(b image, Map hints) throws ChecksumException, FormatException, NotFoundException {
        uk.b bits = image.a();
        // The minimum bounds start at the far edge and the maximum bounds at -1, so any set bit
        // narrows them; with no set bit they stay crossed.
        int minX = bits.a;
        int imageHeight = bits.b;
        int maxX = -1;
        int minY = imageHeight;
        int maxY = -1;
        // bounding box of all set bits
        for (int row = 0; row < imageHeight; row++) {
            int word = 0;
            while (true) {
                int rowWords = bits.c;
                if (word >= rowWords) {
                    break;
                }
                // Each row spans bits.c 32-bit words, so word w of row r sits at index r * bits.c
                // + w.
                int theBits = bits.d[rowWords * row + word];
                if (theBits != 0) {
                    if (row < minY) {
                        minY = row;
                    }
                    if (row > maxY) {
                        maxY = row;
                    }
                    // This is the x of the word's first bit; for example, word 2 starts at x 64.
                    int base = word << 5;
                    if (base < minX) {
                        int bit;
                        // Finds the lowest set bit: for 0b1000 the shift stays zero for bits 0 to
                        // 2 and stops at 3.
                        for (bit = 0; theBits << 31 - bit == 0; bit++) {}
                        int candidate = bit + base;
                        if (candidate < minX) {
                            minX = candidate;
                        }
                    }
                    if (base + 31 > maxX) {
                        int bit;
                        // Finds the highest set bit from the top down; for 0b1000 it stops at 3.
                        for (bit = 31; theBits >>> bit == 0; bit--) {}
                        int candidate = base + bit;
                        if (candidate > maxX) {
                            maxX = candidate;
                        }
                    }
                }
                word++;
            }
        }
        int[] bitmapMapping;
        if (maxX >= minX && maxY >= minY) {
            // Left, top, width and height; for example, set bits in x 10 to 69 give width 60.
            bitmapMapping = new int[]{minX, minY, maxX - minX + 1, maxY - minY + 1};
        } else {
            bitmapMapping = null;
        }
        if (bitmapMapping == null) {
            throw NotFoundException.c;
        }

        int left = bitmapMapping[0];
        int top = bitmapMapping[1];
        int width = bitmapMapping[2];
        int height = bitmapMapping[3];
        // Thirty modules fit in one 32-bit word, so rowSize is 1.
        int rowSize = (30 + 31) / 32;
        int[] bitmap = new int[rowSize * 33];
        for (int currentY = 0; currentY < 33; currentY++) {
            // Samples the middle of each of 33 bands; for example, height 66 and top 0 give y 1
            // for row 0 and y 3 for row 1.
            int newY = (height / 2 + currentY * height) / 33 + top;
            for (int currentX = 0; currentX < 30; currentX++) {
                int offsetX = width / 2 + currentX * width;
                // Odd rows are shifted right by half a module; for example, width 60 gives x 1 at
                // column 0 in even rows and x 2 in odd rows.
                if (bits.b(((currentY & 1) * width / 2 + offsetX) / 30 + left, newY)) {
                    bitmap[currentX / 32 + currentY * rowSize] |= 1 << (currentX & 0x1f);
                }
            }
        }

        byte[] codewords = new byte[144];
        for (int y = 0; y < 33; y++) {
            int[] matrixY = cl.a_2.a[y];
            for (int x = 0; x < 30; x++) {
                int bit = matrixY[x];
                // Grid positions with a negative entry in the table are skipped.
                if (bit >= 0 && (bitmap[x / 32 + y * rowSize] >>> (x & 0x1f) & 1) != 0) {
                    // Bit index b lands in codeword b / 6, most significant bit first; bit 7 sets
                    // value 16 in codeword 1.
                    codewords[bit / 6] |= (byte) (1 << 5 - bit % 6);
                }
            }
        }


        // This runs before the mode is read, so codeword 0 is read after corrector has processed
        // it.
        corrector.l(codewords, 0, 10, 10, 0);

        int codewordsRead = codewords[0] & 0xf;
        byte[] result;
        // Only modes 2 to 5 are accepted; any other mode throws FormatException.
        if ((codewordsRead == 2) || (codewordsRead == 3) || (codewordsRead == 4)) {
            corrector.l(codewords, 20, 84, 40, 1);
            corrector.l(codewords, 20, 84, 40, 2);
            // The result length is 10 plus the data length: 10 + 84 = 94 here, and 10 + 68 = 78
            // below.
            result = new byte[94];
        } else if (codewordsRead == 5) {
            corrector.l(codewords, 20, 68, 56, 1);
            corrector.l(codewords, 20, 68, 56, 2);
            result = new byte[78];
        } else {
            throw FormatException.a();
        }

        System.arraycopy(codewords, 0, result, 0, 10);
        // Codewords 10 to 19 are not copied; the result holds codewords 0 to 9 followed by
        // codewords from 20 on.
        System.arraycopy(codewords, 20, result, 10, result.length - 10);

        StringBuilder maxiCodeResult = new StringBuilder(144);
        if ((codewordsRead == 2) || (codewordsRead == 3)) {
            String postcode;
            if (codewordsRead == 2) {
                int pcIdx = cl.a_2.a(result, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
                int pcLen = cl.a_2.a(result, new byte[]{39, 40, 41, 42, 31, 32});
                // A length over 10 would overrun the ten-character pattern below, so it is
                // rejected as a format error.
                if (pcLen > 10) {
                    throw FormatException.a();
                }
                // Zero-pads to pcLen digits; for example, pcLen 5 and value 123 give "00123".
                DecimalFormat df = new DecimalFormat("0000000000".substring(0, pcLen));
                postcode = df.format((long)pcIdx);
            } else {
                // Mode 3 builds a six-character postcode from lookups in cl.a_2.b[0].
                postcode = String.valueOf(new char[]{cl.a_2.b[0].charAt(cl.a_2.a(result, new byte[]{39, 40, 41, 42, 31, 32})), cl.a_2.b[0].charAt(cl.a_2.a(result, new byte[]{33, 34, 35, 36, 25, 26})), cl.a_2.b[0].charAt(cl.a_2.a(result, new byte[]{27, 28, 29, 30, 19, 20})), cl.a_2.b[0].charAt(cl.a_2.a(result, new byte[]{21, 22, 23, 24, 13, 14})), cl.a_2.b[0].charAt(cl.a_2.a(result, new byte[]{15, 16, 17, 18, 7, 8})), cl.a_2.b[0].charAt(cl.a_2.a(result, new byte[]{9, 10, 11, 12, 1, 2}))});
            }

            DecimalFormat df2 = new DecimalFormat("000");
            // Both fields are padded to three digits; for example, 7 becomes "007".
            String country = df2.format(cl.a_2.a(result, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
            String postcode2 = df2.format(cl.a_2.a(result, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
            maxiCodeResult.append(cl.a_2.b(10, result, 84));

            String encodedString = String.format("[)>%c01%c", 30, 29);
            // The header is 7 characters; when it is present the fields go in at offset 9,
            // otherwise in front of the message.
            if (maxiCodeResult.toString().startsWith(encodedString)) {
                maxiCodeResult.insert(9, postcode + (char) 29 + country + (char) 29 + postcode2 + (char) 29);
            } else {
                maxiCodeResult.insert(0, postcode + (char) 29 + country + (char) 29 + postcode2 + (char) 29);
            }
        } else if (codewordsRead == 4) {
            // Modes 4 and 5 decode from index 1 to the end of result, leaving out codeword 0.
            maxiCodeResult.append(cl.a_2.b(1, result, 93));
        } else if (codewordsRead == 5) {
            maxiCodeResult.append(cl.a_2.b(1, result, 77));
        }

        String ecLevel = String.valueOf(codewordsRead);
        // The result carries the text, the processed codewords, no points and the MAXICODE format,
        // with the mode as the error-correction level.
        j_2 decoderResult = new j_2(maxiCodeResult.toString(), result, EMPTY_RESULT_POINTS, ok.a_2.MAXICODE);
        if (ecLevel != null) {
            decoderResult.b(k_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return decoderResult;
    }

    @Override
    public final void reset() {
        // do nothing
    }
}
