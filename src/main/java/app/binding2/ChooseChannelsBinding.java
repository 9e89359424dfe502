package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_welcome_choose_apps, written by hand: its root and the views the code reads. */
public final class ChooseChannelsBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.recyclerview.widget.RecyclerView allList;
    public final android.widget.LinearLayout content;
    public final android.widget.TextView continueButton;
    public final android.widget.ImageView searchClear;
    public final android.widget.EditText searchInput;
    public final android.widget.ImageView chooseAppsSelectedArrow;
    public final android.widget.TextView chooseAppsSelectedCount;
    public final android.widget.LinearLayout selectedHeader;
    public final androidx.recyclerview.widget.RecyclerView selectedList;
    public final android.widget.LinearLayout selectedSection;

    public ChooseChannelsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.recyclerview.widget.RecyclerView allList, android.widget.LinearLayout content, android.widget.TextView continueButton, android.widget.ImageView searchClear, android.widget.EditText searchInput, android.widget.ImageView chooseAppsSelectedArrow, android.widget.TextView chooseAppsSelectedCount, android.widget.LinearLayout selectedHeader, androidx.recyclerview.widget.RecyclerView selectedList, android.widget.LinearLayout selectedSection) {
        this.rootView = rootView;
        this.root = rootView;
        this.allList = allList;
        this.content = content;
        this.continueButton = continueButton;
        this.searchClear = searchClear;
        this.searchInput = searchInput;
        this.chooseAppsSelectedArrow = chooseAppsSelectedArrow;
        this.chooseAppsSelectedCount = chooseAppsSelectedCount;
        this.selectedHeader = selectedHeader;
        this.selectedList = selectedList;
        this.selectedSection = selectedSection;
    }

    @NonNull
    public static ChooseChannelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseChannelsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome_choose_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseChannelsBinding bind(@NonNull View rootView) {
        return new ChooseChannelsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.choose_apps_all_list), (android.widget.LinearLayout) rootView.findViewById(R.id.choose_apps_content), (android.widget.TextView) rootView.findViewById(R.id.choose_apps_continue_button), (android.widget.ImageView) rootView.findViewById(R.id.choose_apps_search_clear), (android.widget.EditText) rootView.findViewById(R.id.choose_apps_search_input), (android.widget.ImageView) rootView.findViewById(R.id.choose_apps_selected_arrow), (android.widget.TextView) rootView.findViewById(R.id.choose_apps_selected_count), (android.widget.LinearLayout) rootView.findViewById(R.id.choose_apps_selected_header), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.choose_apps_selected_list), (android.widget.LinearLayout) rootView.findViewById(R.id.choose_apps_selected_section));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
