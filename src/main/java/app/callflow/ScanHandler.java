/*
 * Implements several unrelated callback interfaces over one untyped target object, which each
 * method casts to the type it needs: a CompletableFuture for the two message callbacks, a
 * TypeSwitchHolder for error correction in decode, Resources for build and an Activity for
 * onAction. The constructor used decides what target holds, so calling a method whose cast does
 * not match throws ClassCastException. Most of the code is decode. It walks a diagonal placement
 * pattern over the symbol's bit matrix to collect codewords, deals them round-robin into blocks,
 * corrects each block, re-interleaves the data codewords and turns them into text through a mode
 * state machine.
 */
package app.callflow;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import app.cache.MessageListener2;
import app.contacts.sync.CallbackAdapter;
import app.core2.TypeSwitchHolder;
import app.qr.DecodeResult;
import app.payload.PayloadHandler;
import app.util.payload.NotificationPayload;

import app.bitsource.BitReader;

import blocks.BlockGroup;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import app.qrdecode.DataBlock;

import dialog.DialogAction;

import fields.FieldTables;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;

import modules.ModuleHolder;

import symbols.AztecTables;
import levels.LevelSpec;

import app.bits.BitGrid;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

public final class ScanHandler implements MessageListener2, DialogAction, ModelLoaderFactory {
    /**
     * Shared by every interface method; its runtime type must match the cast in whichever method
     * is called, and it is null when the CallbackAdapter constructor finds no ModuleHolder.
     */
    public final Object target;

    public ScanHandler(Object target) {
        this.target = target;
    }

    /**
     * Builds the error-correction helper that decode casts target to, so this is the constructor
     * that makes decode usable.
     */
    public ScanHandler() {
        this.target = new TypeSwitchHolder(FieldTables.galoisField, 29);
    }

    /**
     * Takes target from the ModuleHolder module registered on the adapter; when none is found
     * target stays null, and any later method that calls through it throws NullPointerException.
     */
    public ScanHandler(CallbackAdapter callbackAdapter) {
        ModuleHolder moduleHolder = (ModuleHolder) callbackAdapter.getModule(ModuleHolder.class);
        if (moduleHolder == null) {
            this.target = null;
        } else {
            this.target = moduleHolder.target;
        }
    }

    /**
     * Completes the future with result and ignores source; CompletableFuture.complete only takes
     * effect on the first completion, so a later status change or onMessage leaves the stored
     * value as it was.
     */
    @Override
    public final void onStatusChanged(String source, String result) {
        ((CompletableFuture) this.target).complete(result);
    }

    /**
     * Completes the same future with null and drops the message text; whichever of the two
     * callbacks runs first decides the future's value.
     */
    @Override
    public final void onMessage(String message) {
        ((CompletableFuture) this.target).complete(null);
    }

    /**
     * Reads the codewords from the symbol, corrects errors in each block and decodes the data.
     */
    public DecodeResult decode(BitGrid bitImage) throws ChecksumException, FormatException {
        DecodeResult decodedResult;
        // The payload wraps the image and supplies the level spec, the function mask used to skip
        // positions, the matrix whose size bounds the walk, and the bit readers used below.
        NotificationPayload notificationPayload = new NotificationPayload(bitImage);
        LevelSpec levelSpec = (LevelSpec) notificationPayload.levelSpec;
        BitGrid mappingMask = (BitGrid) notificationPayload.functionMask;
        // The walk writes codewords here in order through offset, and the total is checked against
        // totalCost once the walk ends.
        byte[] rawCodewords = new byte[levelSpec.totalCost];
        BitGrid matrix = (BitGrid) notificationPayload.matrix;
        int numRows = matrix.height;
        int numColumns = matrix.width;
        // The walk starts at row 4, column 0 and alternates up-right and down-left diagonal
        // sweeps; each corner flag lets its special 8-bit pattern fire at most once.
        int row = 4;
        int column = 0;
        int offset = 0;
        boolean corner1Read = false;
        boolean corner2Read = false;
        boolean corner3Read = false;
        boolean corner4Read = false;
        do {
            // Corner pattern 1 fires when the walk reaches the row just past the bottom at column
            // 0: it gathers three bits from the left end of the bottom row and five from the top
            // of the right edge.
            if (row == numRows && column == 0 && !corner1Read) {
                // Each later bit shifts the value left and ORs into bit 0, so the first bit read
                // ends up as bit 7; bits 1,0,1,1,0,0,0,1 give 177, stored as byte -79.
                int value = notificationPayload.getBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
                value <<= 1;
                if (notificationPayload.getBit(numRows - 1, 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (notificationPayload.getBit(numRows - 1, 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (notificationPayload.getBit(0, numColumns - 2, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (notificationPayload.getBit(0, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (notificationPayload.getBit(1, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (notificationPayload.getBit(2, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                value <<= 1;
                if (notificationPayload.getBit(3, numColumns - 1, numRows, numColumns)) {
                    value |= 1;
                }
                rawCodewords[offset] = (byte) value;
                // After a corner, the position takes one up-right diagonal step that no corner
                // condition matches, so the next pass runs the ordinary sweeps.
                row -= 2;
                column += 2;
                offset++;
                corner1Read = true;
            } else {
                // Corner pattern 2 applies only when numColumns is not a multiple of 4 (10 & 3 =
                // 2). It reads the bottom three bits of column 0, then four bits from the right
                // end of the top row and one bit below them.
                if (row == numRows - 2 && column == 0 && (numColumns & 3) != 0 && !corner2Read) {
                    int value = notificationPayload.getBit(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                    value <<= 1;
                    if (notificationPayload.getBit(numRows - 2, 0, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(numRows - 1, 0, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 4, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 3, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 2, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(1, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    rawCodewords[offset] = (byte) value;
                    row -= 2;
                    column += 2;
                    offset++;
                    corner2Read = true;
                } else if (row == numRows + 4 && column == 2 && (numColumns & 7) == 0 && !corner3Read) {
                    int value = notificationPayload.getBit(numRows - 1, 0, numRows, numColumns) ? 1 : 0;
                    value <<= 1;
                    if (notificationPayload.getBit(numRows - 1, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 3, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 2, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(1, numColumns - 3, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(1, numColumns - 2, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(1, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    rawCodewords[offset] = (byte) value;
                    row -= 2;
                    column += 2;
                    offset++;
                    corner3Read = true;
                } else if (row == numRows - 2 && column == 0 && (numColumns & 7) == 4 && !corner4Read) {
                    int value = notificationPayload.getBit(numRows - 3, 0, numRows, numColumns) ? 1 : 0;
                    value <<= 1;
                    if (notificationPayload.getBit(numRows - 2, 0, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(numRows - 1, 0, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 2, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(0, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(1, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(2, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    value <<= 1;
                    if (notificationPayload.getBit(3, numColumns - 1, numRows, numColumns)) {
                        value |= 1;
                    }
                    rawCodewords[offset] = (byte) value;
                    row -= 2;
                    column += 2;
                    offset++;
                    corner4Read = true;
                } else {
                    // Sweep diagonally up and to the right
                    do {
                        // Positions below the grid, left of column 0 or marked in the mask are
                        // skipped but still stepped through; the mask is indexed (column, row)
                        // while the payload readers take (row, column).
                        if (row < numRows && column >= 0 && !mappingMask.get(column, row)) {
                            // The int returned for this anchor position is cut to its low 8 bits
                            // by the byte cast.
                            rawCodewords[offset] = (byte) notificationPayload.getBitValue(row, column, numRows, numColumns);
                            offset++;
                        }
                        row -= 2;
                        column += 2;
                    } while (row >= 0 && column < numColumns);
                    // Shifts from where the up-right sweep left the grid to the start of the
                    // down-left sweep.
                    row += 1;
                    column += 3;
                    // Sweep diagonally down and to the left
                    do {
                        // Mirror of the sweep above; here positions above row 0 or past the last
                        // column are the ones skipped.
                        if (row >= 0 && column < numColumns && !mappingMask.get(column, row)) {
                            rawCodewords[offset] = (byte) notificationPayload.getBitValue(row, column, numRows, numColumns);
                            offset++;
                        }
                        row += 2;
                        column -= 2;
                    } while (row < numRows && column >= 0);
                    // Re-anchors for the next up-right sweep; the outer loop ends only once row
                    // and column have both passed the grid's far edges.
                    row += 3;
                    column += 1;
                }
            }
        } while (row < numRows || column < numColumns);
        // The walk must have produced exactly totalCost codewords; otherwise the final else branch
        // rejects the symbol with FormatException.
        if (offset == levelSpec.totalCost) {
            // The block layout comes from rewards: target is the BlockGroup array and value is the
            // error-correction codeword count that every block gets.
            PayloadHandler payloadHandler = levelSpec.rewards;
            BlockGroup[] ecBlocks = (BlockGroup[]) payloadHandler.target;
            int ecCodewords = payloadHandler.value;
            // Each BlockGroup stands for count blocks with size data codewords each; groups of 2
            // and 3 blocks give totalBlocks 5.
            int totalBlocks = 0;
            for (BlockGroup ecBlock : ecBlocks) {
                totalBlocks += ecBlock.count;
            }
            DataBlock[] dataBlocks = new DataBlock[totalBlocks];
            int numBlocks = 0;
            for (BlockGroup ecBlock : ecBlocks) {
                for (int i = 0; i < ecBlock.count; i++) {
                    int dataCodewords = ecBlock.size;
                    // Each block array holds its data codewords first, followed by ecCodewords
                    // error-correction codewords.
                    dataBlocks[numBlocks] = new DataBlock(dataCodewords, new byte[ecCodewords + dataCodewords]);
                    numBlocks++;
                }
            }
            int dataLength = dataBlocks[0].codewords.length - ecCodewords;
            // dataLength is the data count of block 0. Positions below shorterDataLength go to
            // every block; the last data position is filled separately below.
            int shorterDataLength = dataLength - 1;
            int rawOffset = 0;
            // Raw codewords are dealt round-robin by position: with 2 blocks, raw[0] goes to block
            // 0, raw[1] to block 1 and raw[2] to position 1 of block 0.
            for (int i = 0; i < shorterDataLength; i++) {
                for (int j = 0; j < numBlocks; j++) {
                    dataBlocks[j].codewords[i] = rawCodewords[rawOffset];
                    rawOffset++;
                }
            }
            // Level 24 fills only the first eight blocks at this position
            boolean specialLevel = levelSpec.level == 24;
            int lastBlocks = specialLevel ? 8 : numBlocks;
            for (int j = 0; j < lastBlocks; j++) {
                dataBlocks[j].codewords[shorterDataLength] = rawCodewords[rawOffset];
                rawOffset++;
            }
            // maxLength is taken from block 0, and the error-correction part is dealt round-robin
            // across blocks the same way as the data.
            int maxLength = dataBlocks[0].codewords.length;
            for (int i = dataLength; i < maxLength; i++) {
                for (int j = 0; j < numBlocks; j++) {
                    // For level 24 the deal starts at block 8 and wraps (j = 0 picks block 8).
                    // Blocks past index 7 are written one slot earlier (i - 1) because they did
                    // not receive the last data position above.
                    int blockIndex = specialLevel ? (j + 8) % numBlocks : j;
                    int index = (specialLevel && blockIndex > 7) ? i - 1 : i;
                    dataBlocks[blockIndex].codewords[index] = rawCodewords[rawOffset];
                    rawOffset++;
                }
            }
            // Every raw codeword must be consumed exactly once; a mismatch means the block layout
            // does not add up to totalCost.
            if (rawOffset != levelSpec.totalCost) {
                throw new IllegalArgumentException();
            }
            int totalDataCodewords = 0;
            for (int j = 0; j < totalBlocks; j++) {
                totalDataCodewords += dataBlocks[j].dataCount;
            }
            // Holds only the data codewords of all blocks; the error-correction codewords are
            // dropped after correction.
            byte[] resultBytes = new byte[totalDataCodewords];
            for (int j = 0; j < totalBlocks; j++) {
                DataBlock dataBlock = dataBlocks[j];
                byte[] codewordBytes = dataBlock.codewords;
                int numDataCodewords = dataBlock.dataCount;
                int length = codewordBytes.length;
                int[] codewordInts = new int[length];
                // Bytes are widened to unsigned values 0..255 before correction, so byte -79
                // becomes 177.
                for (int i = 0; i < length; i++) {
                    codewordInts[i] = codewordBytes[i] & 255;
                }
                try {
                    ((TypeSwitchHolder) this.target).correctErrors(codewordBytes.length - numDataCodewords, codewordInts);
                } catch (ReedSolomonException e) {
                    // A block that cannot be corrected is reported as ChecksumException rather
                    // than the Reed-Solomon exception.
                    throw ChecksumException.getChecksumInstance();
                }
                for (int i = 0; i < numDataCodewords; i++) {
                    codewordBytes[i] = (byte) codewordInts[i];
                }
                for (int i = 0; i < numDataCodewords; i++) {
                    // Data codewords are re-interleaved rather than concatenated: with 2 blocks,
                    // block 1's codewords land at indices 1, 3, 5 and so on.
                    resultBytes[(i * totalBlocks) + j] = codewordBytes[i];
                }
            }
            // The corrected data is read as a bit stream and decoded by a mode state machine that
            // starts in mode 2; reaching mode 1 ends decoding.
            BitReader bitSource = new BitReader(resultBytes);
            StringBuilder sb = new StringBuilder(100);
            // Anything collected in resultTrailer is appended after all decoded text once the loop
            // ends.
            StringBuilder resultTrailer = new StringBuilder(0);
            // Byte-mode segments are kept here as raw arrays in addition to their text in sb.
            ArrayList byteSegments = new ArrayList(1);
            int mode = 2;
            do {
                // An exit that does not set nextMode, such as codeword 240, leaves mode 6 for the
                // next pass.
                int nextMode = 6;
                if (mode == 2) {
                    // Set by codeword 235, this adds 128 to the next single-character codeword;
                    // that character ends the pass, so the flag starts false again on the next
                    // pass.
                    boolean upperShift = false;
                    readLoop:
                    while (true) {
                        int codeword = bitSource.readBits(8);
                        // Codeword 0 is never valid in this mode.
                        if (codeword == 0) {
                            throw FormatException.getFormatInstance();
                        }
                        // Codewords 1..128 encode one character as codeword - 1 (66 gives 'A'),
                        // and each such character ends this pass with mode 2 so that the outer
                        // loop comes back in.
                        if (codeword <= 128) {
                            if (upperShift) {
                                codeword += 128;
                            }
                            sb.append((char) (codeword - 1));
                            nextMode = 2;
                            break;
                        }
                        // Codeword 129 switches to mode 1, which stops the outer loop and ignores
                        // any codewords that remain.
                        if (codeword == 129) {
                            nextMode = 1;
                            break;
                        }
                        // Codewords 130..229 encode a two-digit number 0..99 with zero padding:
                        // 135 appends "05" and 229 appends "99".
                        if (codeword <= 229) {
                            int value = codeword - 130;
                            if (value < 10) {
                                sb.append('0');
                            }
                            sb.append(value);
                        } else {
                            switch (codeword) {
                                // Latch codewords set the mode for the next pass, where
                                // MethodToInvoke.ordinal maps it to one of the branches below.
                                case 230:
                                    nextMode = 3;
                                    break readLoop;
                                case 231:
                                    nextMode = 7;
                                    break readLoop;
                                case 232:
                                    // Appends character 29, the ASCII group separator.
                                    sb.append((char) 29);
                                    break;
                                case 233:
                                // Codewords 233, 234 and 241 are accepted and produce no output.
                                case 234:
                                case 241:
                                    break;
                                case 235:
                                    upperShift = true;
                                    break;
                                case 236:
                                    sb.append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                case 237:
                                    sb.append("");
                                    resultTrailer.insert(0, "");
                                    break;
                                case 238:
                                    nextMode = 5;
                                    break readLoop;
                                case 239:
                                    nextMode = 4;
                                    break readLoop;
                                case 240:
                                    break readLoop;
                                default:
                                    // Codeword 254 is accepted only as the very last codeword; any
                                    // other unlisted value, or 254 with bits still left, is a
                                    // format error.
                                    if (codeword != 254 || bitSource.available() != 0) {
                                        throw FormatException.getFormatInstance();
                                    }
                                    break;
                            }
                        }
                        // Running out of data inside this loop ends decoding with mode 2.
                        if (bitSource.available() <= 0) {
                            nextMode = 2;
                            break;
                        }
                    }
                    mode = nextMode;
                } else {
                    // Any branch number other than 2 to 6 fails with FormatException below, and
                    // every branch hands control back to mode 2 when it ends.
                    int latchMode = util.MethodToInvoke.ordinal(mode);
                    if (latchMode == 2) {
                        int[] values = new int[3];
                        int shift = 0;
                        boolean upperShift = false;
                        // Byte pairs are consumed while more than one byte remains; exactly one
                        // byte left (8 bits) ends this mode, and a first byte of 254 ends it
                        // early.
                        while (bitSource.available() != 8) {
                            int firstByte = bitSource.readBits(8);
                            if (firstByte == 254) {
                                break;
                            }
                            // splitPair turns the two bytes into three values in values[0..2], and
                            // each value goes through the shift state in turn.
                            AztecTables.splitPair(firstByte, bitSource.readBits(8), values);
                            for (int i = 0; i < 3; i++) {
                                int value = values[i];
                                // With no shift active, values 0..2 choose shift set 1..3 for the
                                // next value only, and 3..39 map through TABLE_A; for example,
                                // values 0, 65 append the raw character 'A'.
                                if (shift == 0) {
                                    if (value < 3) {
                                        shift = value + 1;
                                    } else if (value < 40) {
                                        char c = AztecTables.TABLE_A[value];
                                        if (upperShift) {
                                            sb.append((char) (c + 128));
                                            upperShift = false;
                                        } else {
                                            sb.append(c);
                                        }
                                    } else {
                                        throw FormatException.getFormatInstance();
                                    }
                                } else if (shift == 1) {
                                    // Shift set 1 appends the value itself as a character, plus
                                    // 128 if an upper shift is pending.
                                    if (upperShift) {
                                        sb.append((char) (value + 128));
                                        upperShift = false;
                                    } else {
                                        sb.append((char) value);
                                    }
                                    shift = 0;
                                } else if (shift == 2) {
                                    // Shift set 2 maps 0..26 through TABLE_B. Value 27 gives
                                    // character 29 and value 30 sets an upper shift for the next
                                    // character, while 28, 29 and anything above 30 are errors.
                                    if (value < 27) {
                                        char c = AztecTables.TABLE_B[value];
                                        if (upperShift) {
                                            sb.append((char) (c + 128));
                                            upperShift = false;
                                        } else {
                                            sb.append(c);
                                        }
                                    } else if (value == 27) {
                                        sb.append((char) 29);
                                    } else if (value == 30) {
                                        upperShift = true;
                                    } else {
                                        throw FormatException.getFormatInstance();
                                    }
                                    shift = 0;
                                } else if (shift == 3) {
                                    // Shift set 3 adds 96 to the value, or 224 after an upper
                                    // shift, so value 1 gives 'a'.
                                    if (upperShift) {
                                        sb.append((char) (value + 224));
                                        upperShift = false;
                                    } else {
                                        sb.append((char) (value + 96));
                                    }
                                    shift = 0;
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                            if (bitSource.available() <= 0) {
                                break;
                            }
                        }
                    } else if (latchMode == 3) {
                        // Uses the same pair-and-shift scheme as the branch above with TABLE_C and
                        // TABLE_D; its shift set 3 looks values up in TABLE_E and accepts only
                        // 0..31.
                        int[] values = new int[3];
                        int shift = 0;
                        boolean upperShift = false;
                        while (bitSource.available() != 8) {
                            int firstByte = bitSource.readBits(8);
                            if (firstByte == 254) {
                                break;
                            }
                            AztecTables.splitPair(firstByte, bitSource.readBits(8), values);
                            for (int i = 0; i < 3; i++) {
                                int value = values[i];
                                if (shift == 0) {
                                    if (value < 3) {
                                        shift = value + 1;
                                    } else if (value < 40) {
                                        char c = AztecTables.TABLE_C[value];
                                        if (upperShift) {
                                            sb.append((char) (c + 128));
                                            upperShift = false;
                                        } else {
                                            sb.append(c);
                                        }
                                    } else {
                                        throw FormatException.getFormatInstance();
                                    }
                                } else if (shift == 1) {
                                    if (upperShift) {
                                        sb.append((char) (value + 128));
                                        upperShift = false;
                                    } else {
                                        sb.append((char) value);
                                    }
                                    shift = 0;
                                } else if (shift == 2) {
                                    if (value < 27) {
                                        char c = AztecTables.TABLE_D[value];
                                        if (upperShift) {
                                            sb.append((char) (c + 128));
                                            upperShift = false;
                                        } else {
                                            sb.append(c);
                                        }
                                    } else if (value == 27) {
                                        sb.append((char) 29);
                                    } else if (value == 30) {
                                        upperShift = true;
                                    } else {
                                        throw FormatException.getFormatInstance();
                                    }
                                    shift = 0;
                                } else if (shift == 3) {
                                    if (value < 32) {
                                        char c = AztecTables.TABLE_E[value];
                                        if (upperShift) {
                                            sb.append((char) (c + 128));
                                            upperShift = false;
                                        } else {
                                            sb.append(c);
                                        }
                                        shift = 0;
                                    } else {
                                        throw FormatException.getFormatInstance();
                                    }
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                            if (bitSource.available() <= 0) {
                                break;
                            }
                        }
                    } else if (latchMode == 4) {
                        int[] values = new int[3];
                        // Pairs are split into three values as above, but with no shift states:
                        // each value maps directly to one character.
                        do {
                            if (bitSource.available() == 8) {
                                break;
                            }
                            int firstByte = bitSource.readBits(8);
                            if (firstByte == 254) {
                                break;
                            }
                            AztecTables.splitPair(firstByte, bitSource.readBits(8), values);
                            for (int i = 0; i < 3; i++) {
                                int value = values[i];
                                // Values 0..3 give '\r', '*', '>' and space; 4..13 give '0'..'9'
                                // (4 + 44 = 48) and 14..39 give 'A'..'Z' (14 + 51 = 65).
                                if (value == 0) {
                                    sb.append('\r');
                                } else if (value == 1) {
                                    sb.append('*');
                                } else if (value == 2) {
                                    sb.append('>');
                                } else if (value == 3) {
                                    sb.append(' ');
                                } else if (value < 14) {
                                    sb.append((char) (value + 44));
                                } else if (value < 40) {
                                    sb.append((char) (value + 51));
                                } else {
                                    throw FormatException.getFormatInstance();
                                }
                            }
                        } while (bitSource.available() > 0);
                    } else if (latchMode == 5) {
                        segmentLoop:
                        while (bitSource.available() > 16) {
                            for (int i = 0; i < 4; i++) {
                                int value = bitSource.readBits(6);
                                if (value == 31) {
                                    // End of segment: skip to the next byte boundary
                                    int bitsLeft = 8 - bitSource.bitOffset;
                                    if (bitsLeft != 8) {
                                        bitSource.readBits(bitsLeft);
                                    }
                                    break segmentLoop;
                                }
                                // Values with bit 32 clear get bit 64 added, so 1 becomes 65 ('A')
                                // while 33 stays '!'.
                                if ((value & 32) == 0) {
                                    value |= 64;
                                }
                                sb.append((char) value);
                            }
                            if (bitSource.available() <= 0) {
                                break;
                            }
                        }
                    } else {
                        if (latchMode != 6) {
                            throw FormatException.getFormatInstance();
                        }
                        // byteOffset is taken before the length byte is read; unrandomize is given
                        // positions derived from it, one more for each byte that follows.
                        int byteOffset = bitSource.byteOffset;
                        int lengthByte = bitSource.readBits(8);
                        int position = byteOffset + 2;
                        int count = AztecTables.unrandomize(lengthByte, byteOffset + 1);
                        // A length of 0 means the segment runs to the end of the data.
                        if (count == 0) {
                            count = bitSource.available() / 8;
                        } else if (count >= 250) {
                            count -= 249;
                            int secondLengthByte = bitSource.readBits(8);
                            count = (count * 250) + AztecTables.unrandomize(secondLengthByte, position);
                            position = byteOffset + 3;
                        }
                        if (count < 0) {
                            throw FormatException.getFormatInstance();
                        }
                        byte[] segment = new byte[count];
                        for (int i = 0; i < count; i++) {
                            // Every segment byte must be fully present; a short segment fails as a
                            // format error rather than giving a truncated result.
                            if (bitSource.available() < 8) {
                                throw FormatException.getFormatInstance();
                            }
                            segment[i] = (byte) AztecTables.unrandomize(bitSource.readBits(8), position);
                            position++;
                        }
                        // The raw segment is kept for the result and also appended as ISO-8859-1
                        // text, one char per byte.
                        byteSegments.add(segment);
                        try {
                            sb.append(new String(segment, "ISO8859_1"));
                        } catch (UnsupportedEncodingException e) {
                            throw new IllegalStateException("Platform does not support required encoding: ".concat(String.valueOf(e)));
                        }
                    }
                    // Every mode other than 2 hands control back to mode 2 once its branch
                    // finishes.
                    mode = 2;
                }
            } while (mode != 1 && bitSource.available() > 0);
            if (resultTrailer.length() > 0) {
                sb.append((CharSequence) resultTrailer);
            }
            String text = sb.toString();
            ArrayList segments = byteSegments;
            // With no byte segments, the result gets null rather than an empty list.
            if (byteSegments.isEmpty()) {
                segments = null;
            }
            // The result carries the corrected, re-interleaved data bytes, not the raw codewords.
            decodedResult = new DecodeResult(resultBytes, text, segments, null);
        } else {
            throw FormatException.getFormatInstance();
        }
        return decodedResult;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory loaderRegistry) {
        // Here target must be Resources; the ResourceLoader wraps the registry's loader from Uri
        // to AssetFileDescriptor.
        return new ResourceLoader((Resources) this.target, loaderRegistry.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final void onAction() {
        ((Activity) this.target).finish();
    }
}
