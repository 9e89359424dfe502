/*
 * Handles camera frames and decoded results for the scanner. b copies the first plane of each
 * YUV_420_888 frame while the scanner state is analyzing and not paused. When cameraFacing is 1 it
 * rotates that plane, then asks the decoder for a barcode and posts the result, which may be null,
 * to lifecycleOwner. As an Observer, onChanged handles results: the first non-null one pauses
 * scanning and finishes the activity with the text under "SCAN_RESULT".
 */
package app.scan;

import app.dispatch.s0_2;
import app.dispatch.z;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.cache2.TaskDispatcher;
import app.offers.AddressTemplate;

import com.pelrenor.app.db.DispatchWrapper;

import java.nio.ByteBuffer;

import com.google.zxing.Result;

/**
 * Feeds camera frames to the barcode decoder and hands the first decoded result back to the activity.
 */
public final class ScanAnalyzer implements Observer, z {

    public final ScannerState scannerState;

    public ScanAnalyzer(ScannerState scannerState) {
        this.scannerState = scannerState;
    }

    @Override
    public void b(s0_2 image) {
        Result result = null;
        ScannerState instance = this.scannerState;
        // Frames that arrive while the scanner is paused or not analyzing are only closed.
        if (instance.analyzing && !instance.paused) {
            TaskDispatcher decoder = instance.decoder;  // cached nullable property
            if (decoder != null) {
                int cameraFacing = instance.cameraFacing;
                if (image.getFormat() == ImageFormat.YUV_420_888) {
                    // Only plane 0, the luminance plane of YUV_420_888, is read.
                    DispatchWrapper plane = image.i()[0];

                    ByteBuffer buffer;
                    // The buffer is read while holding the wrapper's lock.
                    synchronized (plane) {
                        buffer = ((Image.Plane) plane.target).getBuffer();
                    }
                    int remaining = buffer.remaining();
                    byte[] data = new byte[remaining];
                    buffer.get(data);
                    int width = image.getWidth();
                    int height = image.getHeight();
                    if (cameraFacing == 1) {
                        // rotate the luminance plane before decoding
                        byte[] rotated = new byte[remaining];
                        for (int y = 0; y < height; y++) {
                            for (int x = 0; x < width; x++) {
                                // Rotates a quarter turn: pixel (x, y) goes to row x, column
                                // height - 1 - y; for example, width 4 and height 2 send (3, 1) to
                                // index 6.
                                rotated[height - y + (x * height) - 1] = data[(width * y) + x];
                            }
                        }
                        // Width and height are swapped to match the rotated layout.
                        result = decoder.decodeBarcodeFromFrame(height, rotated, width);
                    } else {
                        result = decoder.decodeBarcodeFromFrame(width, data, height);
                    }
                } else {
                    // Other formats are logged and leave the result null.
                    String message = "imageFormat: " + image.getFormat();
                    Log.w(AddressTemplate.logTag(), String.valueOf(message));
                }
                // Null results are posted as well; onChanged ignores them.
                instance.lifecycleOwner.postValue(result);
            }
        }
        // The frame is closed on every path, including when analysis is skipped.
        image.close();
    }

    @Override
    public void onChanged(Object t) {
        ScannerState instance = this.scannerState;
        Result result = (Result) t;
        if (result != null) {
            // Checks and sets paused under the state's lock, so only one result finishes the
            // activity.
            synchronized (instance) {
                if (!instance.paused) {
                    if (instance.analyzing) {
                        instance.paused = true;
                        BeepManager callback = instance.callback;  // cached nullable property
                        if (callback != null) {
                            synchronized (callback) {
                            }
                        }
                        Activity act = instance.activity;  // cached nullable property
                        if (act != null) {
                            Intent intent = new Intent();
                            intent.putExtra("SCAN_RESULT", result.getText());
                            // -1 is Activity.RESULT_OK.
                            act.setResult(-1, intent);
                            act.finish();
                        }
                    }
                }
            }
        }
    }
}
