package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout tab_settings, written by hand: its root and the views the code reads. */
public final class SettingsBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.LinearLayout settingsMainNumber;
    public final android.widget.ImageView settingsMainNumberArrow;
    public final android.widget.TextView settingsMainNumberSubtitle;
    public final android.widget.TextView settingsMainNumberTitle;
    public final android.widget.LinearLayout settingsMore;
    public final android.widget.LinearLayout settingsRateUs;
    public final android.widget.LinearLayout settingsRequestDemo;
    public final android.widget.LinearLayout settingsVerificationNumber;
    public final android.widget.TextView settingsVerificationNumberSubtitle;
    public final android.widget.TextView settingsVerificationNumberTitle;

    public SettingsBinding(android.widget.LinearLayout rootView, android.widget.LinearLayout settingsMainNumber, android.widget.ImageView settingsMainNumberArrow, android.widget.TextView settingsMainNumberSubtitle, android.widget.TextView settingsMainNumberTitle, android.widget.LinearLayout settingsMore, android.widget.LinearLayout settingsRateUs, android.widget.LinearLayout settingsRequestDemo, android.widget.LinearLayout settingsVerificationNumber, android.widget.TextView settingsVerificationNumberSubtitle, android.widget.TextView settingsVerificationNumberTitle) {
        this.rootView = rootView;
        this.root = rootView;
        this.settingsMainNumber = settingsMainNumber;
        this.settingsMainNumberArrow = settingsMainNumberArrow;
        this.settingsMainNumberSubtitle = settingsMainNumberSubtitle;
        this.settingsMainNumberTitle = settingsMainNumberTitle;
        this.settingsMore = settingsMore;
        this.settingsRateUs = settingsRateUs;
        this.settingsRequestDemo = settingsRequestDemo;
        this.settingsVerificationNumber = settingsVerificationNumber;
        this.settingsVerificationNumberSubtitle = settingsVerificationNumberSubtitle;
        this.settingsVerificationNumberTitle = settingsVerificationNumberTitle;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        return new SettingsBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView.findViewById(R.id.settings_main_number), (android.widget.ImageView) rootView.findViewById(R.id.settings_main_number_arrow), (android.widget.TextView) rootView.findViewById(R.id.settings_main_number_subtitle), (android.widget.TextView) rootView.findViewById(R.id.settings_main_number_title), (android.widget.LinearLayout) rootView.findViewById(R.id.settings_more), (android.widget.LinearLayout) rootView.findViewById(R.id.settings_rate_us), (android.widget.LinearLayout) rootView.findViewById(R.id.settings_request_demo), (android.widget.LinearLayout) rootView.findViewById(R.id.settings_verification_number), (android.widget.TextView) rootView.findViewById(R.id.settings_verification_number_subtitle), (android.widget.TextView) rootView.findViewById(R.id.settings_verification_number_title));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
