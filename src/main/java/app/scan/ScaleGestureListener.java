package app.scan;

import android.view.ScaleGestureDetector;

import com.pelrenor.app.views.DownloadPicture;

/**
 * Pinch listener of the picture preview (mode 1): scales the picture view. The scanner, camera
 * preview and crop-window pinch listeners that shared this class in the built app come with the
 * scanner, CameraX and cropper libraries, so any other mode does nothing.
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
		if (this.mode == 1)
		{
			// Picture preview zoom, limited to 0.1x..10x
			DownloadPicture picture = (DownloadPicture) this.target;
			picture.scale *= detector.getScaleFactor();
			// Keeps the scale within 0.1..10.0. For example, 9.5 * 1.2 = 11.4 is stored as
			// 10.0.
			picture.scale = Math.max(0.1f, Math.min(picture.scale, 10.0f));
			picture.pictureView.setScaleX(picture.scale);
			picture.pictureView.setScaleY(picture.scale);
		}
		// Every event is reported as handled, so the detector measures the next factor from this
		// frame.
		return true;
	}
}
