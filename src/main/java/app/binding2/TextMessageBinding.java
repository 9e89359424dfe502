package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_view_item_phone_sent, written by hand: its root and the views the code reads. */
public final class TextMessageBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView avatarImage;
    public final android.widget.ImageView callIcon;
    public final android.widget.FrameLayout profileContainer;
    public final android.widget.ImageView statusIcon;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView timeView;
    public final android.widget.TextView callReminderView;
    public final android.widget.TextView callSubtitleView;
    public final android.widget.TextView callTitleView;
    public final android.widget.TextView initialsView;

    public TextMessageBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView avatarImage, android.widget.ImageView callIcon, android.widget.FrameLayout profileContainer, android.widget.ImageView statusIcon, android.widget.ProgressBar progressBar, android.widget.TextView timeView, android.widget.TextView callReminderView, android.widget.TextView callSubtitleView, android.widget.TextView callTitleView, android.widget.TextView initialsView) {
        this.rootView = rootView;
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.callIcon = callIcon;
        this.profileContainer = profileContainer;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.timeView = timeView;
        this.callReminderView = callReminderView;
        this.callSubtitleView = callSubtitleView;
        this.callTitleView = callTitleView;
        this.initialsView = initialsView;
    }

    @NonNull
    public static TextMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_phone_sent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextMessageBinding bind(@NonNull View rootView) {
        return new TextMessageBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.image_message_profile), (android.widget.ImageView) rootView.findViewById(R.id.iv_call_icon), (android.widget.FrameLayout) rootView.findViewById(R.id.profile_container), (android.widget.ImageView) rootView.findViewById(R.id.text_message_check_mark), (android.widget.ProgressBar) rootView.findViewById(R.id.text_message_spinner), (android.widget.TextView) rootView.findViewById(R.id.text_message_time), (android.widget.TextView) rootView.findViewById(R.id.tv_call_reminder), (android.widget.TextView) rootView.findViewById(R.id.tv_call_subtitle), (android.widget.TextView) rootView.findViewById(R.id.tv_call_title), (android.widget.TextView) rootView.findViewById(R.id.user_message_profile));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
