/*
 * Drives a step-by-step coachmark tour whose progress is kept in shared preferences, not in
 * memory: the current step is stored as a name under "onboarding_step", the scenario name under
 * "onboarding_scenario", and a completion flag under "onboarding_completed". setScenario chooses
 * the first step. The show methods read the stored step and attach a hint to the view that belongs
 * to it, and advanceIfCurrent moves on to the next step or marks the tour finished. A hint needs a
 * valid activity and a visible, measured target; otherwise it waits for the next post or global
 * layout pass through runnables that receive this instance. Steps are turned into names by setStep
 * and back by OnboardingUtils.parseStep, and the two mappings must stay in agreement.
 */
package app.coachmark;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.contacts2.DialPadActionRunnable;
import app.dialpad.DelayedAction;
import util.MethodToInvoke;
import app.listeners.StepListener;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;

public final class OnboardingManager {
   /**
    * Single shared instance built in the static initializer; the instance methods pass it to the
    * runnables and layout listeners they create.
    */
   public static final OnboardingManager INSTANCE;
   public StepListener listener;
   public int state;

   /**
    * Acts only when the stored step equals the given one, so a stale or repeated call for a step
    * already passed does nothing. The switch is keyed by MethodToInvoke.ordinal(step), not by the
    * step itself, so its case labels are not step numbers. The three branches that go back to step
    * 1 (NONE) also set the completion flag, which ends the tour.
    */
   public static void advanceIfCurrent(int step) {
      if (getCurrentStep() == step) {
         switch (MethodToInvoke.ordinal(step)) {
            case 1:
               setStep(3);
               break;
            case 2:
               setStep(4);
               break;
            case 3:
               setStep(1);
               AppleAuthManager.getPrefsInstance().putBoolean2("onboarding_completed", Boolean.TRUE);
               break;
            case 4:
               setStep(6);
               break;
            case 5:
               setStep(7);
               break;
            case 6:
               setStep(1);
               AppleAuthManager.getPrefsInstance().putBoolean2("onboarding_completed", Boolean.TRUE);
               break;
            case 7:
               setStep(1);
               AppleAuthManager.getPrefsInstance().putBoolean2("onboarding_completed", Boolean.TRUE);
         }
      }
   }

   /**
    * Fails for a dead activity or for a target that is hidden, null or not yet measured; in any of
    * these cases a hint cannot be anchored now.
    */
   public static boolean canShowHint(View view, Activity activity) {
      if (!AppUtils.isActivityInvalid(activity) && isViewShownWithSize(view)) {
         return true;
      }
      return false;
   }

   /**
    * A missing value defaults to "NONE", which parses to 1. A null or unrecognised stored name
    * also falls back to 1 instead of throwing, so a corrupt preference restarts the tour at no
    * step.
    */
   public static int getCurrentStep() {
      String name = (String)AppleAuthManager.getPrefsInstance().getObject("onboarding_step", String.class, "NONE");

      try {
         return OnboardingUtils.parseStep(name);
      } catch (Exception e) {
         return 1;
      }
   }

   public static boolean isCompleted() {
      return AppleAuthManager.getPrefsInstance().getBoolean2("onboarding_completed");
   }

   public static boolean isViewShownWithSize(View view) {
      // Null-safe. View.isShown also requires each ancestor to be visible and the view to be
      // attached, and a zero width or height means the view has not been laid out yet.
      return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
   }

   public static void showEndingPopupIfPending(FragmentActivity activity) {
      if (!AppUtils.isActivityInvalid(activity)) {
         // The pending flag is cleared before the dialog is shown, so a second call before the
         // dialog closes does not open it again; the dialog is shown with a null message.
         if (AppleAuthManager.getPrefsInstance().getBoolean2("onboarding_ending_popup_pending")) {
            AppleAuthManager.getPrefsInstance().putBoolean2("onboarding_ending_popup_pending", Boolean.FALSE);
            AppDialogs.showAlertDialog(activity, activity.getString(R.string.what_is_my_second_number_title), null, activity.getString(R.string.what_is_my_second_number_button), new TipsLauncher(activity, 0));
         }
      }
   }

   /**
    * Stores the step as its name, and parseStep maps each name back to the same number (for
    * example, 3 becomes "A1B_INBOX_START_CHAT_ITEM" and parses back to 3). A step outside 1..8
    * reaches throw null, which raises a NullPointerException before anything is written.
    */
   public static void setStep(int step) {
      AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
      String name;
      switch (step) {
         case 1:
            name = "NONE";
            break;
         case 2:
            name = "A1_INBOX_TEXT_TAB";
            break;
         case 3:
            name = "A1B_INBOX_START_CHAT_ITEM";
            break;
         case 4:
            name = "A2_NEW_MESSAGE_TO_FIELD";
            break;
         case 5:
            name = "B1_INBOX_CALL_TAB";
            break;
         case 6:
            name = "B2_DIALPAD_NUMBER_BAR";
            break;
         case 7:
            name = "B3_DIALPAD_CONTACT_ICON";
            break;
         case 8:
            name = "C1_VERIFICATION_INBOX_ITEM";
            break;
         default:
            throw null;
      }

      prefs.putObject(name, "onboarding_step");
   }

   /**
    * Zero is treated as 1 (NONE). Scenario 1, or a tour that is already completed, leaves both
    * preferences untouched, so this never resets progress. Otherwise the scenario name is stored
    * and a first step is chosen; a value outside 0..4 throws NullPointerException before any
    * write.
    */
   public static void setScenario(int scenario) {
      if (scenario == 0) {
         scenario = 1;
      }

      if (scenario != 1 && !isCompleted()) {
         AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
         String scenarioName;
         switch (scenario) {
            case 1:
               scenarioName = "NONE";
               break;
            case 2:
               scenarioName = "TEXT_ONLY";
               break;
            case 3:
               scenarioName = "CALL_ONLY";
               break;
            case 4:
               scenarioName = "VERIFICATION";
               break;
            default:
               throw null;
         }

         prefs.putObject(scenarioName, "onboarding_scenario");
         // Keyed by MethodToInvoke.ordinal(scenario); its branches choose step 2
         // (A1_INBOX_TEXT_TAB), 5 (B1_INBOX_CALL_TAB) or 8 (C1_VERIFICATION_INBOX_ITEM), and any
         // other result falls back to 1.
         switch (MethodToInvoke.ordinal(scenario)) {
            case 1:
               setStep(2);
               break;
            case 2:
               setStep(5);
               break;
            case 3:
               setStep(8);
               break;
            default:
               setStep(1);
         }

      }
   }

   /**
    * Handles only the dial-pad steps: step 6 anchors a hint to the number bar and step 7 to the
    * contact icon, and each passes its own step number as the expected step. If the target cannot
    * show a hint yet, the method just returns; unlike showInboxHints, it schedules no retry.
    */
   public final void showDialPadHint(DialPadNew activity, View numberBar, ImageView contactIcon, DialPadActionRunnable dialPadAction) {
      if (!AppUtils.isActivityInvalid(activity)) {
         if (!isCompleted()) {
            int step = getCurrentStep();
            if (step == 6) {
               if (canShowHint(numberBar, activity)) {
                  CoachmarkRetryRunnable showHint2 = new CoachmarkRetryRunnable(this, activity, numberBar, contactIcon, dialPadAction, 0);
                  this.showHintWhenReady(activity, numberBar, "Enter a number to start dialing.", (String)null, showHint2, 6, false);
               }
            } else if (step == 7 && canShowHint(contactIcon, activity)) {
               DelayedAction onClickHint = new DelayedAction(this, dialPadAction);
               this.showHintWhenReady(activity, contactIcon, "Pick a contact to start dialing.", (String)null, onClickHint, 7, false);
            }
         }
      }
   }

   public final void showInboxHints(Activity activity, View tabText, View callButton, View tabCall, View startChatButton) {
      if (!AppUtils.isActivityInvalid(activity)) {
         if (!isCompleted()) {
            // Keyed by MethodToInvoke.ordinal of the stored step, so these labels are not step
            // numbers, while the expectedStep values passed on (2, 3, 5, 8) are setStep numbers.
            // When a target cannot show its hint yet, a ShowCoachmarkRunnable is posted or
            // attached to the next global layout so the attempt is repeated once the view is
            // ready.
            switch (MethodToInvoke.ordinal(getCurrentStep())) {
               case 1:
                  if (canShowHint(tabText, activity)) {
                     // Whether the start-chat target can show a hint is captured now, before the
                     // tab hint appears, and handed to the click action.
                     boolean canShowStartChat = canShowHint(startChatButton, activity);
                     ClickTargetRunnable onClickHint = new ClickTargetRunnable(this, activity, canShowStartChat, tabText, callButton, tabCall, startChatButton);
                     this.showHintWhenReady(activity, tabText, "Start your chat here.", (String)null, onClickHint, 2, true);
                  } else {
                     ShowCoachmarkRunnable showTabCoach = new ShowCoachmarkRunnable(this, activity, tabText, callButton, tabCall, startChatButton, 1);
                     // Checked again because canShowHint also fails for an invalid activity. A
                     // view that is already visible and measured only needs a post; otherwise the
                     // retry waits for the next layout pass.
                     if (isViewShownWithSize(tabText)) {
                        tabText.post(showTabCoach);
                     } else {
                        ViewTreeObserver observer = tabText.getViewTreeObserver();
                        if (observer.isAlive()) {
                           observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, tabText, showTabCoach));
                        }
                     }
                  }
                  break;
               case 2:
                  if (canShowHint(startChatButton, activity)) {
                     HintClickAction onClickHint = new HintClickAction(this, startChatButton, activity, 0);
                     this.showHintWhenReady(activity, startChatButton, "Or start your chat here.", (String)null, onClickHint, 3, false);
                  } else if (startChatButton != null) {
                     ShowCoachmarkRunnable showChatCoach = new ShowCoachmarkRunnable(this, activity, tabText, callButton, tabCall, startChatButton, 1);
                     if (isViewShownWithSize(startChatButton)) {
                        startChatButton.post(showChatCoach);
                     } else {
                        ViewTreeObserver observer = startChatButton.getViewTreeObserver();
                        if (observer.isAlive()) {
                           observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, startChatButton, showChatCoach));
                        }
                     }
                  }
                  break;
               // These results show no inbox hint.
               case 3:
               case 5:
               default:
                  break;
               case 4:
                  if (canShowHint(callButton, activity)) {
                     HintClickAction onClickHint = new HintClickAction(this, callButton, activity, 1);
                     // The only hint with a second line of text; like the text-tab hint, it
                     // requests the highlight.
                     this.showHintWhenReady(activity, callButton, "Ready to call?", "Tap here to start your first call.", onClickHint, 5, true);
                  } else {
                     ShowCoachmarkRunnable showCallCoachRetry = new ShowCoachmarkRunnable(this, activity, tabText, callButton, tabCall, startChatButton, 1);
                     if (isViewShownWithSize(callButton)) {
                        callButton.post(showCallCoachRetry);
                     } else {
                        ViewTreeObserver observer = callButton.getViewTreeObserver();
                        if (observer.isAlive()) {
                           observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, callButton, showCallCoachRetry));
                        }
                     }
                  }
                  break;
               case 7:
                  if (canShowHint(tabCall, activity)) {
                     HintClickAction onClickHint = new HintClickAction(this, tabCall, activity, 2);
                     this.showHintWhenReady(activity, tabCall, "Receive your verification codes here.", (String)null, onClickHint, 8, false);
                  } else if (tabCall != null) {
                     ShowCoachmarkRunnable showVerificationCoachRetry = new ShowCoachmarkRunnable(this, activity, tabText, callButton, tabCall, startChatButton, 1);
                     if (isViewShownWithSize(tabCall)) {
                        tabCall.post(showVerificationCoachRetry);
                     } else {
                        ViewTreeObserver observer = tabCall.getViewTreeObserver();
                        if (observer.isAlive()) {
                           observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, tabCall, showVerificationCoachRetry));
                        }
                     }
                  }
            }
         }
      }
   }

   public final void showHintWhenReady(Activity activity, View targetView, String text, String subText, Runnable onClickHint, int expectedStep, boolean hasHighlight) {
      ShowTargetRunnable showHint = new ShowTargetRunnable(this, activity, targetView, text, subText, onClickHint, expectedStep, hasHighlight);
      // A post runs the hint after the current UI message for a target that is already laid out;
      // otherwise a GlobalLayoutListener carries it to the next layout pass. If the observer is no
      // longer alive, nothing is scheduled and the hint is dropped for this call.
      if (isViewShownWithSize(targetView)) {
         targetView.post(showHint);
      } else {
         ViewTreeObserver observer = targetView.getViewTreeObserver();
         if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this, targetView, showHint));
         }
      }

   }

   static {
      // Created once at class load, with no listener and state 1.
      OnboardingManager manager = new OnboardingManager();
      manager.listener = null;
      manager.state = 1;
      INSTANCE = manager;
   }
}
