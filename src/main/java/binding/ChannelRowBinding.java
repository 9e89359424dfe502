package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_item_verify_code_channel, written by hand: one channel row (icon, name, preview). */
public final class ChannelRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView name;
    /** The same view as name: the channel's name with its duplicate rank. */
    public final TextView label;
    /** The channel preview line, under the name. */
    public final TextView preview;
    public final int kind;

    public ChannelRowBinding(ConstraintLayout root, ImageView icon, TextView name, TextView preview, int kind) {
        this.root = root;
        this.icon = icon;
        this.name = name;
        this.label = name;
        this.preview = preview;
        this.kind = kind;
    }

    @NonNull
    public static ChannelRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_verify_code_channel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ChannelRowBinding bind(@NonNull View view) {
        return new ChannelRowBinding((ConstraintLayout) view, (ImageView) view.findViewById(R.id.verify_code_channel_icon),
                (TextView) view.findViewById(R.id.verify_code_channel_name), (TextView) view.findViewById(R.id.verify_code_channel_preview), 8);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
