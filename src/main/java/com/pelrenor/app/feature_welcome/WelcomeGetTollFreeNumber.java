package com.pelrenor.app.feature_welcome;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.welcome.CampaignType;
import app.welcome.WelcomeTollFreeClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Toll-free campaign page: the user picks the prefix the number starts with and gets a toll-free
 * number of it, which opens on the plan page (WelcomeTollFreeClickListener: 0 FAQ, 1 a prefix, 2 get
 * the number).
 */
public class WelcomeGetTollFreeNumber extends TrackableActivity {

    /** The prefixes offered, in the order shown; "8**" takes any toll-free prefix. */
    public static final String[] prefixes = {"8**", "800", "833", "844", "855", "866", "877", "888"};

    /** The prefix picked; the campaign's own (800 or 855) until the user picks another. */
    public String selectedPrefix;

    /** The copy/paste popup shown over the number field, while it is open. */
    public android.widget.PopupWindow popupWindow;

    /** The toll-free number picked from the list; null until one is picked. */
    public String selectedNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_get_toll_free_number);
        selectedPrefix = UserInfo.getCampaignType() == CampaignType.TOLL_FREE_800 ? "800" : "855";
        ViewGroup list = findViewById(R.id.toll_free_prefixes);
        for (String prefix : prefixes) {
            TextView option = (TextView) getLayoutInflater().inflate(R.layout.item_welcome_toll_free_prefix, list, false);
            option.setText(prefix);
            option.setTag(prefix);
            option.setSelected(prefix.equals(selectedPrefix));
            option.setOnClickListener(new WelcomeTollFreeClickListener(this, 1));
            list.addView(option);
        }
        findViewById(R.id.toll_free_faq).setOnClickListener(new WelcomeTollFreeClickListener(this, 0));
        findViewById(R.id.toll_free_get_number).setOnClickListener(new WelcomeTollFreeClickListener(this, 2));
    }

    /** A prefix was tapped: it becomes the selected one, and only its option shows as picked. */
    public static void onPrefixClick(WelcomeGetTollFreeNumber screen, View view) {
        screen.selectedPrefix = (String) view.getTag();
        ViewGroup list = (ViewGroup) view.getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setSelected(list.getChildAt(i) == view);
        }
    }

    /** Shows the picked number on the screen (as its title). */
    public void updateSelection() {
        if (selectedNumber != null) {
            setTitle(selectedNumber);
        }
    }

    /** The popup was closed: the screen no longer holds it. */
    public static void onPopupDismissed(WelcomeGetTollFreeNumber screen) {
        screen.popupWindow = null;
    }
}
