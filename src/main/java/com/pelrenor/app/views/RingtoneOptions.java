package com.pelrenor.app.views;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AppleAuthManager;
import app.callbacks.DeferredTask;
import concurrent.PlaybackCounter;

import java.util.ArrayList;

/**
 * Base of the ringtone settings screens. selectedRingtone names the tone being edited ("call" or
 * "text"); the choice is stored as "ring_tone_to_<tone>" (the sound's URL) and
 * "ring_tone_to_<tone>_index" (its position), and a tap plays the chosen sound.
 */
public class RingtoneOptions extends TrackableActivity {
    public String selectedRingtone;
    /** Position of the chosen option; null or 0 is the first. */
    public Integer selectedIndex;
    /** The option views, in the order of the screen's keys. */
    public final ArrayList<TextView> optionViews = new ArrayList<>();
    /** Index the screens start from when nothing was chosen yet. */
    public static int initialValue = 0;
    /** Player of the tone last picked from the list; released with the preview player. */
    public android.media.MediaPlayer player;
    /** Set while a tapped tone's preview is started; a new tap releases the old player first. */
    public boolean playing;

    /**
     * A tap on the view viewId chooses keys[index] for ringtone: it is stored, marked and played.
     */
    public void bindOptionClick(int viewId, int index, String ringtone, String[] keys) {
        View option = findViewById(viewId);
        if (option == null) {
            return;
        }
        option.setOnClickListener(v -> {
            selectedIndex = index;
            AppleAuthManager prefs = AppleAuthManager.getInstance();
            prefs.putString2("ring_tone_to_" + ringtone, keys[index]);
            prefs.putInt(index, "ring_tone_to_" + ringtone + "_index");
            updateSelectionIndicator();
            // The stored tone is played off the UI thread, like the preview when the screen opens.
            AsyncTask.execute(new DeferredTask(PlaybackCounter.getInstance(), ringtone, false, 0));
        });
    }

    /** Marks the chosen option as selected and clears the others. */
    public void updateSelectionIndicator() {
        int selected = selectedIndex == null ? 0 : selectedIndex;
        for (int i = 0; i < optionViews.size(); i++) {
            TextView view = optionViews.get(i);
            if (view != null) {
                view.setSelected(i == selected);
            }
        }
    }

    /** Stops and frees the preview player. */
    public void releasePlayer() {
        PlaybackCounter.release();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
