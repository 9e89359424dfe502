package app.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout column (a loading frame with its spinner image), written by hand. */
public final class Column implements ViewBinding {
    public final FrameLayout container;
    public final ImageView icon;

    public Column(FrameLayout container, ImageView icon) {
        this.container = container;
        this.icon = icon;
    }

    @NonNull
    public static Column bind(@NonNull View rootView) {
        return new Column((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.column_icon));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return container;
    }
}
