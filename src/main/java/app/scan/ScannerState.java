/*
 * Mutable holder of barcode scanner, camera controller, preview and zoom state. It has plain
 * public fields and no methods, so callers own all reads and writes.
 */
package app.scan;

import android.util.Size;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.MutableLiveData;

import app.cache2.TaskDispatcher;
import app.camera.ZoomLiveData;
import app.futures.CameraController;
import app.tasks2.BarcodeScanner;

import com.king.zxing.CaptureActivity;

public final class ScannerState
{
	public BarcodeScanner barcodeScanner;
	public BeepManager callback;
	public CaptureActivity activity;
	public CaptureActivity fallbackActivity;
	public CaptureActivity resultActivity;
	public CameraController controller;
	public LightSensorListener captureCallback;
	public MutableLiveData lifecycleOwner;
	public PreviewView previewView;
	public Size previewSize;
	public TaskDispatcher decoder;
	public float maxZoomRatio;
	public float minZoomRatio;
	public int cameraFacing;
	public int flashMode;
	public int orientation;
	public ZoomLiveData zoomState;
	public boolean scanning;
	public long lastScanTime;
	/**
	 * analyzing and paused are volatile, so a write on one thread is seen by reads on other
	 * threads; the other fields give no such guarantee.
	 */
	public volatile boolean analyzing;
	public volatile boolean paused;
}
