package com.pelrenor.app.feature_welcome.vanity_number;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackAdapter;
import app.callbacks.AppUtils;
import app.callbacks5.DismissHandler;
import app.prefix.NumberType;
import app.prefix.PrefixOption;
import app.prefix.TollFreePrefixAdapter;
import app.prefix.WelcomeClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import datatab.EditorActionListener;

import java.util.ArrayList;

/**
 * Vanity campaign page: the user picks a toll-free prefix and types the word the number should
 * spell; the search lists the numbers on VanityNumberSearch (WelcomeClickListener: 0 search, 1 FAQ,
 * 2 a number of the prefix without a word, 3 skip).
 */
public class WelcomeGetVanityNumber extends TrackableActivity {

    /** The toll-free prefixes offered in the prefix list; "ANY_PREFIX" (shown as 8**) takes any. */
    public static final ArrayList<PrefixOption> items = new ArrayList<>();

    static {
        items.add(new PrefixOption("ANY_PREFIX", "8**", null));
        for (String prefix : new String[]{"800", "833", "844", "855", "866", "877", "888"}) {
            items.add(new PrefixOption(prefix, prefix, null));
        }
    }

    /** The prefix list shown under the prefix field, while it is open. */
    public PopupWindow popupWindow;

    /** The prefix picked in the prefix list (its code). */
    public String selectedPrefix = "ANY_PREFIX";

    public TextView prefixField;
    public EditText keywordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_get_vanity_number);
        prefixField = findViewById(R.id.welcome_vanity_prefix);
        keywordInput = findViewById(R.id.welcome_vanity_keyword);
        prefixField.setText(items.get(0).label);
        prefixField.setOnClickListener(view -> showPrefixList());
        keywordInput.setOnEditorActionListener(new EditorActionListener(this, 2));
        findViewById(R.id.welcome_vanity_search).setOnClickListener(new WelcomeClickListener(this, 0));
        findViewById(R.id.welcome_vanity_faq).setOnClickListener(new WelcomeClickListener(this, 1));
        findViewById(R.id.welcome_vanity_proceed).setOnClickListener(new WelcomeClickListener(this, 2));
        findViewById(R.id.welcome_vanity_skip).setOnClickListener(new WelcomeClickListener(this, 3));
    }

    /** Opens the prefix list under the prefix field, with the picked prefix checked. */
    public final void showPrefixList() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TollFreePrefixAdapter(items, selectedPrefix, new CallbackAdapter(this, 28)));
        popupWindow = new PopupWindow(list, getResources().getDisplayMetrics().widthPixels / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setElevation(8f);
        popupWindow.setOnDismissListener(new DismissHandler(this, 3));
        popupWindow.showAsDropDown(prefixField);
    }

    /** A prefix was picked: it is kept, shown in the prefix field and the open popup is closed. */
    public static void onPrefixSelected(WelcomeGetVanityNumber screen, PrefixOption option) {
        screen.selectedPrefix = option.code;
        screen.prefixField.setText(option.label);
        if (screen.popupWindow != null) {
            screen.popupWindow.dismiss();
            screen.popupWindow = null;
        }
    }

    /** The search button: the same search as the keyboard's search action. */
    public static void onPrimaryClicked(WelcomeGetVanityNumber screen, View view) {
        AppUtils.disableForSecond(view);
        screen.startSearch();
    }

    /** Searches the toll-free numbers of the picked prefix that spell the typed word. */
    public void startSearch() {
        startActivity(new Intent(this, VanityNumberSearch.class)
                .putExtra("extra_vanity_number_keyword", keywordInput.getText().toString())
                .putExtra("extra_vanity_number_category", NumberType.TOLL_FREE.name())
                .putExtra("extra_vanity_number_area_code", selectedPrefix));
    }

    /** Goes on to the plan with a toll-free number of the picked prefix, spelling no word. */
    public void proceed() {
        String prefix = "ANY_PREFIX".equals(selectedPrefix) ? "866" : selectedPrefix;
        ServerSideApi.requestMobileNumbers(this, MobileNumber.Type.TOLLFREE, "US", prefix,
                UserInfo.getCampaignType(), false, false, false, true, true);
    }

    /** Leaves the vanity offer for the use-case choice every new user without a campaign starts on. */
    public void skip() {
        app.callbacks.Navigator.openMultiSelect(this);
    }

    /** The popup was closed: the screen no longer holds it. */
    public static void onPopupDismissed(WelcomeGetVanityNumber screen) {
        screen.popupWindow = null;
    }
}
