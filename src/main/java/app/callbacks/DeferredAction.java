package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import app.clipboard.ClipboardSignInFailedTask;
import app.clipboard.WebClipboardSignIn;
import app.clipboard.WebSeamlessLoginCrypto;
import app.friendinvite.FriendInvitePromotion;
import app.rating.InvitationTask;
import app.ads2.AdWaterfallManager;
import app.ads2.CallbackDispatcher;

import com.applovin.impl.h9_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.B;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.BririVelState;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.views.RingtoneOptions;
import com.pelrenor.app.views.TrackableActivity;

import d7.ActivityRatesBinding;
import qc.EventRequest;
import qc.UploadScheduler;
import app.retry.RetryTask;
import xc.SchedulerImpl;

import java.util.concurrent.CompletableFuture;

/**
 * One Runnable carries several deferred actions. The kind field picks the action and decides how
 * target, arg, extra and number are cast; any kind outside 0 to 7 runs the default branch.
 */
public final class DeferredAction implements Runnable {
   // selects which action run() performs
   public final int kind;
   public final int number;
   public final Object target;
   public final Object extra;
   public final Object arg;

   public DeferredAction(Object target, Object arg, Object extra, int number, int kind) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
      this.extra = extra;
      this.number = number;
   }

   /**
    * This has the same fields as the constructor above, with number and extra swapped in the
    * parameter list; kind is last in both.
    */
   public DeferredAction(Object target, Object arg, int number, Object extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
      this.number = number;
      this.extra = extra;
   }

   /** Kind 9: an eSIM detail refresh that waits for the full list request already running. */
   public DeferredAction(Object target, int kind) {
      this(target, null, null, 0, kind);
   }

   public DeferredAction(com.applovin.impl.sdk.m_2 target, String extra, int number, String arg) {
      this.kind = 2;
      this.target = target;
      this.extra = extra;
      this.number = number;
      this.arg = arg;
   }

   public DeferredAction(String extra, int number, Activity target, String arg) {
      this.kind = 6;
      this.extra = extra;
      this.number = number;
      this.target = target;
      this.arg = arg;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // The request is repeated with number raised by one, e.g. attempt 2 becomes 3.
         JwtTokenManager.requestRefresh(this.number + 1, (Context)this.target, (String)this.extra, (CompletableFuture)this.arg);
         break;
      case 1:
         ((AppRating)this.target).handleFeedbackDialogEnded((Activity)this.arg, this.number);
         // The follow-up runnable runs only after the feedback-ended handler returns.
         AppRating.runSafely((Runnable)this.extra);
         break;
      case 2:
         com.applovin.impl.sdk.m_2.a((com.applovin.impl.sdk.m_2)this.target, (String)this.extra, this.number, (String)this.arg);
         break;
      case 3:
         B.j((B)this.target, (AdapterErrorType)this.arg, this.number, (String)this.extra);
         break;
      case 4: {
         RingtoneOptions options = (RingtoneOptions)this.target;
         String[] tones = (String[])this.arg;
         String usage = (String)this.extra;
         int initial = RingtoneOptions.initialValue;
         // The new player is stored on options before its data source is set. A failure below
         // leaves options.player holding an unprepared player.
         MediaPlayer player = options.player = new MediaPlayer();
         String tone;
         try {
            // number indexes tones. An out-of-range index is caught here and returns before any
            // preference is written or any tone is played.
            player.setDataSource(tones[this.number]);
            tone = tones[this.number];
         } catch (Exception ex) {
            ex.printStackTrace();
            AnalyticsLogger.getInstance().reportError(ex);
            return;
         }

         // usage must be non-null. Values other than "call" and "text" store nothing but still
         // select and play the tone.
         if (usage.equals("call")) {
            try {
               AppleAuthManager.getPrefsInstance().putString2("ring_tone_to_call", tone);
               AppleAuthManager.getPrefsInstance().putInt2(this.number, "ring_tone_to_call_index");
            } catch (Exception ex) {
               ex.printStackTrace();
               AnalyticsLogger.getInstance().reportError(ex);
               return;
            }
         } else if (usage.equals("text")) {
            try {
               AppleAuthManager.getPrefsInstance().putString2("ring_tone_to_text", tone);
               AppleAuthManager.getPrefsInstance().putInt2(this.number, "ring_tone_to_text_index");
            } catch (Exception ex) {
               ex.printStackTrace();
               AnalyticsLogger.getInstance().reportError(ex);
               return;
            }
         }

         try {
            // The selection changes only after the preferences were saved; a failed save returns
            // earlier and keeps the previous index.
            options.selectedIndex = this.number;
            options.player.prepare();
            options.player.start();
            return;
         } catch (Exception ex) {
            ex.printStackTrace();
            AnalyticsLogger.getInstance().reportError(ex);
            return;
         }
      }
      case 5: {
         TrackableActivity activity = (TrackableActivity)this.target;
         com.facebook.internal.s_2 signInRequest = (com.facebook.internal.s_2)this.arg;
         Dialog dialog = (Dialog)this.extra;
         int index = this.number;
         Handler handler = WebClipboardSignIn.mainHandler;
         AppContextHolder payload = null;

         // Any decryption or key-loading error leaves payload null and takes the failure path.
         try {
            payload = WebSeamlessLoginCrypto.decryptJwe(signInRequest.c, WebSeamlessLoginCrypto.loadPrivateKey(activity));
         } catch (Exception ignored) {
         }

         if (payload != null) {
            Integer startCallId = (Integer)payload.startCallId;
            Integer startMsgId = (Integer)payload.startMsgId;
            String pullText = (String)payload.pullText;
            // A decrypted payload with empty pullText also ends in the failure path and its
            // "decrypt failed" log.
            if (!TextUtils.isEmpty(pullText)) {
               // Missing sync ids only change the log line; the success task is posted either way.
               if (startMsgId == null && startCallId == null) {
                  AnalyticsLogger.logLongMessage("WebClipboard: decrypt ok no sync ids, pull_text skipped");
               } else {
                  StringBuilder message = new StringBuilder("WebClipboard: decrypt ok startMsgId=");
                  message.append(startMsgId);
                  message.append(" startCallId=");
                  message.append(startCallId);
                  AnalyticsLogger.logLongMessage(message.toString());
               }

               handler.post(new h9_2(activity, dialog, index, signInRequest, payload, 2));
               return;
            }
         }

         AnalyticsLogger.logLongMessage("WebClipboard: decrypt failed");
         handler.post(new ClipboardSignInFailedTask(dialog, index, 0));
         break;
      }
      case 6: {
         String sender = (String)this.extra;
         Activity activity = (Activity)this.target;
         String label = (String)this.arg;
         boolean hasUnverified = false;
         // An empty sender skips the lookup, and a lookup RuntimeException counts as false. The
         // invitation task is posted in every case.
         if (!TextUtils.isEmpty(sender)) {
            try {
               hasUnverified = BririVelState.getInstance().hasUnverifiedMessageFrom(sender);
            } catch (RuntimeException ignored) {
            }
         }

         FriendInvitePromotion.MAIN_HANDLER.post(new InvitationTask(hasUnverified, this.number, activity, label));
         break;
      }
      case 7: {
         AdWaterfallManager manager = (AdWaterfallManager)this.target;
         ((RewardedAd)this.arg).show((Activity)this.extra, new TaggedCallback(this.number, 4, manager));
         break;
      }
      case 9: {
         // The running full list request has finished: the order is taken from the cache it
         // filled, and the pull-to-refresh ends.
         app.esim.ui.EsimDetailViewModel viewModel = (app.esim.ui.EsimDetailViewModel)this.target;
         viewModel.applyFromRepository("pullRefresh_inflight_done");
         viewModel.finishRefresh();
         break;
      }
      default: {
         ActivityRatesBinding rates = (ActivityRatesBinding)this.target;
         EventRequest request = (EventRequest)this.arg;
         Runnable done = (Runnable)this.extra;
         SchedulerImpl guard = (SchedulerImpl)rates.eventScheduler;

         try {
            SchedulerImpl scheduler = (SchedulerImpl)rates.scheduler;
            CallbackDispatcher cleanUp = new CallbackDispatcher(scheduler, 15);
            ((SchedulerImpl)guard).runGuarded(cleanUp);
            NetworkInfo network = ((ConnectivityManager)((Context)rates.context).getSystemService("connectivity")).getActiveNetworkInfo();
            // With no connected network, the send is deferred through a guarded RetryTask instead
            // of being attempted.
            if (network != null && network.isConnected()) {
               rates.sendEvent(request, this.number);
            } else {
               RetryTask retry = new RetryTask(rates, request, this.number);
               ((SchedulerImpl)guard).runGuarded(retry);
            }
         } catch (SynchronizationException ex) {
            ((UploadScheduler)rates.payload).schedule(request, this.number + 1, false);
         } finally {
            // done runs whatever the outcome, including after a synchronization failure.
            done.run();
         }
      }
      }

   }
}
