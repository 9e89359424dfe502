/*
 * Keeps the state behind a record button, a play button and a length label on one screen, for
 * either a greeting or a menu audio. create looks up the views, shows the length of any earlier
 * recording and wires both buttons to toggleRecording and togglePlayback. Those two methods flip
 * canRecord and canPlay after each press, so the flags must stay in step with the button text. A
 * finished greeting recording is stored in preferences and sent with ServerSideApi.setGreeting,
 * while a finished menu recording only sets hasAudio. Playback prefers the local file under
 * audioPath and falls back to a remote URL, and release ends both at the screen's end.
 */
package com.pelrenor.app.models;

import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import app.audio.RecordingSource;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.CompletionListener;
import app.callbacks.ContactUtils;
import app.callbacks.HasScreen;
import app.coachmark.OnboardingUtils;
import app.tasks7.ContactLookup;

import com.pelrenor.app.R;
import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.GreetingSetting;
import com.pelrenor.app.views.MenuSettings;
import com.pelrenor.app.views.MultiCallbackHandler;
import com.pelrenor.app.views.TrackableActivity;
import com.ndroid.CoolButton;

import app.text.Strings;

import java.io.File;

import app.settings.SettingsTransformV3;

/**
 * Drives the record and play buttons for either a greeting (settings.handlerMode 3, whose target is a
 * GreetingSetting) or a menu (any other mode, whose target is a MenuSettings). canRecord and
 * canPlay are true when the next press starts rather than stops.
 */
public final class GreetingAudioRecorder implements HasScreen {
    /**
     * Id passed to create; it names the storage location for recordings and, for greetings, is
     * sent along with ServerSideApi.setGreeting.
     */
    public final String itemName;
    public final MultiCallbackHandler settings;
    /**
     * Replaced by a new binding each time recording starts and left set after stopping, so release
     * and the playback-failure path can still call stopRecording on it.
     */
    public WelcomeFaqItemBinding recorder;
    public final TrackableActivity activity;
    public CoolButton recordButton;
    public CoolButton playButton;
    public boolean canRecord = true, canPlay = true;
    /**
     * startTimestamp is set when recording starts and is paired with the stop time to compute
     * lengthText. audioPath is resolved from itemName in create and again at each start.
     */
    public String startTimestamp, audioPath = null;
    public TextView lengthLabel;
    /**
     * Formatted duration that updateLengthLabel appends after the record-length prefix.
     */
    public String lengthText;
    /**
     * Set by startPlayback and released and nulled when playback is stopped or the screen is
     * released.
     */
    public MediaPlayer player = null;

    public GreetingAudioRecorder(String id, TrackableActivity activity,
                                 MultiCallbackHandler settings) {
        this.itemName = id;
        this.activity = activity;
        this.settings = settings;
    }

    public static GreetingAudioRecorder create(String containerId, TrackableActivity activity,
                                               MultiCallbackHandler settings) {
        GreetingAudioRecorder recorder = new GreetingAudioRecorder(containerId, activity, settings);
        // The views are looked up on the activity, so its layout must contain these ids. The label
        // stays hidden until a length is known.
        recorder.lengthLabel = activity.findViewById(R.id.audio_length);
        recorder.playButton = activity.findViewById(R.id.play);
        recorder.recordButton = activity.findViewById(R.id.record);
        recorder.lengthLabel.setVisibility(View.GONE);
        TextView titleLabel = activity.findViewById(R.id.audio_title);
        titleLabel.setText(
                settings.handlerMode == 3 ? ((GreetingSetting)
                        settings.target).getString(R.string.setting_greeting_subtitle) :
                        ((MenuSettings) settings.target).getString(R.string.menu_audio_title));
        recorder.audioPath = ContactUtils.getStorageDir(activity, containerId, "audios");

        // A greeting counts as recorded from the has_greeting setting. A menu counts only when it
        // is not a new operation and its existing menu's menuMode is "audio".
        boolean hasPreviousRecord = settings.handlerMode == 3 ?
                OnboardingUtils.isSettingEnabled(UserInfo.instance, "has_greeting") :
                (!ContactUtils.isNewOperation(((MenuSettings)
                        settings.target).operationType) && ((MenuSettings)
                        settings.target).existingMenu.menuMode.equals("audio"));
        if (hasPreviousRecord) {
            if (settings.handlerMode == 3) {
                recorder.lengthText = Strings.getSessionString(UserInfo.instance,
                        "greeting_file_length");
            } else {
                MenuSettings menuSettings = (MenuSettings) settings.target;
                String menuContent = menuSettings.existingMenu.menuContent;
                // Content that looks like a URL is first mapped to a local path. A duration of -1
                // means it could not be measured, and the not_calculated text is shown instead.
                int duration = menuContent.contains("https:/") ?
                        ContactUtils.getAudioDuration(menuSettings,
                                ContactUtils.resolveLocalPath(menuContent)) :
                        ContactUtils.getAudioDuration(menuSettings, menuContent);
                recorder.lengthText = duration == -1 ?
                        menuSettings.getString(R.string.not_calculated) :
                        AppUtils.formatDuration(duration);
            }
            // With a known length, the play button and the spacer appear and the record button
            // offers to record again. An empty length gives the record button its first-time
            // label.
            if (recorder.lengthText != null && !recorder.lengthText.equals("")) {
                View blankSpace = activity.findViewById(R.id.blank_between_two_buttons);
                recorder.playButton.setVisibility(View.VISIBLE);
                blankSpace.setVisibility(View.VISIBLE);
                recorder.recordButton.setText(R.string.setting_greeting_record_again);
                recorder.updateLengthLabel();
            } else {
                recorder.recordButton.setText(R.string.setting_greeting_record_button);
            }
        }

        recorder.recordButton.setOnClickListener(view ->
                recorder.toggleRecording());

        recorder.playButton.setOnClickListener(view ->
                recorder.togglePlayback(null));
        return recorder;
    }

    /**
     * Each call flips between starting and stopping a recording. Without RECORD_AUDIO the
     * permission is requested and the callback re-enters this method once it is granted.
     */
    public final void toggleRecording() {
        // The permission is checked only before starting, so stopping goes ahead without it.
        if (canRecord && !ContactUtils.hasPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"})) {
            ContactUtils.requestPermission(activity, "android.permission.RECORD_AUDIO",
                    (((granted, error) -> {
                        if (ContactUtils.hasPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"})) {
                            // The callback re-enters this method rather than continuing here, so
                            // recording never starts without the permission. If the permission is
                            // still missing, nothing happens and both flags stay as they were.
                            toggleRecording();
                        }
                    })));
            return;
        }

        String tag = canRecord ? "to record" : "to stop record";
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.recordButton, tag);
        if (canRecord) {
            startTimestamp = AppUtils.getCurrentDateTime(true);
            // A running playback is stopped first, since togglePlayback with canPlay false
            // releases the player.
            if (!canPlay) {
                togglePlayback(null);
            }
            com.google.firebase.messaging.q_2 mediaRecorder = new com.google.firebase.messaging.q_2(
                    new RecordingSource(new SettingsTransformV3()),
                    new com.facebook.appevents.k_2(this));
            // The path comes from itemName again, so each recording targets the same path that
            // create computed.
            audioPath = ContactUtils.getStorageDir(activity, itemName, "audios");
            File file = new File(audioPath);

            recorder = new WelcomeFaqItemBinding(mediaRecorder, file);

            recorder.startRecording();
            lengthLabel.setVisibility(View.VISIBLE);
            lengthLabel.setText(R.string.setting_greeting_recording);
        } else {
            String endTimestamp = AppUtils.getCurrentDateTime(true);
            // The length is the wall-clock span between the start and stop timestamps, not a
            // duration measured from the file.
            this.lengthText = AppUtils.getDurationString(startTimestamp, endTimestamp, true);
            if (!canPlay) {
                togglePlayback(null);
            }
            // A failing stop is reported and the UI still switches to the stopped state, but the
            // recording is then not shown or saved.
            boolean stopped = true;
            try {
                if (recorder != null) recorder.stopRecording();
            } catch (Exception ex) {
                AnalyticsLogger.getInstance().reportError(ex);
                ex.printStackTrace();
                stopped = false;
            }
            if (stopped) {
                updateLengthLabel();
                switch (this.settings.handlerMode) {
                    case 3:
                        // For a greeting, the flag, the length and the path are stored under the
                        // same keys that create and togglePlayback look up. The greeting is then
                        // sent to the server. All values are read through the target's own
                        // audioRecorder field.
                        AppleAuthManager.getPrefsInstance().putBoolean2("has_greeting", Boolean.TRUE);

                        AppleAuthManager.getPrefsInstance().putString2("greeting_file_length",
                                ((GreetingSetting) this.settings.target).audioRecorder.lengthText);
                        AppleAuthManager.getPrefsInstance().putString2("greeting_file_url",
                                ((GreetingSetting) this.settings.target).audioRecorder.audioPath);

                        ServerSideApi.setGreeting(((GreetingSetting) this.settings.target),
                                ((GreetingSetting) this.settings.target).audioRecorder.itemName,
                                ((GreetingSetting) this.settings.target).audioRecorder.lengthText, null);
                        break;
                    default:
                        ((MenuSettings) settings.target).hasAudio = true;
                        break;
                }
            }
        }
        // canRecord still holds its value from before the press. If it is true, recording just
        // started, so the button turns red, its width doubles (e.g. 120 to 240) and play and the
        // spacer hide. The else branch undoes all of this after stopping.
        if (canRecord) {
            recordButton.setText(activity.getResources().getString(R.string.setting_greeting_stop_record));
            ((GradientDrawable) recordButton.getBackground()).setColor(activity.getColor(R.color.red_btn_bg_pressed_color));
            recordButton.getLayoutParams().width = recordButton.getWidth() * 2;
            View blankSpace = activity.findViewById(R.id.blank_between_two_buttons);
            playButton.setVisibility(View.GONE);
            blankSpace.setVisibility(View.GONE);
        } else {
            recordButton.setText(activity.getResources().getString(R.string.setting_greeting_record_again));
            ((GradientDrawable) recordButton.getBackground()).setColor(activity.getColor(R.color.aqua));
            recordButton.getLayoutParams().width = recordButton.getWidth() / 2;
            View blankSpace = activity.findViewById(R.id.blank_between_two_buttons);
            playButton.setVisibility(View.VISIBLE);
            blankSpace.setVisibility(View.VISIBLE);
        }
        // Flipped last, so every branch above sees the state from before this press.
        canRecord = !canRecord;
    }

    /** At the screen's end: releases the player and stops a recording still running. */
    public final void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // A false canRecord means a recording was started and not yet stopped.
        if (!canRecord && recorder != null) {
            try {
                recorder.stopRecording();
            } catch (Exception ex) {
                AnalyticsLogger.getInstance().reportError(ex);
            }
        }
    }

    public final void updateLengthLabel() {
        lengthLabel.setVisibility(View.VISIBLE);
        lengthLabel.setText(activity.getResources().getString(R.string.setting_greeting_record_length) +
                " " + lengthText);
    }

    public final void togglePlayback(MediaPlayer mp) {
        String tag = canPlay ? "to play" : "to stop play";
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.playButton, tag);
        if (canPlay) {
            String audioUrl = null;
            // Greeting audio comes from the session string saved after recording. Menu audio comes
            // from the existing menu's content, which is null when there is no existing menu.
            switch (settings.handlerMode) {
                case 3:
                    audioUrl = Strings.getSessionString(UserInfo.instance,
                            "greeting_file_url");
                    break;
                default:
                    audioUrl = ((MenuSettings) settings.target).existingMenu == null ? null :
                            ((MenuSettings) settings.target).existingMenu.menuContent;
                    break;
            }

            boolean isRemote = (audioUrl != null && audioUrl.contains("https:/"));
            // The URL goes to ContactLookup only when it is remote and no local file exists.
            // Otherwise startPlayback chooses between the local file and the URL.
            if (!(new File(audioPath)).exists() && isRemote) {
                ContactLookup.startConnection(true, activity, new MultiPurposeHandler(1,
                        this, audioUrl));
            } else {
                startPlayback(audioUrl);
            }
        } else {
            // Stopping releases the player and resets the label. With no player, only the text and
            // colour below change.
            if (player != null) {
                player.release();
                player = null;
                ((TextView) activity.findViewById(R.id.play)).setText(R.string.setting_greeting_start_play);
            }
        }
        // The text is chosen from canPlay before the press: starting shows the stop text on red,
        // and stopping shows the start text on aqua.
        String newButtonText = canPlay ? activity.getResources().getString(
                R.string.setting_greeting_stop_play) :
                activity.getResources().getString(R.string.setting_greeting_start_play);

        if (canPlay) {
            playButton.setText(newButtonText);
            ((GradientDrawable) playButton.getBackground()).setColor(
                    activity.getColor(R.color.red_btn_bg_pressed_color));
        } else {
            playButton.setText(newButtonText);
            ((GradientDrawable) playButton.getBackground()).setColor(activity.getColor(R.color.aqua));
            // A player passed in by the caller is released as well.
            if (mp != null) mp.release();
        }
        canPlay = !canPlay;
    }

    public final void startPlayback(String audioUrl) {
        // The local file wins when its path is non-empty, not a URL and exists. Its duration in
        // milliseconds is rounded to whole seconds and replaces lengthText, e.g. 12600 ms gives
        // 12.6, which rounds to 13.
        if (audioPath != null && !audioPath.equals("")
                && !audioPath.contains("https:/") && (new File(audioPath)).exists()) {
            try {
                player = new MediaPlayer();
                player.setDataSource(audioPath);
                player.prepare();
                player.start();
                player.setOnCompletionListener(new CompletionListener(this, 1));
                lengthText = AppUtils.formatDuration((int) Math.round(player.getDuration() / 1000.0f));
                updateLengthLabel();
                return;
            } catch (Exception ex) {
                AnalyticsLogger.getInstance().reportError(ex);
                ex.printStackTrace();
                // The half-built player is released, so the remote attempt below starts from a
                // null player.
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
        }
        // Remote playback leaves lengthText as it was.
        if (audioUrl != null && audioUrl.contains("https:/")) {
            try {
                player = new MediaPlayer();
                player.setDataSource(audioUrl);
                player.prepare();
                player.start();
                player.setOnCompletionListener(new CompletionListener(this, 1));
                return;
            } catch (Exception ex) {
                AnalyticsLogger.getInstance().reportError(ex);
                ex.printStackTrace();
            }
        }

        // Reached only when neither the local nor the remote source started.
        AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.playback_failed),
                activity, null, activity.getString(R.string.okay_got_it));
        // Posted so it runs after togglePlayback has flipped canPlay to false. The click then
        // calls togglePlayback again, which sets the button back to its start state and canPlay
        // back to true. The recorder, if any, is stopped too.
        playButton.post(() -> {
            GreetingAudioRecorder.this.playButton.callOnClick();
            if (GreetingAudioRecorder.this.recorder != null) {
                try {
                    GreetingAudioRecorder.this.recorder.stopRecording();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (GreetingAudioRecorder.this.player != null) {
                GreetingAudioRecorder.this.player.release();
            }
        });
    }

    @Override
    public String getScreenId() {
        // The simple class name and "View" are handed to Strings.buildScreenId, e.g.
        // "GreetingAudioRecorder" and "View".
        String[] parts = this.getClass().getName().split("\\.");
        StringBuilder builder = new StringBuilder();
        return Strings.buildScreenId(parts[parts.length - 1], "View", builder);
    }
}
