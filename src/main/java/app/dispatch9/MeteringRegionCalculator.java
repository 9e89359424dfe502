package app.dispatch9;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.dispatch.MeteringPointWrapper;
import camera.CaptureSettings;
import futures.Completer;

/**
 * Focus and metering of a camera: holds the running request (its regions, completer, capture-result
 * listener and auto-cancel) and turns normalized metering points into sensor rectangles.
 */
public final class MeteringRegionCalculator {
    /** Gives the sensor region the preview is cropped to. */
    public interface CropSource {
        Rect getCropRegion();
    }

    /** The zoom state of the camera; its impl knows the crop region. */
    public static final class Zoom {
        public CropSource impl;

        public Zoom(CropSource impl) {
            this.impl = impl;
        }
    }

    /** Listeners told of every capture result of the repeating session. */
    public static final class SessionCallback {
        public final Set<Object> listeners = Collections.synchronizedSet(new LinkedHashSet<>());
    }

    /** The camera the requests go to. */
    public static final class Camera {
        public final CameraCharacteristics characteristics;
        public final Zoom zoom;
        public final SessionCallback sessionCallback = new SessionCallback();
        /** One-shot requests sent so far, oldest first. */
        public final List<CaptureSettings> submitted = new ArrayList<>();
        /** How often the repeating request was rebuilt. */
        public int sessionConfigUpdates;

        public Camera(CameraCharacteristics characteristics, Zoom zoom) {
            this.characteristics = characteristics;
            this.zoom = zoom;
        }

        public void updateSessionConfig() {
            sessionConfigUpdates++;
        }

        public void submitCaptureRequests(List<CaptureSettings> requests) {
            submitted.addAll(requests);
        }

        /** The preferred AF mode if the camera has it, else continuous-picture, auto, or off. */
        public int getSupportedAfMode(int preferredMode) {
            int[] modes = characteristics == null ? null
                    : characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
            if (modes == null) {
                return CaptureRequest.CONTROL_AF_MODE_OFF;
            }
            if (contains(modes, preferredMode)) {
                return preferredMode;
            }
            if (contains(modes, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)) {
                return CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
            }
            if (contains(modes, CaptureRequest.CONTROL_AF_MODE_AUTO)) {
                return CaptureRequest.CONTROL_AF_MODE_AUTO;
            }
            return CaptureRequest.CONTROL_AF_MODE_OFF;
        }

        private static boolean contains(int[] modes, int mode) {
            for (int m : modes) {
                if (m == mode) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final MeteringRectangle[] NONE = new MeteringRectangle[0];

    public final Camera camera;
    public final ScheduledExecutorService executor;
    public volatile boolean isActive;
    public Completer<Boolean> runningCompleter;
    public Object sessionListener;
    public ScheduledFuture<?> autoCancelFuture;
    public MeteringRectangle[] afRects = NONE;
    public MeteringRectangle[] aeRects = NONE;
    public MeteringRectangle[] awbRects = NONE;
    public boolean afTriggered;
    public boolean focusCompleted;
    public int resultCheckCount;
    public long sessionId;

    public MeteringRegionCalculator(Camera camera) {
        this(camera, Executors.newSingleThreadScheduledExecutor());
    }

    public MeteringRegionCalculator(Camera camera, ScheduledExecutorService executor) {
        this.camera = camera;
        this.executor = executor;
    }

    /** A point is usable when it lies inside the normalized frame. */
    public static boolean isValid(MeteringPointWrapper point) {
        return point.x >= 0f && point.x <= 1f && point.y >= 0f && point.y <= 1f;
    }

    /**
     * The point moved from the surface's field of view into the crop region's: when the two
     * aspect ratios differ, the narrower side is scaled and offset to match.
     */
    public static PointF convertPoint(MeteringPointWrapper point, Rational cropRegionAspectRatio, Rational defaultAspectRatio) {
        Rational surfaceRatio = point.surfaceAspectRatio != null ? point.surfaceAspectRatio : defaultAspectRatio;
        PointF adjusted = new PointF(point.x, point.y);
        if (!surfaceRatio.equals(cropRegionAspectRatio)) {
            if (surfaceRatio.compareTo(cropRegionAspectRatio) > 0) {
                float heightRatio = (float) (surfaceRatio.doubleValue() / cropRegionAspectRatio.doubleValue());
                float topPadding = (float) ((heightRatio - 1.0) / 2);
                adjusted.y = (topPadding + adjusted.y) * (1f / heightRatio);
            } else {
                float widthRatio = (float) (cropRegionAspectRatio.doubleValue() / surfaceRatio.doubleValue());
                float leftPadding = (float) ((widthRatio - 1.0) / 2);
                adjusted.x = (leftPadding + adjusted.x) * (1f / widthRatio);
            }
        }
        return adjusted;
    }

    /** The rectangle of the point's size around the adjusted point, kept inside the crop region. */
    public static MeteringRectangle toMeteringRectangle(MeteringPointWrapper point, PointF adjusted, Rect cropRegion) {
        int centerX = (int) (cropRegion.left + adjusted.x * cropRegion.width());
        int centerY = (int) (cropRegion.top + adjusted.y * cropRegion.height());
        int width = (int) (point.size * cropRegion.width());
        int height = (int) (point.size * cropRegion.height());
        Rect rect = new Rect(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        rect.left = Math.min(Math.max(rect.left, cropRegion.left), cropRegion.right);
        rect.right = Math.min(Math.max(rect.right, cropRegion.left), cropRegion.right);
        rect.top = Math.min(Math.max(rect.top, cropRegion.top), cropRegion.bottom);
        rect.bottom = Math.min(Math.max(rect.bottom, cropRegion.top), cropRegion.bottom);
        return new MeteringRectangle(rect, MeteringRectangle.METERING_WEIGHT_MAX);
    }
}
