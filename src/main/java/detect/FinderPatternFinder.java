/*
 * Finds candidate centres of QR finder patterns in a ZXing BitMatrix. A finder pattern is a target
 * whose set-unset-set-unset-set runs have widths in the ratio 1:1:3:1:1. handlePossibleCenter
 * takes the five run lengths and end column of such a run on a given row and measures the pattern
 * again three times: along the column through the estimated centre, along the row through the
 * refined centre, and along the diagonal. A candidate that passes is either merged into a nearby
 * stored candidate or added as a new one. haveMultiplyConfirmedCenters then reports whether at
 * least three candidates were each seen at least twice with consistent module sizes.
 */
package detect;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;

public final class FinderPatternFinder {

    public static final PointDistance pointDistance = new PointDistance();

    public final BitMatrix image;
    /**
     * Candidates found so far, each holding an averaged position, a module size and how many times
     * it has been seen. Entries are only appended or replaced in place.
     */
    public final ArrayList<FinderCenter> candidates;
    /**
     * Scratch counts for the five runs, cleared and refilled by each check in
     * handlePossibleCenter, so calls on one instance must not overlap.
     */
    public final int[] stateCount;
    /**
     * May be null. When set, it is told about each newly added candidate but not about merges.
     */
    public final ResultPointCallback callback;
    public boolean found;

    public FinderPatternFinder(BitMatrix image, ResultPointCallback callback) {
        this.image = image;
        this.candidates = new ArrayList<>();
        this.stateCount = new int[5];
        this.callback = callback;
    }

    /**
     * Finds the centre of a run sequence from the coordinate just past its end by stepping back
     * over the last two runs and half the middle run. For counts 1,1,3,1,1 ending at 20 it gives
     * 20 - 1 - 1 - 1.5 = 16.5.
     */
    public static float centerFromEnd(int end, int[] ratios) {
        return end - ratios[4] - ratios[3] - ratios[2] / 2.0f;
    }

    /**
     * Checks that five run lengths fit 1:1:3:1:1. No run may be zero, and the total must be at
     * least 7 pixels. Each outer run must lie within half a module of one module, and the middle
     * run within one and a half modules of three. For 3,2,6,2,2 the module is 15/7 ≈ 2.14 and the
     * limit ≈ 1.07, so |2.14 - 3| = 0.86 passes.
     */
    public static boolean isRatioValid(int[] counts) {
        int total = 0;
        for (int i = 0; i < 5; i++) {
            int c = counts[i];
            if (c == 0) return false;
            total += c;
        }
        if (total < 7) return false;
        float moduleSize = total / 7.0f;
        float maxVariance = moduleSize / 2.0f;
        if (Math.abs(moduleSize - counts[0]) >= maxVariance) return false;
        if (Math.abs(moduleSize - counts[1]) >= maxVariance) return false;
        if (Math.abs(moduleSize * 3.0f - counts[2]) >= 3.0f * maxVariance) return false;
        if (Math.abs(moduleSize - counts[3]) >= maxVariance) return false;
        if (Math.abs(moduleSize - counts[4]) >= maxVariance) return false;
        return true;
    }

    /**
     * Squared Euclidean distance between two centres; (0,0) and (3,4) give 25.
     */
    public static double squaredDistance(FinderCenter finderCenter, FinderCenter finderCenter2) {
        double dx = finderCenter.x - finderCenter2.x;
        double dy = finderCenter.y - finderCenter2.y;
        return dy * dy + dx * dx;
    }

    /**
     * Checks a run sequence with the given lengths that ends at column startJ on row startI.
     * Returns true when the result is merged into a stored candidate or added as a new one. A
     * failure at any stage returns false and stores nothing.
     */
    public final boolean handlePossibleCenter(int startI, int startJ, int[] ratios) {
        // The original total is the reference for each new total and sets the module size used for
        // merging.
        int stateCountTotal = ratios[0] + ratios[1] + ratios[2] + ratios[3] + ratios[4];
        float centerJ = centerFromEnd(startJ, ratios);
        // NaN marks a failed stage, and each later stage runs only while its input is still a
        // number.
        float centerI = Float.NaN;

        // The vertical pass walks column (int) centerJ from row startI. maxCount, the original
        // middle run, caps the length of each outer run.
        int i = (int) centerJ;
        int maxCount = ratios[2];
        int j = startI;
        BitMatrix image = this.image;
        int maxI = image.getHeight();
        int maxJ = image.getWidth();
        int[] stateCount = this.stateCount;
        Arrays.fill(stateCount, 0);
        int k = j;
        // Counts set pixels upward from the start row; reaching the top edge (k < 0) means the
        // pattern is cut off.
        while (k >= 0 && image.get(i, k)) {
            stateCount[2] = stateCount[2] + 1;
            k--;
        }
        if (k < 0) {
            centerI = Float.NaN;
        } else {
            // The upward outer runs may reach maxCount pixels and fail once a count exceeds it.
            while (k >= 0 && !image.get(i, k) && stateCount[1] <= maxCount) {
                stateCount[1] = stateCount[1] + 1;
                k--;
            }
            if (k < 0 || stateCount[1] > maxCount) {
                centerI = Float.NaN;
            } else {
                while (k >= 0 && image.get(i, k) && stateCount[0] <= maxCount) {
                    stateCount[0] = stateCount[0] + 1;
                    k--;
                }
                // The outermost upward run may stop at the top edge; only its length is checked.
                if (stateCount[0] > maxCount) {
                    centerI = Float.NaN;
                } else {
                    // Below the start row the middle run continues counting, and reaching the
                    // bottom edge fails.
                    k = j + 1;
                    while (k < maxI && image.get(i, k)) {
                        stateCount[2] = stateCount[2] + 1;
                        k++;
                    }
                    if (k == maxI) {
                        centerI = Float.NaN;
                    } else {
                        // The downward outer runs fail as soon as they reach maxCount, which is
                        // one pixel less than the upward runs allow.
                        while (k < maxI && !image.get(i, k) && stateCount[3] < maxCount) {
                            stateCount[3] = stateCount[3] + 1;
                            k++;
                        }
                        if (k == maxI || stateCount[3] >= maxCount) {
                            centerI = Float.NaN;
                        } else {
                            while (k < maxI && image.get(i, k) && stateCount[4] < maxCount) {
                                stateCount[4] = stateCount[4] + 1;
                                k++;
                            }
                            if (stateCount[4] >= maxCount) {
                                centerI = Float.NaN;
                            } else {
                                int stateCountTotal2 = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                                // Rejects when the new total differs from the original by 40% or
                                // more, or when the ratio fails. For example, an original of 14
                                // and a new total of 20 give 6*5 = 30 >= 28. Otherwise the refined
                                // row centre comes from the downward end.
                                if (Math.abs(stateCountTotal2 - stateCountTotal) * 5 >= stateCountTotal * 2 || !isRatioValid(stateCount)) {
                                    centerI = Float.NaN;
                                } else {
                                    centerI = centerFromEnd(k, stateCount);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!Float.isNaN(centerI)) {
            // The horizontal pass walks row (int) centerI from column (int) centerJ and applies
            // the same run rules, bounded by the image width.
            int pi = (int) centerI;
            int maxCount2 = ratios[2];
            Arrays.fill(stateCount, 0);
            k = i;
            while (k >= 0 && image.get(k, pi)) {
                stateCount[2] = stateCount[2] + 1;
                k--;
            }
            if (k < 0) {
                centerJ = Float.NaN;
            } else {
                while (k >= 0 && !image.get(k, pi) && stateCount[1] <= maxCount2) {
                    stateCount[1] = stateCount[1] + 1;
                    k--;
                }
                if (k < 0 || stateCount[1] > maxCount2) {
                    centerJ = Float.NaN;
                } else {
                    while (k >= 0 && image.get(k, pi) && stateCount[0] <= maxCount2) {
                        stateCount[0] = stateCount[0] + 1;
                        k--;
                    }
                    if (stateCount[0] > maxCount2) {
                        centerJ = Float.NaN;
                    } else {
                        k = i + 1;
                        while (k < maxJ && image.get(k, pi)) {
                            stateCount[2] = stateCount[2] + 1;
                            k++;
                        }
                        if (k == maxJ) {
                            centerJ = Float.NaN;
                        } else {
                            while (k < maxJ && !image.get(k, pi) && stateCount[3] < maxCount2) {
                                stateCount[3] = stateCount[3] + 1;
                                k++;
                            }
                            if (k == maxJ || stateCount[3] >= maxCount2) {
                                centerJ = Float.NaN;
                            } else {
                                while (k < maxJ && image.get(k, pi) && stateCount[4] < maxCount2) {
                                    stateCount[4] = stateCount[4] + 1;
                                    k++;
                                }
                                if (stateCount[4] >= maxCount2) {
                                    centerJ = Float.NaN;
                                } else {
                                    int stateCountTotal2 = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
                                    // This pass allows only under 20% difference in the total. For
                                    // example, an original of 14 and a new total of 17 give 3*5 =
                                    // 15 >= 14, which is rejected.
                                    if (Math.abs(stateCountTotal2 - stateCountTotal) * 5 >= stateCountTotal || !isRatioValid(stateCount)) {
                                        centerJ = Float.NaN;
                                    } else {
                                        centerJ = centerFromEnd(k, stateCount);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (!Float.isNaN(centerJ)) {
                // The diagonal pass starts at the refined pixel (centerJ, centerI) and counts
                // up-left, then down-right.
                int x = (int) centerJ;
                Arrays.fill(stateCount, 0);
                k = 0;
                // Going up-left, the middle run includes the start pixel. The walk stops at the
                // top or left edge without failing, but each run must be non-empty.
                while (pi >= k && x >= k && image.get(x - k, pi - k)) {
                    stateCount[2] = stateCount[2] + 1;
                    k++;
                }
                if (stateCount[2] == 0) {
                    return false;
                }
                while (pi >= k && x >= k && !image.get(x - k, pi - k)) {
                    stateCount[1] = stateCount[1] + 1;
                    k++;
                }
                if (stateCount[1] == 0) {
                    return false;
                }
                while (pi >= k && x >= k && image.get(x - k, pi - k)) {
                    stateCount[0] = stateCount[0] + 1;
                    k++;
                }
                if (stateCount[0] == 0) {
                    return false;
                }
                // Going down-right, the offset starts at 1 so the start pixel is not counted
                // twice, and the bottom or right edge only ends a run.
                int offset = 1;
                while (true) {
                    int row = pi + offset;
                    if (row >= maxI || x + offset >= maxJ || !image.get(x + offset, row)) {
                        break;
                    }
                    stateCount[2] = stateCount[2] + 1;
                    offset++;
                }
                while (true) {
                    int row = pi + offset;
                    if (row >= maxI || x + offset >= maxJ || image.get(x + offset, row)) {
                        break;
                    }
                    stateCount[3] = stateCount[3] + 1;
                    offset++;
                }
                if (stateCount[3] == 0) {
                    return false;
                }
                while (true) {
                    int row = pi + offset;
                    if (row >= maxI || x + offset >= maxJ || !image.get(x + offset, row)) {
                        break;
                    }
                    stateCount[4] = stateCount[4] + 1;
                    offset++;
                }
                if (stateCount[4] == 0) {
                    return false;
                }
                int stateCountTotal2 = 0;
                for (int cnt : stateCount) {
                    if (cnt == 0) return false;
                    stateCountTotal2 += cnt;
                }
                if (stateCountTotal2 < 7) return false;
                float moduleSize = stateCountTotal2 / 7.0f;
                // The ratios are checked again with a looser limit of moduleSize / 1.333, about
                // three quarters of a module. For a 14-pixel total the module is 2 and the limit
                // about 1.5.
                float maxVariance = moduleSize / 1.333f;
                if (Math.abs(moduleSize - stateCount[0]) >= maxVariance) return false;
                if (Math.abs(moduleSize - stateCount[1]) >= maxVariance) return false;
                if (Math.abs(moduleSize * 3.0f - stateCount[2]) >= 3.0f * maxVariance) return false;
                if (Math.abs(moduleSize - stateCount[3]) >= maxVariance) return false;
                if (Math.abs(moduleSize - stateCount[4]) >= maxVariance) return false;

                // Merging uses the module size from the original runs, not from the checks.
                float estimatedModuleSize = stateCountTotal / 7.0f;
                for (int idx = 0; idx < candidates.size(); idx++) {
                    FinderCenter center = candidates.get(idx);
                    float h = center.estimatedModuleSize;
                    int combinedCount = center.count + 1;
                    float cx = center.x;
                    float cy = center.y;
                    // A stored candidate matches when both coordinates lie within one module and
                    // the sizes differ by at most 1 pixel or by at most the stored size.
                    if (Math.abs(centerI - cy) <= estimatedModuleSize && Math.abs(centerJ - cx) <= estimatedModuleSize) {
                        float abs = Math.abs(estimatedModuleSize - h);
                        if (abs <= 1.0f || abs <= h) {
                            // The match is replaced by a count-weighted average. Stored (100, 50)
                            // with size 3 and count 1, plus new (102, 51) with size 3.5, becomes
                            // (101, 50.5) with size 3.25 and count 2. Only the first match is
                            // merged.
                            candidates.set(idx, new FinderCenter(
                                    (cx * (combinedCount - 1) + centerJ) / combinedCount,
                                    (cy * (combinedCount - 1) + centerI) / combinedCount,
                                    ((combinedCount - 1) * h + estimatedModuleSize) / combinedCount,
                                    combinedCount));
                            return true;
                        }
                    }
                }

                // With no match, the candidate is stored with count 1, with x taken from centerJ
                // and y from centerI.
                FinderCenter newCenter = new FinderCenter(centerJ, centerI, estimatedModuleSize, 1);
                candidates.add(newCenter);
                if (callback != null) {
                    callback.foundPossibleResultPoint(newCenter);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True only when at least three candidates have been seen two or more times and the module
     * sizes agree. The summed absolute deviation from the average must be at most 5% of the
     * confirmed candidates' total size.
     */
    public final boolean haveMultiplyConfirmedCenters() {
        int confirmedCount = 0;
        float totalModuleSize = 0.0f;
        int totalSize = candidates.size();
        for (Object entry : candidates) {
            FinderCenter obj = (FinderCenter) entry;
            if (obj.count >= 2) {
                confirmedCount++;
                totalModuleSize += obj.estimatedModuleSize;
            }
        }
        if (confirmedCount < 3) {
            return false;
        }
        // The average divides the confirmed sizes' sum by the number of all candidates, and the
        // deviation sums over all candidates too. For three confirmed candidates of size 4 and no
        // others, the average is 4 and the deviation 0 <= 0.6.
        float average = totalModuleSize / totalSize;
        float size = 0.0f;
        for (Object entry : candidates) {
            FinderCenter obj = (FinderCenter) entry;
            size += Math.abs(obj.estimatedModuleSize - average);
        }
        return size <= totalModuleSize * 0.05f;
    }
}
