package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_view_item_message_schedule, written by hand: its root and the views the code reads. */
public final class VideoMessageBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView errorIcon;
    public final android.widget.ImageView avatarImage;
    public final android.widget.FrameLayout messageProfile;
    public final android.widget.TextView actionTextView;
    public final android.widget.ImageView statusIcon;
    public final android.widget.TextView timeView;
    public final android.widget.TextView scheduleView;
    public final android.widget.TextView initialsView;

    public VideoMessageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView errorIcon, android.widget.ImageView avatarImage, android.widget.FrameLayout messageProfile, android.widget.TextView actionTextView, android.widget.ImageView statusIcon, android.widget.TextView timeView, android.widget.TextView scheduleView, android.widget.TextView initialsView) {
        this.rootView = rootView;
        this.root = rootView;
        this.errorIcon = errorIcon;
        this.avatarImage = avatarImage;
        this.messageProfile = messageProfile;
        this.actionTextView = actionTextView;
        this.statusIcon = statusIcon;
        this.timeView = timeView;
        this.scheduleView = scheduleView;
        this.initialsView = initialsView;
    }

    @NonNull
    public static VideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_message_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoMessageBinding bind(@NonNull View rootView) {
        return new VideoMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.failed_sign), (android.widget.ImageView) rootView.findViewById(R.id.image_message_profile), (android.widget.FrameLayout) rootView.findViewById(R.id.message_profile), (android.widget.TextView) rootView.findViewById(R.id.text_message_body), (android.widget.ImageView) rootView.findViewById(R.id.text_message_check_mark), (android.widget.TextView) rootView.findViewById(R.id.text_message_time), (android.widget.TextView) rootView.findViewById(R.id.tv_schedule_desc), (android.widget.TextView) rootView.findViewById(R.id.user_message_profile));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
