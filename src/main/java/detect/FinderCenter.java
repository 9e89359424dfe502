package detect;

import com.google.zxing.ResultPoint;

/** A possible finder-pattern center: position, module size and how often it was seen (ZXing's FinderPattern has no public constructor). */
public final class FinderCenter extends ResultPoint {
    public final float x;
    public final float y;
    public final float estimatedModuleSize;
    public final int count;

    public FinderCenter(float x, float y, float estimatedModuleSize, int count) {
        super(x, y);
        this.x = x;
        this.y = y;
        this.estimatedModuleSize = estimatedModuleSize;
        this.count = count;
    }
}
