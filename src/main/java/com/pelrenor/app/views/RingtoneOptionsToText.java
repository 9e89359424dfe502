/*
 * Shows a settings screen of six text-message sounds and lets the user pick one. onCreate puts
 * labels on the six views of the shared ringtone layout and adds them to the inherited optionViews
 * list in the same order as ringtoneKeys. It binds each view to its index with the "text" tag, so
 * position i stands for ringtoneKeys[i]. The index stored under "ring_tone_to_text_index" sets the
 * first selection mark, and a DeferredTask tagged "text" is queued after setup.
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

public class RingtoneOptionsToText extends RingtoneOptions {

    // The ordered list of ringtone keys that correspond to the option views.
    public final String[] ringtoneKeys = {
        AppConstants.alertTextSoundUrl,
        AppConstants.cheerfulTextSoundUrl,
        AppConstants.quickRingTextSoundUrl,
        AppConstants.glassTextSoundUrl,
        AppConstants.instrumentTextSoundUrl,
        AppConstants.voiceToneTextSoundUrl,
    };

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ringtone);
        // This must be set before the bindings below, because each one receives this tag.
        selectedRingtone = "text";

        // Load the previously selected ringtone index from preferences.
        selectedIndex = AppleAuthManager.getInstance().getInt("ring_tone_to_text_index");
        // The selection shown comes from selectedIndex. The string read below falls back to
        // alertTextSoundUrl when no value is stored.
        AppleAuthManager prefs = AppleAuthManager.getInstance();
        ((SharedPreferences) prefs.storage).getString("ring_tone_to_text", AppConstants.alertTextSoundUrl);

        // Find all option views.
        TextView ringtone1 = findViewById(R.id.ringtone_1);
        TextView ringtone2 = findViewById(R.id.ringtone_2);
        TextView ringtone3 = findViewById(R.id.ringtone_3);
        TextView ringtone4 = findViewById(R.id.ringtone_4);
        TextView ringtone5 = findViewById(R.id.ringtone_5);
        TextView ringtone6 = findViewById(R.id.ringtone_6);

        // Populate labels.
        ringtone1.setText(R.string.setting_ringtone_to_text_alert);
        ringtone2.setText(R.string.setting_ringtone_to_text_cheerful);
        ringtone3.setText(R.string.setting_ringtone_to_text_quick);
        ringtone4.setText(R.string.setting_ringtone_to_text_glass);
        ringtone5.setText(R.string.setting_ringtone_to_text_instrumental);
        ringtone6.setText(R.string.setting_ringtone_to_text_human_voice);

        // The order of these adds fixes each view's index for the selection mark and the click
        // bindings.
        optionViews.add(ringtone1);
        optionViews.add(ringtone2);
        optionViews.add(ringtone3);
        optionViews.add(ringtone4);
        optionViews.add(ringtone5);
        optionViews.add(ringtone6);

        // Toolbar setup.
        TextView toolbarLeft = findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.setting_ringtone_to_text_toolbar_title);
        toolbarLeft.setOnClickListener(new ViewClickDispatcher(this, 24));

        // Bind click listeners for each option.
        bindOptionClick(R.id.ringtone_1, 0, selectedRingtone, ringtoneKeys);
        // For example, the fifth view passes 4, which selects instrumentTextSoundUrl from
        // ringtoneKeys.
        bindOptionClick(R.id.ringtone_2, 1, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_3, 2, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_4, 3, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_5, 4, selectedRingtone, ringtoneKeys);
        bindOptionClick(R.id.ringtone_6, 5, selectedRingtone, ringtoneKeys);

        // Apply the initial selection indicator.
        updateSelectionIndicator();
        // AsyncTask.execute runs the task on AsyncTask's shared serial background executor, so
        // onCreate does not wait for it.
        PlaybackCounter playbackCounter = PlaybackCounter.getInstance();
        AsyncTask.execute(new DeferredTask(playbackCounter, "text", false, 0));
    }

}
