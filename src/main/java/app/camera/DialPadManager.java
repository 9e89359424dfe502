package app.camera;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.AddChannelArgs;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;

import app.dispatch3.ActionDispatcher;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.models.LongClickHandler;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.PhoneCallRecord;
import com.pelrenor.app.models.Refreshable;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.ActionCallback;
import com.pelrenor.app.views.PhoneCallScreen;
import com.pelrenor.app.views.TrackableActivity;
import com.twilio.voice.Call;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

import amazon.NumberTypingFormatter;
import amazon.PhoneNumberUtil;

import p3.AdEventCallback;
import p3.AdEventListenerEntry;
import p3.Analytics;
import p3.HandlerFactory;
import p3.LooperHandler;
import p3.Observer;
import p3.PooledMessage;

import com.hbb20.CountryCodePicker;
import app.ads2.PhoneCallManager;
import app.ads2.PhoneCallManager2;
import app.ads2.TwilioCallManager;

/**
 * Serves two roles chosen by state: a dial pad bound to an activity (state 1), or a queue that
 * runs commands against registered listeners on one looper (states 0 and 2). Each field is cast to
 * a different type per role, so a method written for one role must not be called in the other.
 */
public final class DialPadManager {

    // The fields serve both the dial pad (state 1) and the listener queue (states 0 and 2).
    public final Object lock;
    /**
     * A ToneGenerator in state 1. In state 0 it is an AccountUtils and in state 2 an Observer,
     * which release uses to deliver pending listener events.
     */
    public Object toneGenerator;

    public final Object activity;
    /**
     * In state 1 this turns on selection-aware editing and formatting. In states 0 and 2 it
     * becomes true once release has run, after which addListener ignores new listeners.
     */
    public boolean inputEnabled;
    public int state;
    /**
     * In state 1, whether key tones play, read from the system setting in setupView. In states 0
     * and 2, whether checkThread enforces the looper thread.
     */
    public boolean dtmfToneEnabled;
    /**
     * In state 1, a PhoneCallScreen during a call and null otherwise. In states 0 and 2, the
     * handler wrapper built in the constructor.
     */
    public Object callScreen;
    /**
     * In state 1, the raw dialed string of digits, '+', '*' and '#'. In states 0 and 2, the deque
     * of commands flushPending is currently running.
     */
    public Serializable number;
    /**
     * In state 1, a Refreshable (or null) told after each edit. In states 0 and 2, the commands
     * waiting for the next flushPending.
     */
    public Object pendingQueue;
    /**
     * In state 1, an AudioManager once setupView has run. In states 0 and 2, the listener set.
     */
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
     * The throttling flag doubles as the switch for checkThread's looper assertion.
     */
    public DialPadManager(CopyOnWriteArraySet sink, Looper looper, HandlerFactory handlerFactory, Observer observer, boolean enableCallbackThrottling) {
        this.state = 2;

        this.activity = handlerFactory;
        this.sink = sink;
        this.toneGenerator = observer;
        this.lock = new Object();
        this.number = new ArrayDeque();
        this.pendingQueue = new ArrayDeque();
        this.callScreen = handlerFactory.createHandler(looper, new PreferenceStore(this, 1));
        this.dtmfToneEnabled = enableCallbackThrottling;
    }

    public DialPadManager(CopyOnWriteArraySet sink, Looper looper, ResultCallbackFactory resultCallbackFactory, AccountUtils accountUtils, boolean enableCallbackThrottling) {
        this.state = 0;

        this.activity = resultCallbackFactory;
        this.sink = sink;
        this.toneGenerator = accountUtils;
        this.lock = new Object();
        this.number = new ArrayDeque();
        this.pendingQueue = new ArrayDeque();
        this.callScreen = resultCallbackFactory.createHandler(looper, new PreferenceStore(this, 0));
        this.dtmfToneEnabled = enableCallbackThrottling;
    }

    public DialPadManager(Looper looper, HandlerFactory handlerFactory, Observer observer) {
        this(new CopyOnWriteArraySet(), looper, handlerFactory, observer, true);
        this.state = 2;
    }

    public DialPadManager(Looper looper, ResultCallbackFactory resultCallbackFactory, AccountUtils accountUtils) {
        this(new CopyOnWriteArraySet(), looper, resultCallbackFactory, accountUtils, true);
        this.state = 0;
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
     * Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so hidden controls keep their layout
     * space. DialPadNew needs both of its views present; the other layout updates whichever of its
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
                numberContainer.setVisibility(4);
                imageView.setVisibility(4);
                return;
            } else {
                numberContainer.setVisibility(0);
                imageView.setVisibility(0);
                return;
            }
        }
        View inputBox = trackableActivity.findViewById(R.id.input_box);
        View inputBoxButton = trackableActivity.findViewById(R.id.input_box_button);
        if (textView.getText().toString().isEmpty()) {
            if (inputBox != null) {
                inputBox.setVisibility(4);
            }
            if (inputBoxButton != null) {
                inputBoxButton.setVisibility(4);
                return;
            }
            return;
        }
        if (inputBox != null) {
            inputBox.setVisibility(0);
        }
        if (inputBoxButton != null) {
            inputBoxButton.setVisibility(0);
        }
    }

    /**
     * Plays the tone for 150 ms, but not in silent (0) or vibrate (1) ringer mode. Valid only in
     * state 1 after setupView has set sink to the AudioManager.
     */
    public void playTone(int i) {
        if (this.dtmfToneEnabled) {
            int ringerMode = ((AudioManager) this.sink).getRingerMode();
            if (ringerMode == 0 || ringerMode == 1) {
                return;
            }
            synchronized (this.lock) {
                ToneGenerator toneGenerator = (ToneGenerator) this.toneGenerator;
                if (toneGenerator != null) {
                    toneGenerator.startTone(i, 150);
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
        int i;
        if (selectionRange != null && selectionRange[0] != selectionRange[1]) {
            // A selected range is deleted as a whole.
            i = selectionRange[0];
            length = selectionRange[1];
        } else {
            length = selectionRange != null ? selectionRange[1] : ((String) this.number).length();
            i = length - 1;
        }
        // Refuses to cut into the protected prefix. This also covers a cursor at index 0, where i
        // is -1.
        if (i < prefixLength || length <= i) {
            return;
        }
        this.number = ((String) this.number).substring(0, i) + ((String) this.number).substring(length);
        updateDisplay(textView, i);
    }

    /**
     * All keys share one handler type, built the same way for every key id.
     */
    public void bindDialKey(int i) {
        View view = ((TrackableActivity) this.activity).findViewById(i);
        if (view != null) {
            view.setOnClickListener(new AddChannelArgs(this, 7));
        }
    }

    /**
     * Meaningful only in states 0 and 2. When the flag is on, it asserts that the caller is on the
     * handler's looper thread.
     */
    public void checkThread() {
        switch (this.state) {
            case 0:
                if (this.dtmfToneEnabled) {
                    AddressTemplate.checkState(Thread.currentThread() == ((QueueHandler) this.callScreen).handler.getLooper().getThread());
                }
                break;
            default:
                if (this.dtmfToneEnabled) {
                    Analytics.checkState(Thread.currentThread() == ((LooperHandler) this.callScreen).handler.getLooper().getThread());
                    break;
                }
                break;
        }
    }

    /**
     * Renders number into textView and puts the cursor after the i-th dialable character, or at
     * the end when i is -1. With editing on, the number is fed to an as-you-type formatter one
     * character at a time, and str keeps the output after the last one.
     */
    public void updateDisplay(TextView textView, int i) {
        String str;
        int cursor = 0;
        if (this.inputEnabled) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            String countryCode = AppConstants.getCountryCode();
            phoneNumberUtil.getClass();
            NumberTypingFormatter formatter = new NumberTypingFormatter(countryCode);
            str = "";
            for (int index = 0; index < ((String) this.number).length(); index++) {
                char charAt = ((String) this.number).charAt(index);
                formatter.accruedInput.append(charAt);
                boolean isDigit = Character.isDigit(charAt);
                StringBuilder nationalNumber = formatter.nationalNumber;
                StringBuilder accruedDigits = formatter.accruedDigits;
                // Only digits, plus a plus sign as the very first character, can be formatted.
                // Anything else, such as '*' or '#', switches to the raw input for the rest of the
                // number.
                if (isDigit || (formatter.accruedInput.length() == 1 && PhoneNumberUtil.PLUS_CHARS_PATTERN.matcher(Character.toString(charAt)).matches())) {
                    if (charAt == '+') {
                        accruedDigits.append(charAt);
                    } else {
                        char forDigit = Character.forDigit(Character.digit(charAt, 10), 10);
                        accruedDigits.append(forDigit);
                        charAt = forDigit;
                        nationalNumber.append(forDigit);
                    }
                } else {
                    formatter.ableToFormat = false;
                    formatter.hasFormatting = true;
                }
                if (!formatter.ableToFormat) {
                    if (formatter.hasFormatting) {
                        str = formatter.accruedInput.toString();
                    } else {
                        if (formatter.extractIdd()) {
                            if (formatter.extractCountryCode()) {
                                formatter.ableToFormat = true;
                                formatter.completeNumber = false;
                                formatter.possibleFormats.clear();
                                formatter.lastMatchPosition = 0;
                                formatter.formattingTemplate.setLength(0);
                                formatter.currentPattern = "";
                                str = formatter.choosePattern();
                                continue;
                            }
                            str = formatter.accruedInput.toString();
                        } else {
                            if (formatter.nationalPrefix.length() > 0) {
                                nationalNumber.insert(0, formatter.nationalPrefix);
                                StringBuilder prefixBeforeNationalNumber = formatter.prefixBeforeNationalNumber;
                                prefixBeforeNationalNumber.setLength(prefixBeforeNationalNumber.lastIndexOf(formatter.nationalPrefix));
                            }
                            if (!formatter.nationalPrefix.equals(formatter.extractNationalPrefix())) {
                                formatter.prefixBeforeNationalNumber.append(' ');
                                formatter.ableToFormat = true;
                                formatter.completeNumber = false;
                                formatter.possibleFormats.clear();
                                formatter.lastMatchPosition = 0;
                                formatter.formattingTemplate.setLength(0);
                                formatter.currentPattern = "";
                                str = formatter.choosePattern();
                                continue;
                            }
                            str = formatter.accruedInput.toString();
                        }
                    }
                } else {
                    int length = accruedDigits.length();
                    // Up to two digits are shown unformatted. At exactly three digits, an
                    // international or national prefix is looked for.
                    if (length == 0 || length == 1 || length == 2) {
                        str = formatter.accruedInput.toString();
                    } else {
                        if (length == 3) {
                            if (formatter.extractIdd()) {
                                formatter.completeNumber = true;
                            } else {
                                formatter.nationalPrefix = formatter.extractNationalPrefix();
                                str = formatter.choosePattern();
                                continue;
                            }
                        }
                        if (formatter.completeNumber) {
                            if (formatter.extractCountryCode()) {
                                formatter.completeNumber = false;
                            }
                            str = formatter.prefixBeforeNationalNumber.toString() + nationalNumber.toString();
                        } else if (formatter.possibleFormats.size() > 0) {
                            String digitResult = formatter.inputDigit(charAt);
                            String accruedResult = formatter.formatAccruedDigits();
                            if (accruedResult.length() > 0) {
                                str = accruedResult;
                            } else {
                                formatter.narrowFormats(nationalNumber.toString());
                                str = formatter.createTemplate() ? formatter.inputNationalNumber() : formatter.ableToFormat ? formatter.appendNationalNumber(digitResult) : formatter.accruedInput.toString();
                            }
                        } else {
                            str = formatter.choosePattern();
                        }
                    }
                }
            }
            textView.setText(str);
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
     * The command gets a copy of the listener set, so listeners added or removed later do not
     * change who receives it. It runs only on the next flushPending.
     */
    public void enqueueCommand(int i, ResultCallback resultCallback) {
        checkThread();
        ((ArrayDeque) this.pendingQueue).add(new ActionDispatcher(new CopyOnWriteArraySet((CopyOnWriteArraySet) this.sink), i, resultCallback, 4));
    }

    public void enqueueListenerCommand(int i, AdEventCallback adEventCallback) {
        checkThread();
        ((ArrayDeque) this.pendingQueue).add(new ActionDispatcher(new CopyOnWriteArraySet((CopyOnWriteArraySet) this.sink), i, adEventCallback, 13));
    }

    /**
     * Ignored once release has run. The check and the add share the lock with release's flag
     * change.
     */
    public void addListener(Object listener) {
        switch (this.state) {
            case 0:
                listener.getClass();
                synchronized (this.lock) {
                    if (!this.inputEnabled) {
                        ((CopyOnWriteArraySet) this.sink).add(new ListenerEntry(listener));
                    }
                }
                return;
            default:
                listener.getClass();
                synchronized (this.lock) {
                    if (!this.inputEnabled) {
                        ((CopyOnWriteArraySet) this.sink).add(new AdEventListenerEntry(listener));
                    }
                }
                return;
        }
    }

    public void postAndFlush(int i, ResultCallback resultCallback) {
        enqueueCommand(i, resultCallback);
        flushPending();
    }

    public void postAndFlushListener(int i, AdEventCallback adEventCallback) {
        enqueueListenerCommand(i, adEventCallback);
        flushPending();
    }

    /**
     * Moves waiting commands into the running deque and runs them in order. A command that posts
     * and flushes again only appends, because the running deque is non-empty, so the outermost
     * call drains everything in order.
     */
    public void flushPending() {
        switch (this.state) {
            case 0:
                QueueHandler queueHandler = (QueueHandler) this.callScreen;
                ArrayDeque flushing = (ArrayDeque) this.number;
                checkThread();
                ArrayDeque queued = (ArrayDeque) this.pendingQueue;
                if (!queued.isEmpty()) {
                    // The front-of-queue message is sent only if none is already pending, so
                    // repeated flushes post at most one.
                    if (!queueHandler.handler.hasMessages(0)) {
                        MessageHolder messageHolder = QueueHandler.obtainMessageHolder();
                        Message message = queueHandler.handler.obtainMessage(0);
                        messageHolder.message = message;
                        Handler handler = queueHandler.handler;
                        message.getClass();
                        handler.sendMessageAtFrontOfQueue(message);
                        messageHolder.recycle();
                    }
                    boolean isEmpty = flushing.isEmpty();
                    flushing.addAll(queued);
                    queued.clear();
                    if (isEmpty) {
                        // Each command stays at the head while it runs, which keeps the deque
                        // non-empty for nested flushes. It is removed only after run returns.
                        while (!flushing.isEmpty()) {
                            ((Runnable) flushing.peekFirst()).run();
                            flushing.removeFirst();
                        }
                    }
                }
                break;
            default:
                LooperHandler looperHandler = (LooperHandler) this.callScreen;
                ArrayDeque flushingEvents = (ArrayDeque) this.number;
                checkThread();
                ArrayDeque queuedEvents = (ArrayDeque) this.pendingQueue;
                if (!queuedEvents.isEmpty()) {
                    // Same scheme as state 0, using message 1.
                    if (!looperHandler.handler.hasMessages(1)) {
                        PooledMessage pooledMessage = LooperHandler.obtainPooledMessage();
                        Message pooled = looperHandler.handler.obtainMessage(1);
                        pooledMessage.message = pooled;
                        Handler looperHandlerHandler = looperHandler.handler;
                        pooled.getClass();
                        looperHandlerHandler.sendMessageAtFrontOfQueue(pooled);
                        pooledMessage.recycle();
                    }
                    boolean eventsEmpty = flushingEvents.isEmpty();
                    flushingEvents.addAll(queuedEvents);
                    queuedEvents.clear();
                    if (eventsEmpty) {
                        while (!flushingEvents.isEmpty()) {
                            ((Runnable) flushingEvents.peekFirst()).run();
                            flushingEvents.removeFirst();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Replaces the whole number and moves the cursor to the end. DialPadNew is told before the
     * display is rebuilt.
     */
    public void setNumber(String str) {
        TrackableActivity trackableActivity = (TrackableActivity) this.activity;
        if (trackableActivity instanceof DialPadNew) {
            ((DialPadNew) trackableActivity).onNumberChanged(str);
        }
        this.number = str;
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
            String dialed = e0.Strings.concat(screen.statusText, digits, new StringBuilder());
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
                            ActionCallback actionCallback = new ActionCallback(screen, callSid, 1);
                            ServerSideApi.analytics.logEvent(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.transferCall);
                            ServerSideApi.apiService.transferCall("YOUR_API_SECRET", "android", ServerSideApi.session.getToken(), UserInfo.getUserToken(), UserInfo.getUserNumber(), UserInfo.getAccountId(), UserInfo.getSelectedNumber(), currentCallSid, substring).enqueue(ServerSideApi.wrapCallback(actionCallback, "transfer_call"));
                        } else {
                            TrackableActivity.analytics.logEvent(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.transferCallFailedEmptyCallSid);
                            AppDialogs.showTransferFailedDialog(screen, R.string.transfer_call_failed_empty_call_sid);
                        }
                    }
                }
            }
        }
        TextView numberView = (TextView) trackableActivity.findViewById(R.id.number_shown);
        int i = -1;
        int[] selectionRange = getSelectionRange(numberView);
        // Typed digits replace the selection, and the cursor goes right after them.
        if (selectionRange != null) {
            this.number = ((String) this.number).substring(0, selectionRange[0]) + digits + ((String) this.number).substring(selectionRange[1]);
            i = selectionRange[0] + digits.length();
        } else {
            this.number = e0.Strings.concat((String) this.number, digits, new StringBuilder());
        }
        // A leading "00" becomes '+'. The cursor moves back one for the lost character but never
        // before the '+', so typing "00" leaves it at 1.
        if (((String) this.number).startsWith("00")) {
            this.number = "+" + ((String) this.number).substring(2);
            if (i != -1) {
                i = Math.max(1, i - 1);
            }
        }
        updateDisplay(numberView, i);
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
     * Must run before playTone in state 1, since it sets sink and dtmfToneEnabled. bool enables
     * the zero key's long-press handler, and only when the number view exists.
     */
    public void setupView(Boolean bool) {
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
        if (bool.booleanValue() && view != null && zeroKey != null) {
            zeroKey.setOnLongClickListener(new LongClickHandler(this, 1));
        }
        this.sink = (AudioManager) ((TrackableActivity) this.activity).getSystemService("audio");
        // Key tones follow the system "dtmf_tone" setting and default to on when it is absent.
        this.dtmfToneEnabled = Settings.System.getInt(((TrackableActivity) this.activity).getContentResolver(), "dtmf_tone", 1) == 1;
        synchronized (this.lock) {
            // Created at most once. On failure it stays null and playTone stays silent. Stream 3
            // is STREAM_MUSIC at volume 80, and the activity's volume keys are pointed at the same
            // stream.
            if (((ToneGenerator) this.toneGenerator) == null) {
                try {
                    this.toneGenerator = new ToneGenerator(3, 80);
                    ((TrackableActivity) this.activity).setVolumeControlStream(3);
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().reportError(e);
                    e.printStackTrace();
                    this.toneGenerator = null;
                }
            }
        }
    }

    /**
     * Only for states 0 and 2. Sets the released flag under the lock so later addListener calls
     * are dropped, then delivers each entry's pending event once and empties the set. The
     * copy-on-write iterator works on a snapshot, so changes made during the loop do not disturb
     * it.
     */
    public void release() {
        switch (this.state) {
            case 0:
                checkThread();
                synchronized (this.lock) {
                    this.inputEnabled = true;
                }
                for (ListenerEntry listenerEntry : (CopyOnWriteArraySet<ListenerEntry>) this.sink) {
                    AccountUtils accountUtils = (AccountUtils) this.toneGenerator;
                    listenerEntry.released = true;
                    if (listenerEntry.pending) {
                        listenerEntry.pending = false;
                        accountUtils.invoke(listenerEntry.listener, listenerEntry.flags.build());
                    }
                }
                ((CopyOnWriteArraySet) this.sink).clear();
                break;
            default:
                checkThread();
                synchronized (this.lock) {
                    this.inputEnabled = true;
                }
                for (AdEventListenerEntry adEventListenerEntry : (CopyOnWriteArraySet<AdEventListenerEntry>) this.sink) {
                    Observer observer = (Observer) this.toneGenerator;
                    adEventListenerEntry.released = true;
                    if (adEventListenerEntry.pending) {
                        adEventListenerEntry.pending = false;
                        observer.invoke(adEventListenerEntry.listener, adEventListenerEntry.flags.build());
                    }
                }
                ((CopyOnWriteArraySet) this.sink).clear();
                break;
        }
    }
}
