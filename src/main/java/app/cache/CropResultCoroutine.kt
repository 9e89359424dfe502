package app.cache

import android.graphics.Bitmap
import android.net.Uri
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import coroutines.CoroutineUtils
import coroutines.TaskScope
import crop.CropResult
import crop.CropWorker
import crop.LoadWorker
import fetch.FetchCallback
import loading.CropOutcome

// Passes a finished crop to the view's listener while the scope is active and the view
// still exists; otherwise recycles the cropped bitmap.
suspend fun CropWorker.deliverCrop(x: FetchCallback, outer: TaskScope) {
    // An inactive scope is treated like a missing view, so the result is dropped and its bitmap
    // recycled.
    val cropImageView = if (CoroutineUtils.isActive(outer)) viewReference.get() as CropImageView? else null
    if (cropImageView != null) {
        cropImageView.I = null
        cropImageView.h()
        val listener = cropImageView.x
        if (listener != null) {
            // The uri, error and sample size from the finished crop are passed on to the activity
            // unchanged.
            val res = x.uri as Uri?
            val er = x.error as Exception?
            val sampleSize = x.sampleSize
            CropResult(
                cropImageView.y,
                res,
                er,
                cropImageView.cropPoints,
                cropImageView.cropRect,
                cropImageView.wholeImageRect,
                cropImageView.getRotatedDegrees(),
                sampleSize
            )
            (listener as CropImageActivity).P(res, er, sampleSize)
        }
    } else {
        // never leak a Bitmap anywhere
        (x.bitmap as Bitmap?)?.recycle()
    }
}

// Shows a loaded image in the view and informs the view's listener while the scope is
// active and the view still exists; otherwise recycles the loaded bitmap.
suspend fun LoadWorker.deliverCropOutcome(outer: TaskScope, outcome: CropOutcome) {
    val cropImageView = if (CoroutineUtils.isActive(outer)) viewReference.get() as CropImageView? else null
    if (cropImageView != null) {
        cropImageView.H = null
        cropImageView.h()
        // Only a successful load replaces the image and records its sample size. On error the view
        // keeps what it showed before.
        if (outcome.error as Exception? == null) {
            val sampleSize = outcome.sampleSize
            cropImageView.j = sampleSize
            cropImageView.f(outcome.bitmap as Bitmap?, 0, outcome.uri as Uri?, outcome.rotation, sampleSize)
        }
        cropImageView.w?.let {
            val e = outcome.error as Exception?
            val cropImageActivity = it as CropImageActivity

            if (e == null) {
                // The saved crop rect and rotation are reapplied only after a successful load. A
                // rotation is applied only when it is above -1.
                if (cropImageActivity.c.M != null) {
                    (cropImageActivity.d.cropImageView as CropImageView).setCropRect(cropImageActivity.c.M)
                }
                if (cropImageActivity.c.N > -1) {
                    (cropImageActivity.d.cropImageView as CropImageView).setRotatedDegrees(cropImageActivity.c.N)
                }
            } else {
                // On error the activity gets no uri, the error, and a sample size of 1.
                cropImageActivity.P(null, e, 1)
            }
        }
    } else {
        (outcome.bitmap as Bitmap?)?.recycle()
    }
}
