package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_view_item_message_sent, written by hand: its root and the views the code reads. */
public final class ImageMessageBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView avatarImage;
    public final android.widget.FrameLayout messageProfile;
    public final android.widget.LinearLayout container;
    public final android.widget.TextView actionTextView;
    public final android.widget.ImageView statusIcon;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView timeView;
    public final android.widget.TextView initialsView;

    public ImageMessageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView avatarImage, android.widget.FrameLayout messageProfile, android.widget.LinearLayout container, android.widget.TextView actionTextView, android.widget.ImageView statusIcon, android.widget.ProgressBar progressBar, android.widget.TextView timeView, android.widget.TextView initialsView) {
        this.rootView = rootView;
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.messageProfile = messageProfile;
        this.container = container;
        this.actionTextView = actionTextView;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.timeView = timeView;
        this.initialsView = initialsView;
    }

    @NonNull
    public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_message_sent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageMessageBinding bind(@NonNull View rootView) {
        return new ImageMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.image_message_profile), (android.widget.FrameLayout) rootView.findViewById(R.id.message_profile), (android.widget.LinearLayout) rootView.findViewById(R.id.send_success_container), (android.widget.TextView) rootView.findViewById(R.id.text_message_body), (android.widget.ImageView) rootView.findViewById(R.id.text_message_check_mark), (android.widget.ProgressBar) rootView.findViewById(R.id.text_message_spinner), (android.widget.TextView) rootView.findViewById(R.id.text_message_time), (android.widget.TextView) rootView.findViewById(R.id.user_message_profile));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
