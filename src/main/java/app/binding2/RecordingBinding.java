package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_view_item_message_picture_received_locked, written by hand: its root and the views the code reads. */
public final class RecordingBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView avatarImage;
    public final android.widget.FrameLayout messageProfile;
    public final android.widget.TextView footerView;
    public final android.widget.TextView dateView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView initialsView;

    public RecordingBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView avatarImage, android.widget.FrameLayout messageProfile, android.widget.TextView footerView, android.widget.TextView dateView, android.widget.TextView timeView, android.widget.TextView initialsView) {
        this.rootView = rootView;
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.messageProfile = messageProfile;
        this.footerView = footerView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.initialsView = initialsView;
    }

    @NonNull
    public static RecordingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_message_picture_received_locked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordingBinding bind(@NonNull View rootView) {
        return new RecordingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.image_message_profile), (android.widget.FrameLayout) rootView.findViewById(R.id.message_profile), (android.widget.TextView) rootView.findViewById(R.id.photo_unlock_button), (android.widget.TextView) rootView.findViewById(R.id.text_message_name), (android.widget.TextView) rootView.findViewById(R.id.text_message_time), (android.widget.TextView) rootView.findViewById(R.id.user_message_profile));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
