/*
 * Runs the voicemail greeting screen, where the user picks a message type (none, text or audio)
 * and a waiting time, and records or plays an audio greeting. onCreate must bind the views before
 * the text and audio sections are set up, because both read the bound fields. The selection
 * screens return through onActivityResult into setMessageType and setWaitingSeconds. Text is saved
 * through clickSaveText, and audio is saved when a recording stops in switchRecording. Both saves
 * go through saveMessageType, which stores the type and then uploads through ServerSideApi. The
 * flags recording and readyToPlay mean that the next press will start that action, and
 * prepareAudioFile sets the file path that both recording and playback use.
 */
package com.pelrenor.app.views;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.MultiActionClickListener;
import app.callbacks.ToolbarHelper;
import app.tasks7.ContactLookup;
import com.google.firebase.messaging.q_2;
import com.pelrenor.app.R;
import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.CallbackDispatcher;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;
import permissions.PermissionResultHandler;
import app.audio.RecordingSource;
import app.settings.SettingsTransformV3;
import app.logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import app.callbacks.AnalyticsLogger;

public class VoicemailMessage extends TrackableActivity {
    /**
     * These are the stored type values. The same list is sent as "values" to the selection screen,
     * so any value it returns is one of these, and messageTypeLabel maps each to a label.
     */
    public static final ArrayList<String> messageTypes = new ArrayList<>(Arrays.asList("None", "Text", "Audio"));

    public EditText messageTypeEdit;
    public EditText messageContentEdit;
    public EditText waitingSecondsEdit;
    public LinearLayout textLayout;
    public LinearLayout audioLayout;
    public LinearLayout waitingSecondsDescriptionLayout;

    /**
     * This is read from the stored setting when the activity object is built, before any view
     * exists.
     */
    public String messageType = UserInfo.getVoicemailMessageType();
    public String textMessage = AppleAuthManager.getInstance().getString("voicemail_text_message");

    public WelcomeFaqItemBinding recorder;
    public String audioLength;
    /**
     * When this is true, the next record press starts a new recording. It is false while a
     * recording is running, and onDestroy depends on that.
     */
    public boolean recording = true;
    /**
     * When this is true, the next play press starts playback. It is false while playback is
     * running.
     */
    public boolean readyToPlay = true;
    public String audioFileName = null;
    public String audioFilePath = null;
    /**
     * This holds the current player, or null when nothing is playing. It is released before being
     * set to null so the native player is not left open.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * This is the start time of the current recording. switchRecording uses it when recording
     * stops to work out audioLength.
     */
    public String recordingStamp;

    /**
     * Maps a stored type to its localized label. Any value not in messageTypes is returned
     * unchanged, so the edit field still shows something.
     */
    public static String messageTypeLabel(Context context, String messageType) {
        switch (messageType) {
            case "None": return context.getString(R.string.voicemail_none);
            case "Text": return context.getString(R.string.voicemail_text);
            case "Audio": return context.getString(R.string.voicemail_audio);
        }
        return messageType;
    }

    /**
     * Toggles playback based on readyToPlay. The parameter shadows the field: the stop branch
     * releases the field, and the check further down releases only the argument, which is null in
     * both calls from switchRecording.
     */
    public final void togglePlayback(final MediaPlayer mediaPlayer) {
        final String recordLabel;
        recordLabel = readyToPlay? "to play" : "to stop play";
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.playButton, recordLabel);

        final CoolButton btn = (CoolButton)findViewById(R.id.play);
        if (readyToPlay) {
            final String audioLink = AppleAuthManager.getInstance().getString2("voicemail_audio_url");

            // A link counts as usable only if it contains "https:/". This is the same test that
            // prepareAudioFile and playAudio use.
            boolean useLink = audioLink != null && audioLink.contains("https:/");
            String fPath = audioFilePath;
            File f = new File(fPath);
            // The connection path is taken only when there is no local file and a usable link
            // exists. Otherwise playAudio tries the local file and then the link itself.
            if(!f.exists() && useLink) {
                ContactLookup.startConnection(true, this, new MultiPurposeHandler(17, this, audioLink));
            } else {
                playAudio(audioLink);
            }
        } else {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                TextView tv = (TextView) findViewById(R.id.play);
                tv.setText(R.string.setting_greeting_start_play);
            }
        }


        // readyToPlay still holds its value from before this press, so true means playback was
        // just started and the button now offers stop. The button changes even when playback is
        // handed off to ContactLookup.
        if (readyToPlay) {
            btn.setText(getResources().getString(R.string.setting_greeting_stop_play));
            ((GradientDrawable)btn.getBackground()).setColor(getColor(R.color.red_btn_bg_pressed_color));
        } else {
            btn.setText(getResources().getString(R.string.setting_greeting_start_play));
            ((GradientDrawable)btn.getBackground()).setColor(getColor(R.color.aqua));
            // Just on case
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }

        // The flag flips on every call, whatever the outcome of playback. For example, two presses
        // go from start play to stop play and back to true.
        readyToPlay = !readyToPlay;
    }

    /**
     * RECORD_AUDIO is checked only when starting. Without the permission, a request is made and
     * the method returns with no change to state or UI.
     */
    public final void toggleRecording(final CoolButton btn) {
        if (recording && !ContactUtils.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
            ContactUtils.requestPermission(this, Manifest.permission.RECORD_AUDIO, new BackgroundActionRunnable(6, this, btn));
            return;
        }

        // A RuntimeException from the switch is reported and a dialog is shown, but the button and
        // the flag below still toggle.
        try {
            switchRecording(recording);
        } catch (RuntimeException e) {
            AnalyticsLogger.getInstance().reportError(e);
            AppDialogs.showEmailScreenshotDialog(this, getString(R.string.cannot_proceed));
        }

        final String recordLabel = recording? "to record" : "to stop record";
        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.recordButton, recordLabel);

        if (recording) {
            btn.setText(getResources().getString(R.string.setting_greeting_stop_record));
            ((GradientDrawable)btn.getBackground()).setColor(getColor(R.color.red_btn_bg_pressed_color));

            // The record button takes over the space of the hidden play button. For example, a
            // width of 200 becomes 400 here, and the stop branch halves it back to 200.
            btn.getLayoutParams().width = btn.getWidth() * 2;

            // Hide second button
            CoolButton playBtn = (CoolButton)findViewById(R.id.play);
            View spaceView = findViewById(R.id.blank_between_two_buttons);
            playBtn.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        } else {
            btn.setText(getResources().getString(R.string.setting_greeting_record_again));
            ((GradientDrawable)btn.getBackground()).setColor(getColor(R.color.aqua));
            // This halves the doubled width so the record and play buttons share the row again.
            btn.getLayoutParams().width = btn.getWidth() / 2;

            // Show second button
            CoolButton playBtn = (CoolButton)findViewById(R.id.play);
            View spaceView = findViewById(R.id.blank_between_two_buttons);
            playBtn.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
        }

        recording = !recording;
    }

    /**
     * The argument is the recording flag from before the toggle, so true starts a recording and
     * false stops it.
     */
    public final void switchRecording(boolean recording) {
        if (recording) {
            recordingStamp = AppUtils.getCurrentDateTime(true);

            // Stop current playing on start record
            if (!readyToPlay) {
                readyToPlay = false;
                togglePlayback(null);
            }

            q_2 handler = new q_2(new RecordingSource(new SettingsTransformV3()), new CallbackDispatcher(this));
            // This must run before the File is built, because it sets audioFilePath.
            prepareAudioFile();
            File recordFile = new File(audioFilePath);
            recorder = new WelcomeFaqItemBinding(handler, recordFile);
            recorder.startRecording();

            TextView tv = (TextView) findViewById(R.id.audio_length);
            tv.setVisibility(View.VISIBLE);
            tv.setText(R.string.setting_greeting_recording);
        } else {
            String stamp = AppUtils.getCurrentDateTime(true);
            // The length comes from the two timestamps, not from the recorded file. playAudio
            // later replaces it with the player's own duration.
            audioLength = AppUtils.getDurationString(recordingStamp, stamp, true);

            if (!readyToPlay) {
                togglePlayback(null);
            }

            // A failed stop is only logged. The length is then not shown or stored, and the type
            // is not saved as Audio.
            try {
                if (recorder != null) {
                    recorder.stopRecording();
                }
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
                e.printStackTrace();
                return;
            }
            showAudioLength();
            AppleAuthManager.getInstance().putString("voicemail_audio_length", audioLength);
            // Saving as Audio also uploads the file at audioFilePath through saveMessageType.
            saveMessageType("Audio");
        }
    }

    /**
     * Tries the local file first and then the remote link. If both fail, it shows the playback
     * failed dialog and posts a runnable to the play button.
     */
    public final void playAudio(String audioUrl) {
        if ((audioFilePath != null && !audioFilePath.equals("")) && (new File(audioFilePath).exists())) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioFilePath);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new VoicemailCompletionListener(this));

                int duration = mediaPlayer.getDuration();
                // The duration is in milliseconds and is rounded to whole seconds. For example,
                // 12600 ms gives 12.6, which rounds to 13.
                audioLength = AppUtils.formatDuration(Math.round((float)duration / 1000));
                showAudioLength();
                return;
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
                e.printStackTrace();
                // The failed local player is released so the link attempt below starts with a new
                // one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }

        boolean useLink = audioUrl != null && audioUrl.contains("https:/");
        if (useLink) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new VoicemailCompletionListener(this));
                // A stream from the link does not update audioLength, so the length label keeps
                // its earlier text.
                return;
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
                e.printStackTrace();
            }
        }

        AppDialogs.showSimpleDialogNoCallback(getString(R.string.playback_failed),
                this, null, getString(R.string.okay_got_it));

        findViewById(R.id.play).post(new VoicemailMessageRunnable(this, 0));
    }

    /**
     * Resolves the audio path, hides the length label, and sets up the record and play buttons.
     * The play button is shown only when the stored type is Audio and a non-empty length was
     * stored. In every other case the layout's default visibility is left as it is.
     */
    public final void initAudioButtons() {
        prepareAudioFile();

        TextView tv = (TextView) findViewById(R.id.audio_length);
        tv.setVisibility(View.GONE);
        final CoolButton first = (CoolButton) findViewById(R.id.record);
        CoolButton second = (CoolButton) findViewById(R.id.play);

        if (UserInfo.getVoicemailMessageType().equals("Audio")) {
            audioLength = AppleAuthManager.getInstance().getString("voicemail_audio_length");
            if (audioLength != null && !audioLength.equals("")) {
                // Show second button
                CoolButton secondBtn = (CoolButton)findViewById(R.id.play);
                View spaceView = findViewById(R.id.blank_between_two_buttons);
                secondBtn.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                
                first.setText(R.string.setting_greeting_record_again);
                showAudioLength();
            } else {
                first.setText(R.string.setting_greeting_record_button);
            }
        }

        first.setOnClickListener(new MultiActionClickListener(18, this, first));
        second.setOnClickListener(new VoicemailClickListener(this, 2));
    }

    /**
     * Must run before setMessageType and setWaitingSeconds, since both write to the fields bound
     * here. If the stored type is None, no upload follows, because setMessageType saves only when
     * the type changes.
     */
    public final void bindViews() {
        messageTypeEdit = findViewById(R.id.voicemail_message_type_edit);
        messageContentEdit = findViewById(R.id.voicemail_message_content);
        waitingSecondsEdit = findViewById(R.id.voicemail_waiting_seconds_edit);
        textLayout = findViewById(R.id.voicemail_message_text_layout);
        audioLayout = findViewById(R.id.voicemail_message_audio_layout);
        waitingSecondsDescriptionLayout = findViewById(R.id.waiting_seconds_description_layout);
        setMessageType(UserInfo.getVoicemailMessageType());
        setWaitingSeconds("" + UserInfo.getVoicemailWaitingSeconds());
    }

    /**
     * When a usable link exists, the local name comes from that link. Otherwise a fixed name is
     * used. Either way the file is resolved under "audios".
     */
    public final void prepareAudioFile() { // Setup File and AudioPath for recording
        String audioUrl = AppleAuthManager.getInstance().getString2("voicemail_audio_url");
        if (audioUrl != null && audioUrl.contains("https:/")) {
            audioFileName = ContactUtils.extractFileName(audioUrl);
        } else {
            audioFileName = "voicemail_recording.wav";
        }
        audioFilePath = ContactUtils.getAudioFile(this, audioFileName, "audios").getAbsolutePath();
    }

    public final void setupTextMessage() {
        TextView title = findViewById(R.id.switch_title);
        TextView text = findViewById(R.id.switch_text);
        title.setText(R.string.voicemail_message);
        text.setText(R.string.voicemail_message_explanation);

        TextView textNum = (TextView)findViewById(R.id.words_counter);
        // The counter shows the current character count against the maximum. For example, a
        // 42-character message shows "42/" followed by voicemailTextMaxLength.
        int wordsLeft = textMessage != null ? textMessage.length() : 0;
        String wordsText = String.format(Locale.US, "%d/%d", wordsLeft, AppConstants.voicemailTextMaxLength);
        textNum.setText(wordsText);

        final EditText editMsg = (EditText)findViewById(R.id.voicemail_message_content);
        // The watcher is attached before setText, so it also receives the initial text set below.
        editMsg.addTextChangedListener(new CharLimitTextWatcher(this, editMsg, textNum));

        // An empty stored message falls back to the default message resource.
        if (!textMessage.isEmpty()) {
            editMsg.setText(textMessage);
        } else {
            editMsg.setText(R.string.voicemail_message_default_message);
        }

        editMsg.setHint(getString(R.string.voicemail_message_text_hint));
    }

    /**
     * Shows only the section for the chosen type. Text and Audio are not saved on selection: Text
     * waits for clickSaveText and Audio waits for a recording to stop. An unknown value leaves
     * both sections as they were.
     */
    public final void setMessageType(String value) {
        messageType = value;
        messageTypeEdit.setText(messageTypeLabel(this, messageType));
        switch (messageType) {
            case "None":
                textLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.GONE);

                // Save message type on None selection
                if(!UserInfo.getVoicemailMessageType().equals("None"))  {
                    saveMessageType("None");
                }
                break;
            case "Text":
                textLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
                break;
            case "Audio":
                textLayout.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void clickChangeMessageType(View view) {
        Intent intent = new Intent(this, SingleSelection.class);
        // Request code 124 is matched in onActivityResult, which passes the returned "value" to
        // setMessageType.
        intent.putExtra("title", R.string.select_voicemail_message_type);

        ArrayList<String> displayedValues = new ArrayList<>();
        for (String v : messageTypes) {
            displayedValues.add(messageTypeLabel(this, v));
        }

        intent.putStringArrayListExtra("values", messageTypes);
        intent.putStringArrayListExtra("displayed_values", displayedValues);

        startActivityForResult(intent, 124);
    }

    public void clickChangeVoicemailWaitingSeconds(View view) {
        Intent intent = new Intent(this, SingleSelection.class);
        intent.putExtra("title", R.string.choose_voicemail_waiting_seconds);
        ArrayList<String> values = new ArrayList<>();
        // Offers seven values: 0, 5, 10, 15, 20, 25 and 30. The result returns under request code
        // 139.
        for (int i = 0 ; i < 7; i++) {
            values.add("" + i * 5);
        }
        intent.putStringArrayListExtra("values", values);
        startActivityForResult(intent, 139);
    }

    public void clickSaveText(View view) {
        // saveMessageType reads the edit field again for Text, so both assignments get the same
        // string.
        textMessage = messageContentEdit.getText().toString();
        saveMessageType("Text");
    }

    public final void setWaitingSeconds(String value) {
        if (value == null) return;
        String seconds;

        // Only "0" uses the singular resource. For example, "15" becomes "15 " followed by the
        // plural resource.
        if(value.equals("0")) {
            seconds = new StringBuilder(value).append(" ").append(getString(R.string.second)).toString();
        } else {
            seconds = new StringBuilder(value).append(" ").append(getString(R.string.seconds)).toString();
        }
        waitingSecondsEdit.setText(seconds);

        // parseInt throws on non-numeric text. The callers pass either a value from the 0 to 30
        // list or the stored integer turned into a string.
        AppleAuthManager.getInstance().putInt(Integer.parseInt(value), "voicemail_waiting_seconds");
        waitingSecondsDescriptionLayout.setOnClickListener(new VoicemailClickListener(this, 0));
    }

    public final void showAudioLength() {
        TextView tv = (TextView) findViewById(R.id.audio_length);
        tv.setVisibility(View.VISIBLE);
        String lengthText = getResources().getString(R.string.setting_greeting_record_length) + " " + audioLength;
        tv.setText(lengthText);
    }

    /**
     * The type is stored locally before uploading. Text re-reads the edit field, Audio uploads the
     * recorded file at audioFilePath, and None sends no content and no callback.
     */
    public final void saveMessageType(String messageType) {
        // The type is stored before the switch, so an unknown type is stored but not uploaded.
        // Each upload also sends the current waiting seconds.
        Logger2.putSetting(UserInfo.instance, "voicemail_message_type", messageType);
        switch (messageType) {
            case "Text":
                textMessage = messageContentEdit.getText().toString();
                AppleAuthManager.getInstance().putString("voicemail_text_message", textMessage);
                ServerSideApi.uploadVoicemail(textMessage, null, UserInfo.getVoicemailWaitingSeconds(),
                        new MultiActionCallback(this, 12));
                break;
            case "Audio":
                ServerSideApi.uploadVoicemail(null, audioFilePath, UserInfo.getVoicemailWaitingSeconds(),
                        new CallbackDispatcher(8));
                break;
            case "None":
                ServerSideApi.uploadVoicemail(null, null, UserInfo.getVoicemailWaitingSeconds(), null);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection or one with no data changes nothing.
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 124:
                setMessageType(data.getStringExtra("value"));
                break;
            case 139:
                setWaitingSeconds(data.getStringExtra("value"));
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicemail_message);

        TextView toolbarLeft = findViewById(R.id.toolbar_left);
        ToolbarHelper.setBackTitle(this, R.string.voicemail_message);
        toolbarLeft.setOnClickListener(new VoicemailClickListener(this, 1));

        // bindViews must come first, because the calls that follow use the views it binds.
        bindViews();
        setupTextMessage();
        initAudioButtons();
        UserInfo.showLoadingAndRun(null, new ActionConsumer(this, 7));
    }

    @Override
    public final void onRequestPermissionsResult(int reqCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(reqCode, permissions, results);
        PermissionResultHandler.handleResult(reqCode, results);
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A recording is running only when recording is false. Errors on stop are reported rather
        // than thrown, so super.onDestroy still runs.
        if (!recording && recorder != null) {
            try {
                recorder.stopRecording();
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
            }
        }
        super.onDestroy();
    }
}
