package widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of the country search box (its row and text field), written by hand. */
public final class Column implements ViewBinding {
    public final int kind;
    public final LinearLayout root;
    public final EditText searchBox;

    public Column(int kind, LinearLayout root, EditText searchBox) {
        this.kind = kind;
        this.root = root;
        this.searchBox = searchBox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
