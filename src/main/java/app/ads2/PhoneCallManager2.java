/*
 * Abstract call-manager ViewModel behind a lazily created TwilioCallManager singleton, holding
 * call state shared across screens: call and connection stages and the current invite in LiveData,
 * a list of invite holders, and static flags. Incoming-call intents enter through
 * handleIncomingCallIntent, which stores the notification id and routes each action to a token
 * refresh, to endCall, or to a RECORD_AUDIO permission request. answerCall and rejectCall send
 * ACCEPT or REJECT intents to IncomingPhoneCallService. requestAudioFocus switches audio to
 * communication mode and abandonAudioFocus undoes it; audioFocusHeld makes a repeated call of
 * either do nothing.
 */
package app.ads2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.HasScreen;
import app.dispatch9.TaskRunnable;
import app.tasks.IndexedTask;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.CallInvite;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.ValueHolder;
import com.pelrenor.app.service.IncomingPhoneCallService;
import com.pelrenor.app.service.PhoneCallClient;
import com.pelrenor.app.views.PhoneCallScreen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class PhoneCallManager2 extends ViewModel implements HasScreen {
  /**
   * Created on the first getInstance call; isCallActive returns false while it is still null.
   */
  public static TwilioCallManager instance;
  public static String lastNumber;
  public static boolean sdkReady = false;
  /** Set when an incoming call invite is waiting to be shown. */
  public static boolean ready;
  /** The Twilio access token last fetched from the server. */
  public static String accessToken = "";
  /** Set when the call screen should run the post-call step after the call. */
  public static boolean shouldTriggerPostCall;
  /** Set when the pending call state has been reset. */
  public static boolean resetPending;

  static {
    lastNumber = "";
  }

  /**
   * Holds ValueHolder entries; getInstance creates it when null, and addInvite and clearInvites
   * use it without a null check.
   */
  public ArrayList invites;
  public WeakReference currentActivityRef = null;
  /**
   * releaseActivity decrements this and drops currentActivityRef when it reaches exactly 0.
   */
  public int activityCount = 0;
  /**
   * Checked by both requestAudioFocus and abandonAudioFocus, so calling either twice in a row has
   * no extra effect.
   */
  public boolean audioFocusHeld = false;
  /**
   * Used on Android O and later; focusListener is the handle for older releases, and
   * abandonAudioFocus needs whichever one was set.
   */
  public AudioFocusRequest focusRequest;
  private AudioManager.OnAudioFocusChangeListener focusListener;
  /**
   * Reset to 0 whenever setCallState receives RESTORED.
   */
  public static int pendingCount;

  public static CallInvite activeInvite;
  /**
   * Taken from the last handled intent, 0 if absent, and forwarded with the accept intent in
   * answerCall.
   */
  public int notificationId;

  public AudioManager audioManager;

  public final androidx.lifecycle.MutableLiveData callStateLive = new androidx.lifecycle.MutableLiveData(ConnectionState.IDLE);
  /**
   * Starts at NONE, so isCallActive reports false until a subclass moves it to PENDING or
   * CONNECTED.
   */
  public final androidx.lifecycle.MutableLiveData stateLive = new androidx.lifecycle.MutableLiveData(CallState.NONE);
  /**
   * Source of the invite for answerCall, rejectCall and the accept branch, always read through
   * getInstance.
   */
  public final androidx.lifecycle.MutableLiveData inviteLive = new androidx.lifecycle.MutableLiveData();
  /** Receives the call actions (incoming, accept, reject, cancel, FCM token) while a call screen is resumed. */
  public final com.facebook.internal.d_2 callReceiver = new com.facebook.internal.d_2(this, 18);

  public NotificationManager notificationManager;

  /**
   * Writes the static flag, so the value is shared by every instance.
   */
  public void setReady(boolean value) {
    ready = value;
  }

  /**
   * The first call logs and creates a TwilioCallManager; every call also fills in the invite list
   * if it is null, then returns the same singleton.
   */
  public static PhoneCallManager2 getInstance() {
    if (instance == null) {
      AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "getInstance", "Use TwilioCallManager");
      instance = new TwilioCallManager();
    }
    PhoneCallManager2 manager = instance;
    if (manager.invites == null) {
      manager.invites = new ArrayList();
    }
    return instance;
  }

  public static boolean isCallActive() {
    PhoneCallManager2 manager = instance;
    if (manager != null) {
      CallState state = (CallState) manager.stateLive.getValue();
      return state == CallState.PENDING || state == CallState.CONNECTED;
    } else {
      return false;
    }
  }

  public abstract void showError(String message);

  /**
   * Does nothing without an AudioManager or held focus; otherwise it releases focus through the
   * handle matching the SDK level and clears that handle.
   */
  public final void abandonAudioFocus() {
    AudioManager manager = audioManager;
    if (manager != null && audioFocusHeld) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        AudioFocusRequest request = focusRequest;
        if (request != null) {
          manager.abandonAudioFocusRequest(request);
          focusRequest = null;
        }
      } else if (focusListener != null) {
        manager.abandonAudioFocus(focusListener);
        focusListener = null;
      }
      // Mode 0 is MODE_NORMAL, undoing MODE_IN_COMMUNICATION; this and the flag reset run even if
      // the stored handle was null.
      audioManager.setMode(0);
      audioFocusHeld = false;
      AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "abandonAudioFocus", "released");
    }
  }

  /**
   * Adds an invite unless one with the same value is already listed or the value is the selected number.
   */
  public final boolean addInvite(ValueHolder invite) {
    // A null value is compared as an empty string, both here and for listed entries.
    String selectedValue = invite.value == null ? "" : invite.value;
    if (UserInfo.getSelectedNumber().equals(selectedValue)) {
      return false;
    }
    int size = invites.size();
    int index = 0;
    // Example: with entries "+15550001" and "+15550002", adding "+15550002" matches on the second
    // pass and returns false, leaving the list unchanged.
    while (index < size) {
      ValueHolder existing = (ValueHolder) invites.get(index);
      String newValue = invite.value;
      if (newValue == null) {
        newValue = "";
      }
      index = index + 1;
      String value = existing.value;
      if (value == null) {
        value = "";
      }
      if (value.equals(newValue)) {
        return false;
      }
      if (UserInfo.getSelectedNumber().equals(newValue)) {
        return false;
      }
    }
    // Reached only when no entry matched; the holder object itself is stored, and true tells the
    // caller it was added.
    invites.add(invite);
    return true;
  }

  /** The incoming invite is gone (cancelled or ended): no invite is offered any more. */
  public final void reset() {
    activeInvite = null;
    // postValue lets this run off the main thread; observers receive null later on the main
    // thread.
    inviteLive.postValue(null);
  }

  public final void clearInvites() {
    invites.clear();
  }

  // Always throws a NullPointerException.
  public static void unsupported(VoiceCommand command) {
    throw null;
  }

  public final void answerCall(Activity activity) {
    AnalyticsLogger.getInstance().logPair("PhoneCallManager", "clickAnswerCall");
    AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "clickAnswerCall", "mActiveCallInvite is null, try to get call invite from live data");
    // The invite is read from the singleton rather than this instance; with none, the click is
    // ignored after logging.
    CallInvite invite = (CallInvite) getInstance().inviteLive.getValue();
    if (invite == null) {
      return;
    }
    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.answerCall, invite.getE164From());
    Intent intent = new Intent(activity.getApplicationContext(), IncomingPhoneCallService.class);
    intent.setAction("ACTION_ACCEPT");
    // The service receives the id stored by the last handled intent.
    intent.putExtra("INCOMING_CALL_NOTIFICATION_ID", notificationId);
    activity.startService(intent);
  }

  public final void rejectCall(PhoneCallClient client) {
    CallInvite invite = (CallInvite) getInstance().inviteLive.getValue();
    if (invite == null) {
      return;
    }
    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.rejectCall, invite.getE164From());
    // The client is used as the Context for the intent and to start the service; unlike
    // answerCall, no notification id is attached.
    Intent intent = new Intent(client, IncomingPhoneCallService.class);
    intent.setAction("ACTION_REJECT");
    client.startService(intent);
  }

  // Hook for subclasses; does nothing by default.
  public void prepare() {
  }

  /** Answers the ringing call from that number; the base manager has no calls to answer. */
  public void acceptCall(String from) {
  }

  /**
   * handleIncomingCallIntent calls this on the singleton with false when an FCM token action
   * arrives.
   */
  public abstract void refreshCall(boolean sdkReadyManager);

  /**
   * Hang up a call
   */
  public abstract void endCall();

  /**
   * Subclasses override this to report background call support; the base manager returns false.
   */
  public boolean supportsBackgroundCall() {
    return false;
  }

  public abstract boolean hasActiveCall();

  /**
   * An intent without an action is only logged; every other intent first records its notification
   * id, then is dispatched by action name.
   */
  public final void handleIncomingCallIntent(Intent event) {
    AnalyticsLogger.getInstance().logPair("PhoneCallManager", "handleIncomingCallIntent");
    String action = event.getAction();
    if (action == null) {
      AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "handleIncomingCallIntent", "action is null");
      return;
    }

    AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "handleIncomingCallIntent", "action: ".concat(action));
    notificationId = event.getIntExtra("INCOMING_CALL_NOTIFICATION_ID", 0);

    CallInvite invite = (CallInvite) getInstance().inviteLive.getValue();

    AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "handleIncomingCallIntent", "mActiveCallInvite:".concat(String.valueOf(invite)));

    // The hash picks a case and equals confirms the name; unknown actions, and both incoming-call
    // actions, change nothing beyond the stored id.
    switch (action.hashCode()) {
      case -1709133503:
        if (action.equals("ACTION_FCM_TOKEN")) {
          getInstance().refreshCall(false);
        }
        break;
      case -1659430660:
        if (action.equals("ACTION_INCOMING_CALL_NOTIFICATION")) {
          break;
        }
        break;
      case -1346033208:
        if (action.equals("ACTION_REJECT")) {
          // Reject and cancel both hang up through this instance's endCall.
          endCall();
        }
        break;
      case -1834783951:
        if (action.equals("ACTION_ACCEPT")) {
          // Accept without a current invite does nothing; with no remembered activity it logs and
          // returns.
          if (invite == null) {
            break;
          }
          String to = invite.getE164From();
          AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "checkPermissionAndAnswerCall(String)", "number:".concat(String.valueOf(to)));

          if (currentActivityRef == null) {
            AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "checkPermissionAndAnswerCall", "mCurrentActivityRef is null");
            return;
          }
          Activity activity = (Activity) currentActivityRef.get();
          // The permission helper gets two callbacks: an IndexedTask carrying this manager and the
          // caller's number, and a TaskRunnable carrying this manager.
          ContactUtils.requestPermission(activity, "android.permission.RECORD_AUDIO",
              new IndexedTask(this, to, false, 29),
              new TaskRunnable(this, 12));
        }
        break;
      case 127448186:
        if (action.equals("ACTION_CANCEL_CALL")) {
          endCall();
        }
        break;
      case 2090768526:
        if (action.equals("ACTION_INCOMING_CALL")) {
          break;
        }
        break;
    }
  }

  /**
   * Example: a count of 1 becomes 0 and the activity reference is dropped; a count of 0 becomes -1
   * and the reference is kept.
   */
  public void releaseActivity(PhoneCallClient client) {
    int count = activityCount - 1;
    activityCount = count;
    if (count == 0) {
      currentActivityRef = null;
    }
  }

  /**
   * Hook for subclasses; the base manager does nothing when a call screen attaches.
   */
  public void onScreenAttached(PhoneCallScreen screen) {
  }

  public final void requestAudioFocus() {
    if (audioManager == null) {
      // Fetched once from the application context and then reused, including by abandonAudioFocus.
      audioManager = (AudioManager) AppContextHolder.instance.getAppContext().getSystemService("audio");
    }
    if (audioFocusHeld) {
      return;
    }
    int result;
    // Both branches register a listener that only logs focus changes; the request or listener is
    // stored even when focus is denied.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AudioAttributes attributes = new AudioAttributes.Builder()
          .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
          .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
          .build();
      focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
          .setAudioAttributes(attributes)
          .setOnAudioFocusChangeListener(focusChange -> AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "onAudioFocusChange", String.valueOf(focusChange)))
          .build();
      result = audioManager.requestAudioFocus(focusRequest);
    } else {
      focusListener = focusChange -> AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "onAudioFocusChange", String.valueOf(focusChange));
      // Stream 0 is STREAM_VOICE_CALL, the pre-O counterpart of the voice-communication attributes
      // above.
      result = audioManager.requestAudioFocus(focusListener, 0, AudioManager.AUDIOFOCUS_GAIN);
    }
    // On denial the mode stays unchanged and the flag stays false, so a later call asks again.
    if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "requestAudioFocus", "denied");
      return;
    }
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    audioFocusHeld = true;
    AnalyticsLogger.getInstance().logTriple("PhoneCallManager", "requestAudioFocus", "granted");
  }

  /**
   * RESTORED also zeroes pendingCount; the new state is then published to callStateLive.
   */
  public final void setCallState(ConnectionState state) {
    if (state == ConnectionState.RESTORED) {
      pendingCount = 0;
    }
    androidx.lifecycle.MutableLiveData live;
    // On the main thread setValue notifies observers at once; from other threads postValue hands
    // the value to the main thread, and only the last of several quick posts is delivered.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      live = callStateLive;
      live.setValue(state);
    } else {
      live = callStateLive;
      live.postValue(state);
    }
  }
}
