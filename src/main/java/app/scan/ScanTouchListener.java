/*
 * One touch listener class with two bodies, chosen by mode. Mode 0 serves the scanner preview: a
 * short single-finger tap becomes a focus-and-metering request, and every event also goes to a
 * scale gesture detector. Any other mode serves the chat input field, recording where a touch
 * starts and deciding when the soft keyboard may show. target and extra hold the objects for the
 * chosen body and are cast on each event, so their types must match the mode.
 */
package app.scan;

import app.dispatch.m0_2;
import app.dispatch.n0_2;
import app.dispatch.u_2;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.EditText;

import androidx.camera.core.CameraControl;

import app.callbacks4.TouchState;
import app.offers.AddressTemplate;

import app.callbacks2.o_2;

import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.views.Chat;

import i1.j_2;

import app.dispatch9.e_2;
import app.dispatch9.f0_2;

/**
 * Touch listener for the scanner preview (tap to focus, scale gestures) and for the chat input field.
 */
public final class ScanTouchListener implements View.OnTouchListener {

    /**
     * Holds a ScannerState in mode 0 and a Chat in any other mode.
     */
    public final Object target;
    /**
     * Holds a ScaleGestureDetector in mode 0 and an EditText in any other mode.
     */
    public final Object extra;
    /**
     * A value of 0 selects the preview body; every other value selects the chat body.
     */
    public final int mode;   // selects which listener body runs

    public ScanTouchListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                ScannerState scannerState = (ScannerState) this.target;
                ScaleGestureDetector scaleGestureDetector = (ScaleGestureDetector) this.extra;
                // Only single-pointer events can become taps; multi-finger events only reach the
                // detector.
                if (event.getPointerCount() == 1) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        scannerState.scanning = true;
                        // The down position is kept in minZoomRatio and maxZoomRatio and read back
                        // as x and y on move.
                        scannerState.minZoomRatio = event.getX();
                        scannerState.maxZoomRatio = event.getY();
                        scannerState.lastScanTime = System.currentTimeMillis();
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // A move whose distance from the down point is 20 or more cancels the tap.
                        scannerState.scanning = PaywallHelper.distance(scannerState.minZoomRatio, scannerState.maxZoomRatio, event.getX(), event.getY()) < 20.0f;
                    } else if (action == MotionEvent.ACTION_UP && scannerState.scanning && scannerState.lastScanTime + 150 > System.currentTimeMillis()) {
                        float x = event.getX();
                        float y = event.getY();
                        // Without zoomState no focus request is made.
                        if (scannerState.zoomState != null) {
                            String message = "startFocusAndMetering:" + x + "," + y;
                            Log.d(AddressTemplate.logTag(), String.valueOf(message));
                            n0_2 meteringPointFactory = scannerState.previewView.getMeteringPointFactory();
                            meteringPointFactory.getClass();
                            j_2 session = (j_2) meteringPointFactory;
                            float[] coordinates = new float[]{x, y};
                            PointF pointF;
                            // View coordinates are mapped through session.b under the session
                            // lock; without a matrix, j_2.c is used.
                            synchronized (session) {
                                Matrix matrix = session.b;
                                if (matrix == null) {
                                    pointF = j_2.c;
                                } else {
                                    matrix.mapPoints(coordinates);
                                    pointF = new PointF(coordinates[0], coordinates[1]);
                                }
                            }
                            float width = pointF.x;
                            float height = pointF.y;
                            m0_2 pointFactory = new m0_2();
                            pointFactory.a = width;
                            pointFactory.b = height;
                            e_2 cameraControl = scannerState.zoomState.c.a.f;
                            u_2 meteringPointSet = new u_2(pointFactory);
                            u_2 meteringPointSet2 = new u_2(meteringPointSet);
                            // The metering request is submitted only when cameraControl.e()
                            // returns true.
                            if (!cameraControl.e()) {
                                new CameraControl.OperationCanceledException("Camera is not active.");
                            } else {
                                f0_2 meteringRegionCalculator = cameraControl.h;
                                Rational rational = cameraControl.g;
                                meteringRegionCalculator.getClass();
                                e1.f_2.c(wh.b.j(new o_2(meteringRegionCalculator, meteringPointSet2, rational, 25)));
                            }
                        }
                    }
                }
                // The detector sees every event in mode 0, including taps, and its return value
                // becomes the listener's result.
                return scaleGestureDetector.onTouchEvent(event);
            default:
                Chat chat = (Chat) this.target;
                EditText editText = (EditText) this.extra;
                TouchState touchState = chat.touchState;
                // performClick is called for every chat touch event.
                v.performClick();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchState.startX = event.getX();
                    touchState.startY = event.getY();
                    if (!chat.isKeyboardVisible()) {
                        int selectionStart = editText.getSelectionStart();
                        int selectionEnd = editText.getSelectionEnd();
                        // When the keyboard is hidden and a non-empty selection exists, the touch
                        // starts a drag and the soft input is kept from showing on focus.
                        if (selectionStart >= 0 && selectionEnd >= 0 && selectionStart != selectionEnd) {
                            touchState.dragging = true;
                            editText.setShowSoftInputOnFocus(false);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release the soft input is allowed again unless the touch moved.
                    chat.gestureHandler.onTouchUp();
                    if (!touchState.moved) {
                        chat.allowSoftInput(editText);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancel clears the pointer id to -1 and always allows the soft input again.
                    touchState.pointerId = -1;
                    chat.allowSoftInput(editText);
                }
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // itself.
                return false;
        }
    }
}
