package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.callbacks.AppUtils;

import com.pelrenor.app.R;

/** Plain dialogs of the profile screens. An empty title is left out. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** A message with one button; listener (may be null) runs when it is pressed. */
    public static void showMessage(Activity activity, String message, String title, String button, Runnable listener) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(button, listener == null ? null : (dialog, which) -> listener.run());
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /** Like showMessage; a non-empty secondButton adds a second button that only closes the dialog. */
    public static void showAlert(Activity activity, String message, String title, String button, DialogInterface.OnClickListener listener, String secondButton) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(button, listener);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (secondButton != null && !secondButton.isEmpty()) {
            builder.setNegativeButton(secondButton, null);
        }
        builder.show();
    }

    /** Lets the user take a photo or choose one from the gallery. */
    public static void showImagePicker(Activity activity, ActionHandler picker) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        CharSequence[] options = {activity.getString(R.string.upload_head_image_option_camera), activity.getString(R.string.upload_head_image_option_photo)};
        new AlertDialog.Builder(activity).setItems(options, (dialog, which) -> {
            if (which == 0) {
                picker.takePhoto();
            } else {
                picker.pickFromGallery();
            }
        }).show();
    }
}
