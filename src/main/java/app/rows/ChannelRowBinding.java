package app.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout reward_tier_row, written by hand: its root and the views the code reads. */
public final class ChannelRowBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;

    public ChannelRowBinding(android.widget.LinearLayout rootView, android.widget.ImageView icon, android.widget.TextView title, android.widget.TextView subtitle) {
        this.rootView = rootView;
        this.root = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward_tier_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelRowBinding bind(@NonNull View rootView) {
        return new ChannelRowBinding((android.widget.LinearLayout) rootView, (android.widget.ImageView) rootView.findViewById(R.id.reward_tier_icon), (android.widget.TextView) rootView.findViewById(R.id.reward_tier_title), (android.widget.TextView) rootView.findViewById(R.id.reward_tier_subtitle));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
