/*
 * Shows a settings screen of six call ringtones and lets the user pick one. onCreate puts labels
 * on the six TextViews of the shared ringtone layout and adds them to the inherited optionViews
 * list in the same order as ringtoneKeys. It then binds each view to its index with the "call"
 * tag, so a tap on position i maps to ringtoneKeys[i]. The saved index sets the first selection
 * mark, and a DeferredTask is queued once setup ends. onStop calls the inherited releasePlayer.
 */
package com.pelrenor.app.views;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrenor.app.R;

import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;
import app.callbacks.DeferredTask;
import app.callbacks.ToolbarHelper;
import concurrent.PlaybackCounter;

public class RingtoneOptionsToCall extends RingtoneOptions {

    // The ordered list of ringtone keys that correspond to the option views.
    public final String[] ringtoneKeys = {
        AppConstants.normalRingtoneUrl,
        AppConstants.bongRingtoneUrl,
        AppConstants.cheerfulRingtoneUrl,
        AppConstants.didoRingtoneUrl,
        AppConstants.freshingRingtoneUrl,
        AppConstants.whistleRingtoneUrl,
    };

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ringtone);
        // This is set before the bindOptionClick calls so every binding receives "call".
        selectedRingtone = "call";

        // Load the previously selected ringtone index from preferences.
        selectedIndex = AppleAuthManager.getInstance().getInt("ring_tone_to_call_index");
        // selectedIndex, not the URL looked up below, is what updateSelectionIndicator uses. The
        // lookup falls back to normalRingtoneUrl when nothing is stored.
        AppleAuthManager prefs = AppleAuthManager.getInstance();
        ((SharedPreferences) prefs.storage).getString("ring_tone_to_call", AppConstants.normalRingtoneUrl);

        // Find all option views.
        TextView ringtone1 = findViewById(R.id.ringtone_1);
        TextView ringtone2 = findViewById(R.id.ringtone_2);
        TextView ringtone3 = findViewById(R.id.ringtone_3);
        TextView ringtone4 = findViewById(R.id.ringtone_4);
        TextView ringtone5 = findViewById(R.id.ringtone_5);
        TextView ringtone6 = findViewById(R.id.ringtone_6);

        // Populate labels.
        ringtone1.setText(R.string.setting_ringtone_to_call_normal);
        ringtone2.setText(R.string.setting_ringtone_to_call_bong);
        ringtone3.setText(R.string.setting_ringtone_to_call_cheerful);
        ringtone4.setText(R.string.setting_ringtone_to_call_dido);
        ringtone5.setText(R.string.setting_ringtone_to_call_fresh);
        ringtone6.setText(R.string.setting_ringtone_to_call_whistle);

        // The order of these adds gives each view the position index that the selection mark and
        // the click bindings refer to.
        optionViews.add(ringtone1);
        optionViews.add(ringtone2);
        optionViews.add(ringtone3);
        optionViews.add(ringtone4);
        optionViews.add(ringtone5);
        optionViews.add(ringtone6);

        // Toolbar setup.
        TextView toolbarLeft = findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.setting_ringtone_to_call_toolbar_title);
        toolbarLeft.setOnClickListener(new ViewClickDispatcher(this, 23));

        // Bind click listeners for each option.
        bindOptionClick(R.id.ringtone_1, 0, selectedRingtone, ringtoneKeys);
        // The index argument picks both the key in ringtoneKeys and the slot in optionViews. For
        // example, the fourth view passes 3 and gets didoRingtoneUrl.
        bindOptionClick(R.id.ringtone_2, 1, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_3, 2, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_4, 3, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_5, 4, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_6, 5, selectedRingtone, ringtoneKeys);

        // Apply the initial selection indicator.
        updateSelectionIndicator();
        // This runs only after the views and bindings exist. AsyncTask.execute hands the task to
        // AsyncTask's shared serial background executor, so onCreate does not wait for it.
        PlaybackCounter playbackCounter = PlaybackCounter.getInstance();
        AsyncTask.execute(new DeferredTask(playbackCounter, "call", false, 0));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // This comes after super.onStop, so the inherited player is released each time the screen
        // stops being visible.
        releasePlayer();
    }
}
