package app.util.payload;

import app.bits.BitGrid;

import com.google.zxing.FormatException;

import levels.LevelSpec;

/**
 * A notification's shown content, as NotificationConfig.parseNotificationContent reads it: message is
 * the title line, content the description, link what a tap opens.
 *
 * <p>Built from a Data Matrix symbol instead, it reads the symbol: levelSpec is its size level,
 * matrix its data regions without the alignment patterns, and functionMask marks the modules read
 * so far.
 */
public class NotificationPayload {
    public Object message;
    public Object content;
    public Object link;

    /** The level of the symbol read (a LevelSpec). */
    public Object levelSpec;
    /** The data regions of the symbol, joined (a BitGrid). */
    public Object matrix;
    /** The modules of matrix read so far (a BitGrid). */
    public Object functionMask;

    public NotificationPayload(String title, String desc, String link) {
        this.message = title;
        this.content = desc;
        this.link = link;
    }

    /** Reads a Data Matrix symbol; its size must be even and 8 to 144 modules. */
    public NotificationPayload(BitGrid symbol) throws FormatException {
        int dimension = symbol.height;
        if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }
        LevelSpec level = levelFor(symbol.height, symbol.width);
        BitGrid dataRegion = extractDataRegion(symbol, level);
        this.levelSpec = level;
        this.matrix = dataRegion;
        this.functionMask = new BitGrid(dataRegion.width, dataRegion.height);
    }

    /** The level whose symbol has this many rows and columns; throws for any other size. */
    private static LevelSpec levelFor(int numRows, int numColumns) throws FormatException {
        if ((numRows & 0x01) != 0 || (numColumns & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }
        for (LevelSpec level : LevelSpec.LEVELS) {
            if (level.width == numRows && level.height == numColumns) {
                return level;
            }
        }
        throw FormatException.getFormatInstance();
    }

    /** Joins the data regions of the symbol, leaving out the finder and alignment patterns. */
    private static BitGrid extractDataRegion(BitGrid symbol, LevelSpec level) {
        int symbolSizeRows = level.width;
        int symbolSizeColumns = level.height;
        if (symbol.height != symbolSizeRows) {
            throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
        }
        int dataRegionSizeRows = level.innerWidth;
        int dataRegionSizeColumns = level.innerHeight;
        int numDataRegionsRow = symbolSizeRows / dataRegionSizeRows;
        int numDataRegionsColumn = symbolSizeColumns / dataRegionSizeColumns;
        BitGrid result = new BitGrid(numDataRegionsColumn * dataRegionSizeColumns, numDataRegionsRow * dataRegionSizeRows);
        for (int dataRegionRow = 0; dataRegionRow < numDataRegionsRow; ++dataRegionRow) {
            int dataRegionRowOffset = dataRegionRow * dataRegionSizeRows;
            for (int dataRegionColumn = 0; dataRegionColumn < numDataRegionsColumn; ++dataRegionColumn) {
                int dataRegionColumnOffset = dataRegionColumn * dataRegionSizeColumns;
                for (int i = 0; i < dataRegionSizeRows; ++i) {
                    int readRowOffset = dataRegionRow * (dataRegionSizeRows + 2) + 1 + i;
                    int writeRowOffset = dataRegionRowOffset + i;
                    for (int j = 0; j < dataRegionSizeColumns; ++j) {
                        int readColumnOffset = dataRegionColumn * (dataRegionSizeColumns + 2) + 1 + j;
                        if (symbol.get(readColumnOffset, readRowOffset)) {
                            result.set(dataRegionColumnOffset + j, writeRowOffset);
                        }
                    }
                }
            }
        }
        return result;
    }

    /** Reads the eight modules of the codeword placed with its lower right corner at row, column. */
    public int getBitValue(int row, int column, int numRows, int numColumns) {
        int currentByte = 0;
        if (getBit(row - 2, column - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (getBit(row - 2, column - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (getBit(row - 1, column - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (getBit(row - 1, column - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (getBit(row - 1, column, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (getBit(row, column - 2, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (getBit(row, column - 1, numRows, numColumns)) {
            currentByte |= 1;
        }
        currentByte <<= 1;
        if (getBit(row, column, numRows, numColumns)) {
            currentByte |= 1;
        }
        return currentByte;
    }

    /**
     * Reads the module at row and column of the data regions, wrapping positions outside them as
     * the placement rules say, and marks it read.
     */
    public boolean getBit(int row, int column, int numRows, int numColumns) {
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 0x07);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 0x07);
        }
        if (row >= numRows) {
            row -= numRows;
        }
        ((BitGrid) functionMask).set(column, row);
        return ((BitGrid) matrix).get(column, row);
    }
}
