package app.scan;

import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import androidx.camera.core.CameraControl;
import androidx.camera.view.PreviewView;

import app.callbacks5.ActionDispatcher;
import app.camera.ZoomLiveData;
import app.crop.CropState;
import app.dispatch.ZoomState;
import app.dispatch9.Camera2Control;
import app.dispatch9.CameraExecutor;
import app.dispatch9.ZoomStateImpl;
import app.futures.FailedResult;
import app.futures.Futures;
import app.helpers2.ResultFuture;
import app.helpers2.SqlPlaceholders;
import app.zoom.ZoomResult;

import com.canhub.cropper.CropOverlayView;
import com.pelrenor.app.views.DownloadPicture;

/**
 * One pinch listener shared by several views: mode picks how target is cast and what gets scaled.
 */
public final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	public final int mode;
	public final Object target;

	public ScaleGestureListener(Object target, int mode)
	{
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector)
	{
		// Mode 0 expects a ScannerState, 1 a DownloadPicture, 2 a PreviewView, and any other value
		// a CropOverlayView. A target of another type throws ClassCastException.
		switch(this.mode)
		{
			case 0:
			{
				// Scanner camera zoom, clamped to the camera's supported zoom range
				float scaleFactor = detector.getScaleFactor();
				ScannerState scannerState = (ScannerState) this.target;
				ZoomLiveData zoomLiveData = scannerState.zoomState;
				if(zoomLiveData != null)
				{
					// The new ratio is the current ratio times this event's factor, so steps
					// compound: 2.0 * 1.1 = 2.2.
					float zoomRatio = ((ZoomState) zoomLiveData.getCameraInfo().getZoomState().getValue()).getZoomRatio() * scaleFactor;
					zoomLiveData = scannerState.zoomState;
					if(zoomLiveData != null)
					{
						ZoomState zoomState = (ZoomState) zoomLiveData.getCameraInfo().getZoomState().getValue();
						float maxZoomRatio = zoomState.getMaxZoomRatio();
						float minZoomRatio = zoomState.getMinZoomRatio();
						// Clamps the ratio to the camera's range. For example, 12.0 with a max of
						// 10.0 becomes 10.0. Math.max runs last, so the minimum wins if min
						// exceeds max.
						zoomRatio = Math.max(Math.min(zoomRatio, maxZoomRatio), minZoomRatio);
						Camera2Control cameraControl = scannerState.zoomState.cameraAdapter.camera.cameraControl;
						if(!cameraControl.isActive())
						{
							new CameraControl.OperationCanceledException("Camera is not active.");
						}
						else
						{
							CameraExecutor executor = cameraControl.zoomControl;
							ZoomStateImpl zoomStateImpl = executor.zoomState;
							ResultFuture resultFuture;
							update:
							{
								ZoomResult zoomResult;
								// The ratio is set and snapshotted under the zoom state's lock, so
								// the copy holds the value just set.
								synchronized(zoomStateImpl)
								{
									try
									{
										executor.zoomState.setZoomRatio(zoomRatio);
										zoomResult = ZoomResult.copyOf(executor.zoomState);
									}
									catch(IllegalArgumentException illegalArgumentException)
									{
										// A rejected ratio becomes a failed result instead of an
										// exception. The break skips updateState, so no new state
										// is published.
										resultFuture = new FailedResult(illegalArgumentException, 1);
										break update;
									}
								}
								executor.updateState(zoomResult);
								resultFuture = SqlPlaceholders.toFuture(new ActionDispatcher(15, executor, zoomResult));
							}
							Futures.wrap(resultFuture);
						}
					}
				}
				return true;
			}
			case 1:
			{
				// Picture preview zoom, limited to 0.1x..10x
				DownloadPicture picture = (DownloadPicture) this.target;
				picture.scale *= detector.getScaleFactor();
				// Keeps the scale within 0.1..10.0. For example, 9.5 * 1.2 = 11.4 is stored as
				// 10.0.
				picture.scale = Math.max(0.1f, Math.min(picture.scale, 10.0f));
				picture.pictureView.setScaleX(picture.scale);
				picture.pictureView.setScaleY(picture.scale);
				break;
			}
			case 2:
			{
				((PreviewView) this.target).getClass();
				break;
			}
			default:
			{
				// Resize the crop window around the pinch focus while it stays inside the allowed bounds
				CropOverlayView cropOverlayView = (CropOverlayView) this.target;
				CropState cropState = cropOverlayView.c;
				RectF rectF = cropState.getRect();
				float focusX = detector.getFocusX();
				float focusY = detector.getFocusY();
				// Half of each span goes on each side of the focus, so the crop box stays centred
				// on the pinch.
				float halfHeight = detector.getCurrentSpanY() / 2.0f;
				float halfWidth = detector.getCurrentSpanX() / 2.0f;
				float top = focusY - halfHeight;
				float left = focusX - halfWidth;
				float right = focusX + halfWidth;
				float bottom = focusY + halfHeight;
				float maxWindowWidth = cropState.maxWindowWidth;
				float maxResultWidth = cropState.maxResultWidth;
				float scaleFactorWidth = cropState.scaleFactorWidth;
				// The right edge is capped by the window width and by the largest result width in
				// view units. For example, 4000 / 2 = 2000.
				float maxRight = Math.min(maxWindowWidth, maxResultWidth / scaleFactorWidth);
				float maxWindowHeight = cropState.maxWindowHeight;
				float maxResultHeight = cropState.maxResultHeight;
				float scaleFactorHeight = cropState.scaleFactorHeight;
				float maxBottom = Math.min(maxWindowHeight, maxResultHeight / scaleFactorHeight);
				// The rect changes only when the whole box fits inside 0..maxRight and
				// 0..maxBottom with positive width. Otherwise this frame is ignored and the
				// previous crop stays.
				if(left < right && top <= bottom && left >= 0.0f && right <= maxRight && top >= 0.0f && bottom <= maxBottom)
				{
					rectF.set(left, top, right, bottom);
					cropState.edges.set(rectF);
					cropOverlayView.invalidate();
				}
				return true;
			}
		}
		// Every mode returns true, so the detector treats each event as handled and measures the
		// next factor from this frame.
		return true;
	}
}
