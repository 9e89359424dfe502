// Stand-in for media3's TtmlRegion (not served), as named by R8: b = position, c = line, d = lineType,
// e = lineAnchor, f = width, g = height, h = textSizeType, i = textSize, j = verticalType.
package l5;

public final class f_2 {
    public final String a;
    public final float b;
    public final float c;
    public final int d;
    public final int e;
    public final float f;
    public final float g;
    public final int h;
    public final float i;
    public final int j;

    public f_2(String a, float b, float c, int d, int e, float f, float g, int h, float i, int j) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }
}
