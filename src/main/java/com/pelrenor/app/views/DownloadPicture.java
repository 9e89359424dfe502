/*
 * Shows one chat picture full size, loaded with Glide from the "picture_full_url" intent extra,
 * and feeds every touch to a ScaleGestureDetector for pinch scaling. The toolbar's right text gets
 * a ViewClickDispatcher, and the "download_picture" event queues a RunnableTask on AsyncTask's
 * background executor and shows a dialog with the download-success title. insetImageToGallery
 * saves a bitmap both as a file through ContactUtils and into the MediaStore image collection.
 */
package com.pelrenor.app.views;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenor.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.ContactUtils;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import app.scan.ScaleGestureListener;

public class DownloadPicture extends TrackableActivity implements EventListener2 {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Refers to this instance, set in the constructor.
     */
    public final DownloadPicture self;
    public ImageView pictureView;
    public ScaleGestureDetector scaleDetector;
    public String pictureUrl;
    /**
     * Starts at 1.0, the unscaled size.
     */
    public float scale;

    public DownloadPicture() {
        self = this;
        scale = 1.0F;
    }

    @Override
    public final void onCreate(Bundle previousState) {
        super.onCreate(previousState);
        setContentView(R.layout.activity_chat_open_picturel);
        pictureView = findViewById(R.id.chat_picture);
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureListener(this, 1));
        TextView titleView = findViewById(R.id.toolbar_title);
        TextView rightText = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.new_message, R.string.back, R.string.picture_in_chat_toolbar_download);
        // Clears the title text that setToolbarTitles just set, leaving only the side labels.
        titleView.setText("");
        rightText.setOnClickListener(new ViewClickDispatcher(this, 11));
        pictureUrl = getIntent().getStringExtra("picture_full_url");
        com.bumptech.glide.Glide.with(this).load(pictureUrl).into(pictureView);
    }

    public final void insetImageToGallery(Bitmap bitmap) {
        String imageTime;
        String filename;
        // Nothing is saved when external storage is not mounted, and the caller is not told.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Pattern yyyyMMdd_HHmmss in the default time zone, so the same timestamp ties the
            // file name and the gallery title together.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
            imageTime = formatter.format(new Date());
            filename = "image_" + imageTime + ".jpg";
            ContactUtils.saveBitmapFile(this, bitmap, filename);

            try {
                String title = "chat_picture_" + imageTime;
                String description = "";
                // A separate step from the file save; a failure here is caught and reported and
                // does not undo saveBitmapFile.
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, title, description);
            } catch (Exception exception) {
                AnalyticsLogger.getInstance().reportError(exception);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true consumes every touch on the activity, whether or not it was part of a
        // scale gesture.
        return true;
    }

    @Override
    public final void onEvent(String event) {
        if (event.equals("download_picture")) {
            try {
                // AsyncTask.execute runs the task on AsyncTask's serial background executor, off
                // the UI thread.
                AsyncTask.execute(new RunnableTask(this, 4));
            } catch (Exception exception) {

                AnalyticsLogger.getInstance().reportError(exception);
                exception.printStackTrace();
            }

            AppDialogs.showErrorDialog(getResources().getString(R.string.download_picture_success_title), this, "", getResources().getString(R.string.confirm));
        }
    }
}
