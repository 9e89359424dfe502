package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_chat, written by hand: its root and the views the code reads. */
public final class ChatBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView messageList;
    public final android.widget.LinearLayout contentView;

    public ChatBinding(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView messageList, android.widget.LinearLayout contentView) {
        this.rootView = rootView;
        this.messageList = messageList;
        this.contentView = contentView;
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatBinding bind(@NonNull View rootView) {
        return new ChatBinding((android.widget.LinearLayout) rootView, (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.message_list), (android.widget.LinearLayout) rootView.findViewById(R.id.content_view));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
