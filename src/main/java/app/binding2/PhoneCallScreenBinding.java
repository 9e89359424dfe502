package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_phone_call_screen, written by hand: its root and the views the code reads. */
public final class PhoneCallScreenBinding implements ViewBinding, binding.ActivityBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.view.View blankBetweenMuteAndKeypad;
    public final android.widget.FrameLayout callHeaderContainer;

    public PhoneCallScreenBinding(android.widget.LinearLayout rootView, android.view.View blankBetweenMuteAndKeypad, android.widget.FrameLayout callHeaderContainer) {
        this.rootView = rootView;
        this.root = rootView;
        this.blankBetweenMuteAndKeypad = blankBetweenMuteAndKeypad;
        this.callHeaderContainer = callHeaderContainer;
    }

    @NonNull
    public static PhoneCallScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneCallScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_phone_call_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneCallScreenBinding bind(@NonNull View rootView) {
        return new PhoneCallScreenBinding((android.widget.LinearLayout) rootView, rootView.findViewById(R.id.blank_between_mute_and_keypad), (android.widget.FrameLayout) rootView.findViewById(R.id.call_header_container));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
