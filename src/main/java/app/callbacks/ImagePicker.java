/*
 * Starts file selection and camera capture for an activity or for an UploadFilesSubform fragment,
 * and creates the files that captured or cropped images use. Pickers send the system open-document
 * intent, and the result returns to the subform when one is set, otherwise to the activity. Camera
 * capture first goes through a camera permission request, whose callback is a DispatchRunnable2
 * bound to this picker. currentPhotoPath is shared state written by createImageFile and cropImage
 * for later steps to read.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dispatch.DispatchRunnable2;
import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.form.UploadFilesSubform;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ImagePicker {
   public static Uri pendingUri;
   /**
    * Holds an absolute path after createImageFile but only a bare file name after cropImage.
    */
   public String currentPhotoPath;
   public final FragmentActivity activity;
   /**
    * Set only by the subform constructor. When present, it receives the activity result instead of
    * the activity.
    */
   public UploadFilesSubform subform;
   
   public ImagePicker(TrackableActivity activity) {
      this.activity = activity;
   }

   public final void launchPicker(String type) {
      FragmentActivity activity = this.activity;

      try {
         Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
         intent.addCategory("android.intent.category.OPENABLE");
         intent.setType(type);
         if (type.equals("*/*")) {
            String[] types = new String[]{"image/*", "video/*"};
            intent.putExtra("android.intent.extra.MIME_TYPES", types);
         }

         // Request code 43 marks a PDF pick and 42 every other type, so the result handler can
         // tell them apart. For example, launchAnyPicker uses 42.
         int requestCode = type.equals("application/pdf") ? 43 : 42;
         Fragment subform = this.subform;
         if (subform == null) {
            activity.startActivityForResult(intent, requestCode);
         } else {
            subform.startActivityForResult(intent, requestCode);
         }
      } catch (Exception e) {
         e.printStackTrace();
         if (activity instanceof TrackableActivity) {
            AnalyticsLogger.getInstance().reportError(e);
         }

         String title = activity.getString(R.string.error_open_photo_failed);
         String positiveText = activity.getString(R.string.contact_support);
         String confirmText = activity.getString(R.string.okay_got_it);
         AppDialogs.showAlertDialog(this.activity, title, positiveText, confirmText, null);
      }
   }

   public final File createImageFile() throws IOException {
      // Builds a prefix of the form image_yyyyMMdd_HHmmss_ in the device's default locale.
      String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
      String imageFileName = "image_" + timeStamp + "_";
      File storageDir = ContactUtils.getMediaDir(this.activity, "images");
      // createTempFile inserts unique characters between the prefix and .jpg, so two captures in
      // the same second still get separate files. It throws IOException if the file cannot be
      // created.
      File image = File.createTempFile(imageFileName, ".jpg", storageDir);
      currentPhotoPath = image.getAbsolutePath();
      return image;
   }

   public final void launchCamera() {
      FragmentActivity activity = this.activity;
      // requestPermission receives a runnable that holds this picker and kind 14.
      DispatchRunnable2 callback = new DispatchRunnable2(this, 14);
      ContactUtils.requestPermission(activity, "android.permission.CAMERA", callback);
   }

   public final void launchAnyPicker() {
      this.launchPicker("*/*");
   }

   public final String cropImage(Uri source) {
      String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
      // Unlike createImageFile, the name has no unique part, so two crops in the same second share
      // the name cropped_image_yyyyMMdd_HHmmss.jpg.
      String imgFileName = "cropped_image_" + timeStamp + ".jpg";
      currentPhotoPath = imgFileName;
      FragmentActivity activity = this.activity;
      // The image read from source is saved under the name just stored, with upload as the last
      // argument.
      ContactUtils.saveImage(activity, ContactUtils.readImage(activity, source), currentPhotoPath, "upload");
      String croppedPath = currentPhotoPath;
      return croppedPath;
   }

   public ImagePicker(UploadFilesSubform subform) {
      this.subform = subform;
      this.activity = subform.getActivity();
   }
}
