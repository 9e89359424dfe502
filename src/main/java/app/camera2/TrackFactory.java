/*
 * Builds the per-group track-info list for a track group. Kind 1 expects a layout and an int[] of
 * group support values. Any other kind expects a layout and a label string. For kind 1, when both
 * size limits are finite, it finds the smallest pixel count among tracks that nearly fill the
 * fitted area, then marks each track as within that limit or not.
 */
package app.camera2;

import android.graphics.Point;

import app.camera.IndexStorageInfo;
import app.collect.ImmutableList;
import app.collect.ImmutableListBuilder;
import app.collect.TrackSelections;
import app.dispatch3.ContactUsSendListener;
import app.selection.ActivityRunnable;
import app.selection.LabeledTrackInfo;
import app.selection.TrackInfoFactory;
import app.selection.VideoTrackInfo;
import app.tracks.CheckedChangeListener;

public final class TrackFactory implements TrackInfoFactory {
    public final int kind;
    public final Object first;
    public final Object second;

    public TrackFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public TrackSelections createTracks(int groupIndex, CheckedChangeListener group, int[] trackIndices) {
        switch (kind) {
            case 1: {
                ActivityRunnable layout = (ActivityRunnable) first;
                // second is indexed by groupIndex, so it must have an entry for every group passed
                // in.
                int groupSupport = ((int[]) second)[groupIndex];
                int maxWidth = layout.maxWidth;
                int maxHeight = layout.maxHeight;
                boolean allowSwap = layout.allowSwap;
                int maxPixels = Integer.MAX_VALUE;
                // If either limit is unbounded, maxPixels stays at MAX_VALUE and every track
                // counts as within the limit.
                if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
                    for (int index = 0; index < group.length; index++) {
                        ContactUsSendListener item = group.items[index];
                        int width = item.width;
                        int height = item.height;
                        // Tracks with unknown or zero size take no part in choosing the limit.
                        if (width > 0 && height > 0) {
                            int viewHeight;
                            int viewWidth;
                            // Swap the limits when the item's orientation differs from the allowed area
                            if (allowSwap && (width > height) != (maxWidth > maxHeight)) {
                                viewHeight = maxWidth;
                                viewWidth = maxHeight;
                            } else {
                                viewWidth = maxWidth;
                                viewHeight = maxHeight;
                            }
                            Point point;
                            // Fits the track's aspect ratio inside the view box. For example, a
                            // 1920x1080 track in a 1280x720 box gives 1920*720 = 1080*1280 =
                            // 1382400, so the width is fixed at 1280 and the height comes from
                            // IndexStorageInfo.divide(1382400, 1920).
                            if (width * viewHeight >= height * viewWidth) {
                                point = new Point(viewWidth, IndexStorageInfo.divide(height * viewWidth, width));
                            } else {
                                point = new Point(IndexStorageInfo.divide(width * viewHeight, height), viewHeight);
                            }
                            int pixels = width * height;
                            // A track qualifies when it is at least 98% of the fitted size on each
                            // side. A 1280x720 fit needs width of at least 1254 and height of at
                            // least 705. The smallest qualifying pixel count becomes the cap.
                            if (width >= ((int) (point.x * 0.98f)) && height >= ((int) (point.y * 0.98f)) && pixels < maxPixels) {
                                maxPixels = pixels;
                            }
                        }
                    }
                }
                ImmutableListBuilder builder = ImmutableList.builder();
                for (int index = 0; index < group.length; index++) {
                    ContactUsSendListener item = group.items[index];
                    int width = item.width;
                    int height = item.height;
                    // -1 marks an unknown dimension, and such a track can only pass when no cap
                    // was found.
                    int pixels = (width == -1 || height == -1) ? -1 : width * height;
                    boolean withinLimit = maxPixels == Integer.MAX_VALUE || (pixels != -1 && pixels <= maxPixels);
                    builder.add(new VideoTrackInfo(groupIndex, group, index, layout, trackIndices[index], groupSupport, withinLimit));
                }
                return builder.build();
            }
            // Every track in the group gets the same label from second.
            default: {
                ActivityRunnable layout = (ActivityRunnable) first;
                String label = (String) second;
                ImmutableListBuilder builder = ImmutableList.builder();
                for (int index = 0; index < group.length; index++) {
                    builder.add(new LabeledTrackInfo(groupIndex, group, index, layout, trackIndices[index], label));
                }
                return builder.build();
            }
        }
    }
}
