package app.camera;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.provider.Settings;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.SwitchingClickListener;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;


import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.models.LongClickHandler;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.PhoneCallRecord;
import com.pelrenor.app.models.Refreshable;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.PhoneCallScreen;
import com.pelrenor.app.views.TrackableActivity;
import com.twilio.voice.Call;

import java.io.Serializable;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import com.hbb20.CountryCodePicker;
import app.ads2.PhoneCallManager;
import app.ads2.PhoneCallManager2;
import app.ads2.TwilioCallManager;

/**
 * Dial pad bound to an activity (state 1). (The looper listener queue that shared this class in
 * the built app, states 0 and 2, belongs to the media library.)
 */
public final class DialPadManager {

    public final Object lock;
    /** The ToneGenerator for key tones. */
    public Object toneGenerator;

    public final Object activity;
    /** Turns on selection-aware editing and formatting. */
    public boolean inputEnabled;
    public int state;
    /** Whether key tones play, read from the system setting in setupView. */
    public boolean dtmfToneEnabled;
    /** A PhoneCallScreen during a call and null otherwise. */
    public Object callScreen;
    /** The raw dialed string of digits, '+', '*' and '#'. */
    public Serializable number;
    /** A Refreshable (or null) told after each edit. */
    public Object pendingQueue;
    /** The AudioManager, once setupView has run. */
    public Object sink;

    /**
     * In-call keypad. Selection-aware editing stays off, so digits are always appended and the
     * display shows the raw string.
     */
    public DialPadManager(PhoneCallScreen activity, PhoneCallScreen callScreen) {
        this.state = 1;

        this.lock = new Object();
        this.number = "";
        this.activity = activity;

        this.inputEnabled = false;
        this.callScreen = callScreen;
    }

    /**
     * Standalone dial pad. Editing follows the text view's selection, and the number is shown
     * formatted.
     */
    public DialPadManager(TrackableActivity activity) {
        this.state = 1;

        this.lock = new Object();
        this.number = "";
        this.activity = activity;

        this.inputEnabled = true;
    }

    /**
     * Counts dialable characters among the first length characters of formatted text, which maps a
     * display position to an index into the raw number. For "(555) 12" and length 6 it returns 3.
     * The result never exceeds the raw number's length.
     */
    public int countDigits(CharSequence text, int length) {
        int count = 0;
        int end = Math.min(length, text.length());
        for (int i = 0; i < end; i++) {
            if ("0123456789+*#".indexOf(text.charAt(i)) >= 0) {
                count++;
            }
        }
        return Math.min(count, ((String) this.number).length());
    }

    public void syncCountryPicker(CountryCodePicker ccp) {
        int callingCode = PhoneNumberUtils.getCallingCode(String.valueOf((String) this.number).concat("10"));
        // The listener is detached while the picker is set here so this programmatic change does
        // not reach it, then reattached.
        ccp.setOnCountryChangeListener(null);
        // Calling code 1 is shared by several NANP regions, so the region is picked from the
        // number itself.
        if (callingCode == 1) {
            ccp.setCountryForNameCode(PhoneNumberUtils.getNanpRegion((String) this.number));
        } else {
            ccp.setCountryForPhoneCode(callingCode);
        }
        ccp.setOnCountryChangeListener(new MultiPurposeHandler(3, this, ccp));
    }

    /**
     * Count of leading characters deleteDigit never removes. In DialPadNew with a leading '+', it
     * is the length of the string getDialingCode returns for the selected region. Otherwise it is
     * 1 for a leading '+' and 0 without one.
     */
    public int prefixLength() {
        TrackableActivity trackableActivity = (TrackableActivity) this.activity;
        if ((trackableActivity instanceof DialPadNew) && ((String) this.number).startsWith("+")) {
            return PhoneNumberUtils.getDialingCode(((DialPadNew) trackableActivity).getSelectedRegion()).length();
        }
        return ((String) this.number).startsWith("+") ? 1 : 0;
    }

    /**
     * Returns the view's selection as start and end indices into the raw number, ordered even for
     * a backwards selection. Returns null without a view, text or selection, and always null when
     * selection-aware editing is off, so callers fall back to the end of the number.
     */
    public int[] getSelectionRange(TextView textView) {
        if (textView == null) {
            return null;
        }
        if (this.inputEnabled) {
            CharSequence text = textView.getText();
            if (text == null) {
                return null;
            }
            int selectionStart = textView.getSelectionStart();
            int selectionEnd = textView.getSelectionEnd();
            if (selectionStart < 0 || selectionEnd < 0) {
                return null;
            }
            int min = Math.min(selectionStart, selectionEnd);
            int max = Math.max(selectionStart, selectionEnd);
            return new int[]{countDigits(text, min), countDigits(text, max)};
        }
        return null;
    }

    /**
     * Hidden controls are made invisible, so they keep their layout space. DialPadNew needs both
     * of its views present; the other layout updates whichever of its
     * two views exists.
     */
    public void updateButtonVisibility(TextView textView) {
        TrackableActivity trackableActivity = (TrackableActivity) this.activity;
        if (textView == null) {
            return;
        }
        if (trackableActivity instanceof DialPadNew) {
            View numberContainer = trackableActivity.findViewById(R.id.number_container);
            ImageView imageView = (ImageView) trackableActivity.findViewById(R.id.delete_number);
            if (numberContainer == null || imageView == null) {
                return;
            }
            if (textView.getText().toString().isEmpty()) {
                numberContainer.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.INVISIBLE);
                return;
            } else {
                numberContainer.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                return;
            }
        }
        View inputBox = trackableActivity.findViewById(R.id.input_box);
        View inputBoxButton = trackableActivity.findViewById(R.id.input_box_button);
        if (textView.getText().toString().isEmpty()) {
            if (inputBox != null) {
                inputBox.setVisibility(View.INVISIBLE);
            }
            if (inputBoxButton != null) {
                inputBoxButton.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        if (inputBox != null) {
            inputBox.setVisibility(View.VISIBLE);
        }
        if (inputBoxButton != null) {
            inputBoxButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays the tone for 150 ms, but not in silent or vibrate ringer mode. Valid only in
     * state 1 after setupView has set sink to the AudioManager.
     */
    public void playTone(int tone) {
        if (this.dtmfToneEnabled) {
            int ringerMode = ((AudioManager) this.sink).getRingerMode();
            if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                return;
            }
            synchronized (this.lock) {
                ToneGenerator toneGenerator = (ToneGenerator) this.toneGenerator;
                if (toneGenerator != null) {
                    toneGenerator.startTone(tone, 150);
                }
            }
        }
    }

    /**
     * A selection is removed whole. Without one, the character before the cursor goes, or the last
     * character when there is no cursor. Example: "+15551" with prefixLength 1 and no selection
     * becomes "+1555".
     */
    public void deleteDigit() {
        if (((String) this.number).isEmpty()) {
            return;
        }
        int prefixLength = prefixLength();
        TextView textView = (TextView) ((TrackableActivity) this.activity).findViewById(R.id.number_shown);
        int[] selectionRange = getSelectionRange(textView);
        int length;
        int start;
        if (selectionRange != null && selectionRange[0] != selectionRange[1]) {
            // A selected range is deleted as a whole.
            start = selectionRange[0];
            length = selectionRange[1];
        } else {
            length = selectionRange != null ? selectionRange[1] : ((String) this.number).length();
            start = length - 1;
        }
        // Refuses to cut into the protected prefix. This also covers a cursor at index 0, where start
        // is -1.
        if (start < prefixLength || length <= start) {
            return;
        }
        this.number = ((String) this.number).substring(0, start) + ((String) this.number).substring(length);
        updateDisplay(textView, start);
    }

    /**
     * All keys share one handler type (SwitchingClickListener kind 7), built the same way for
     * every key id.
     */
    public void bindDialKey(int keyId) {
        View view = ((TrackableActivity) this.activity).findViewById(keyId);
        if (view != null) {
            view.setOnClickListener(new SwitchingClickListener(this, 7));
        }
    }

    /**
     * Renders number into textView and puts the cursor after the i-th dialable character, or at
     * the end when i is -1. With editing on, the number is fed to an as-you-type formatter one
     * character at a time, and formatted keeps the output after the last one.
     */
    public void updateDisplay(TextView textView, int i) {
        String formatted;
        int cursor = 0;
        if (textView == null) {
            return;
        }
        if (this.inputEnabled) {
            // Each character goes through libphonenumber's as-you-type formatter for the
            // device country; formatted keeps the formatter's output after the last one. A character
            // other than a digit (or a leading plus), such as '*' or '#', makes the formatter
            // return the raw input from then on.
            AsYouTypeFormatter formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(AppConstants.getCountryCode());
            formatted = "";
            for (int index = 0; index < ((String) this.number).length(); index++) {
                formatted = formatter.inputDigit(((String) this.number).charAt(index));
            }
            textView.setText(formatted);
        } else {
            textView.setText((String) this.number);
            // Only the first character is dropped, so a 16-character number still shows 15.
            if (textView.getText().length() > 14) {
                textView.setText(textView.getText().toString().substring(1));
            }
        }
        if (textView != null && this.inputEnabled) {
            CharSequence text = textView.getText();
            if (text instanceof Spannable) {
                if (i == -1) {
                    cursor = text.length();
                } else {
                    // Place the cursor right after the i-th dialable character of the formatted text.
                    int min = Math.min(i, ((String) this.number).length());
                    // Example: for "(555) 123" and i 4, the cursor lands at 7, just after the '1'.
                    if (min > 0) {
                        int counted = 0;
                        while (true) {
                            if (cursor >= text.length()) {
                                cursor = text.length();
                                break;
                            }
                            if ("0123456789+*#".indexOf(text.charAt(cursor)) >= 0 && ++counted == min) {
                                cursor++;
                                break;
                            }
                            cursor++;
                        }
                    }
                }
                Selection.setSelection((Spannable) text, cursor);
            }
        }
        updateButtonVisibility(textView);
    }

    /**
     * Replaces the whole number and moves the cursor to the end. DialPadNew is told before the
     * display is rebuilt.
     */
    public void setNumber(String number) {
        TrackableActivity trackableActivity = (TrackableActivity) this.activity;
        if (trackableActivity instanceof DialPadNew) {
            ((DialPadNew) trackableActivity).onNumberChanged(number);
        }
        this.number = number;
        updateDisplay((TextView) trackableActivity.findViewById(R.id.number_shown), -1);
        Refreshable refreshable = (Refreshable) this.pendingQueue;
        if (refreshable != null) {
            refreshable.refresh();
        }
    }

    /**
     * During a call, the digits are sent to the active call and appended to the screen's status
     * text. In every case they are then inserted into the number.
     */
    public void sendDigits(String digits) {
        TrackableActivity trackableActivity = (TrackableActivity) this.activity;
        PhoneCallScreen screen = (PhoneCallScreen) this.callScreen;
        if (screen != null) {
            TwilioCallManager manager = (TwilioCallManager) PhoneCallManager2.getInstance();
            manager.getClass();
            AnalyticsLogger.getInstance().logPair("TwilioCallManager", "sendDigits");
            Call call = manager.activeCall;
            if (call != null) {
                call.sendDigits(digits);
            } else {
                AnalyticsLogger.getInstance().logTriple("PhoneCallScreen", "sendDigits", digits);
            }
            String dialed = screen.statusText + digits;
            screen.statusText = dialed;
            if (digits.equals("#")) {
                // "**" followed by a positive number and "#" requests a call transfer.
                int starsIndex = dialed.lastIndexOf("**");
                int hashIndex = screen.statusText.lastIndexOf("#");
                if (starsIndex != -1 && hashIndex != -1 && starsIndex < hashIndex) {
                    String substring = screen.statusText.substring(starsIndex, hashIndex);
                    int target;
                    try {
                        target = Integer.parseInt(substring.substring(2));
                    } catch (NumberFormatException unused) {
                        target = 0;
                    }
                    if (target > 0) {
                        PhoneCallRecord phoneCallRecord = PhoneCallManager.getInstance().activeCall;
                        String callSid = phoneCallRecord != null ? phoneCallRecord.callSid : null;
                        // A transfer needs the active call's sid. Without one, a failure dialog is
                        // shown instead.
                        if (callSid != null && !callSid.isEmpty()) {
                            PhoneCallRecord currentRecord = PhoneCallManager.getInstance().activeCall;
                            String currentCallSid = currentRecord != null ? currentRecord.callSid : null;
                            TransferCallHandler actionCallback = new TransferCallHandler(screen, callSid);
                            ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.transferCall);
                            ServerSideApi.apiService.handleCallTransfer("YOUR_API_SECRET", "android", ServerSideApi.session.getToken(), UserInfo.getUserToken(), UserInfo.getUserNumber(), UserInfo.getAccountId(), UserInfo.getSelectedNumber(), currentCallSid, substring).enqueue(ServerSideApi.wrapCallback(actionCallback, "transfer_call"));
                        } else {
                            TrackableActivity.analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.transferCallFailedEmptyCallSid);
                            AppDialogs.showTransferCallFailedDialog(screen, R.string.transfer_call_failed_empty_call_sid);
                        }
                    }
                }
            }
        }
        TextView numberView = (TextView) trackableActivity.findViewById(R.id.number_shown);
        int cursor = -1;
        int[] selectionRange = getSelectionRange(numberView);
        // Typed digits replace the selection, and the cursor goes right after them.
        if (selectionRange != null) {
            this.number = ((String) this.number).substring(0, selectionRange[0]) + digits + ((String) this.number).substring(selectionRange[1]);
            cursor = selectionRange[0] + digits.length();
        } else {
            this.number = (String) this.number + digits;
        }
        // A leading "00" becomes '+'. The cursor moves back one for the lost character but never
        // before the '+', so typing "00" leaves it at 1.
        if (((String) this.number).startsWith("00")) {
            this.number = "+" + ((String) this.number).substring(2);
            if (cursor != -1) {
                cursor = Math.max(1, cursor - 1);
            }
        }
        updateDisplay(numberView, cursor);
        CountryCodePicker countryCodePicker = (CountryCodePicker) trackableActivity.findViewById(R.id.country_code_picker);
        // DialPadNew keeps its own region, so only other screens sync the picker from the number.
        if (countryCodePicker != null && !(trackableActivity instanceof DialPadNew)) {
            syncCountryPicker(countryCodePicker);
        }
        Refreshable refreshable = (Refreshable) this.pendingQueue;
        if (refreshable != null) {
            refreshable.refresh();
        }
    }

    /**
     * Must run before playTone in state 1, since it sets sink and dtmfToneEnabled. zeroLongPress enables
     * the zero key's long-press handler, and only when the number view exists.
     */
    public void setupView(Boolean zeroLongPress) {
        TextView view = (TextView) ((TrackableActivity) this.activity).findViewById(R.id.number_shown);
        updateButtonVisibility(view);
        if (view != null && !(((TrackableActivity) this.activity) instanceof DialPadNew)) {
            view.setOnLongClickListener(new LongClickHandler(this, 0));
        }
        bindDialKey(R.id.dial_pad_one);
        bindDialKey(R.id.dial_pad_two);
        bindDialKey(R.id.dial_pad_three);
        bindDialKey(R.id.dial_pad_four);
        bindDialKey(R.id.dial_pad_five);
        bindDialKey(R.id.dial_pad_six);
        bindDialKey(R.id.dial_pad_seven);
        bindDialKey(R.id.dial_pad_eight);
        bindDialKey(R.id.dial_pad_nine);
        bindDialKey(R.id.dial_pad_asterisk);
        bindDialKey(R.id.dial_pad_zero);
        bindDialKey(R.id.dial_pad_pound);
        View zeroKey = ((TrackableActivity) this.activity).findViewById(R.id.dial_pad_zero);
        if (zeroLongPress.booleanValue() && view != null && zeroKey != null) {
            zeroKey.setOnLongClickListener(new LongClickHandler(this, 1));
        }
        this.sink = (AudioManager) ((TrackableActivity) this.activity).getSystemService("audio");
        // Key tones follow the system "dtmf_tone" setting and default to on when it is absent.
        this.dtmfToneEnabled = Settings.System.getInt(((TrackableActivity) this.activity).getContentResolver(), "dtmf_tone", 1) == 1;
        synchronized (this.lock) {
            // Created at most once. On failure it stays null and playTone stays silent. The tone
            // plays on the music stream at volume 80, and the activity's volume keys are pointed at
            // the same stream.
            if (((ToneGenerator) this.toneGenerator) == null) {
                try {
                    this.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                    ((TrackableActivity) this.activity).setVolumeControlStream(AudioManager.STREAM_MUSIC);
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                    e.printStackTrace();
                    this.toneGenerator = null;
                }
            }
        }
    }

}
