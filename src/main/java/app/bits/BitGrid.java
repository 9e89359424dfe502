package app.bits;

/**
 * A square or rectangular grid of bits, as a QR code is read from an image: get(x, y) is the bit
 * in column x and row y. Each row is stored as 32-bit words.
 */
public final class BitGrid {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitGrid(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    public boolean get(int x, int y) {
        int offset = y * rowSize + (x / 32);
        return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
    }

    public void set(int x, int y) {
        int offset = y * rowSize + (x / 32);
        bits[offset] |= 1 << (x & 0x1f);
    }

    public void flip(int x, int y) {
        int offset = y * rowSize + (x / 32);
        bits[offset] ^= 1 << (x & 0x1f);
    }

    /** Sets every bit of the region that starts at column left, row top. */
    public void setRegion(int left, int top, int width, int height) {
        if (top < 0 || left < 0) {
            throw new IllegalArgumentException("Left and top must be nonnegative");
        }
        if (height < 1 || width < 1) {
            throw new IllegalArgumentException("Height and width must be at least 1");
        }
        int right = left + width;
        int bottom = top + height;
        if (bottom > this.height || right > this.width) {
            throw new IllegalArgumentException("The region must fit inside the matrix");
        }
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                set(x, y);
            }
        }
    }
}
