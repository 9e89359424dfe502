package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_view_item_message_voice_received, written by hand: its root and the views the code reads. */
public final class CallBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView iconView;
    public final com.google.android.exoplayer2.ui.PlayerControlView playerView;
    public final android.widget.TextView actionTextView;
    public final android.widget.TextView dateView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView titleLabel;

    public CallBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView iconView, com.google.android.exoplayer2.ui.PlayerControlView playerView, android.widget.TextView actionTextView, android.widget.TextView dateView, android.widget.TextView timeView, android.widget.TextView titleLabel) {
        this.rootView = rootView;
        this.root = rootView;
        this.iconView = iconView;
        this.playerView = playerView;
        this.actionTextView = actionTextView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.titleLabel = titleLabel;
    }

    @NonNull
    public static CallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_message_voice_received, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallBinding bind(@NonNull View rootView) {
        return new CallBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.image_message_profile), (com.google.android.exoplayer2.ui.PlayerControlView) rootView.findViewById(R.id.player_view), (android.widget.TextView) rootView.findViewById(R.id.text_message_body), (android.widget.TextView) rootView.findViewById(R.id.text_message_name), (android.widget.TextView) rootView.findViewById(R.id.text_message_time), (android.widget.TextView) rootView.findViewById(R.id.voice_title));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
