/*
 * Routes clicks from many screens through one View.OnClickListener, picking the behaviour by the
 * integer kind given at construction and casting target to the type that kind expects. A kind
 * paired with the wrong target type therefore fails with ClassCastException only when the view is
 * clicked. Most branches hand the click to a method of the target, sometimes a static helper that
 * takes the target and the clicked view. A few branches hold their own logic: dial-pad keys,
 * moving a call participant, channel repurchase, and number reactivation. Any kind outside 0 to 28
 * falls to the last branch, which treats target as an InputClickHandler.
 */
package app.callbacks

import android.media.ToneGenerator
import android.view.View


import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.r0_2
import com.google.android.material.datepicker.MaterialDatePicker
import com.king.zxing.CaptureActivity
import com.pelrenor.app.R
import com.pelrenor.app.db.SwitchingCallback
import com.pelrenor.app.feature_sign_in.EnterAnotherEmailActivity
import com.pelrenor.app.feature_sign_in.VerifyAccountPhoneActivity
import com.pelrenor.app.views.EnterEmailSignIn
import com.pelrenor.app.feature_sign_up.EnterEmailSignInAfterPhoneFailure
import com.pelrenor.app.feature_sign_up.EnterEmailSignUpNew
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channel.VerifyChannelAnswerActivity
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.GetChannelVerifyNumberActivity
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.ReactivateVerifyNumberActivity
import com.pelrenor.app.models.GreetingMenu
import com.pelrenor.app.views.form.ForeignNumberDocumentsSubform
import com.pelrenor.app.views.form.ImportNumberNameSubform
import com.pelrenor.app.views.form.InternationalAddressSubform
import com.pelrenor.app.views.form.SigningSubform
import com.pelrenor.app.views.form.UploadFilesSubform
import com.pelrenor.app.views.form.VerifyCodeNumberDocumentsSubform
import com.vungle.ads.NativeAd

import app.dispatch.ActionTask
import app.camera.DialPadManager
import esim.action.DetailActionListener as DismissListener
import app.ui.ConferenceViewHolder
import app.ui.ChatMessageAdapter
import app.ui.GreetingMenuPicker
import app.ui.ContactDetailAction
import app.recovery.PlanRepurchaseViewModel
import app.recovery.StatusMessage
import app.recovery.ValueHolder
import app.ads2.PhoneCallManager2
import app.payload.PayloadHandler
import app.ui.input.InputClickHandler
import app.ui.input.VerifyCodePresenter

import collections.ListUtils

import java.util.Locale

/**
 * Holds only target and kind, both fixed at construction, so a given instance does the same thing
 * on every click.
 */
class SwitchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (target as ConsecutiveAdRewardDialog).dismiss()
            1 -> (target as DismissThenRun).run()
            2 -> (target as ActionTask).run()
            3 -> {
                // The scanner's torch toggle (CaptureActivity.toggleTorchState, which the app
                // inlined): the torch flips and the flashlight view's selected state follows it.
                val activity = target as CaptureActivity
                // cameraScan can be null, for example before the scanner is set up; in that case
                // the click does nothing.
                val scanner = activity.cameraScan
                if (scanner != null) {
                    val torchOn = scanner.isTorchEnabled
                    scanner.enableTorch(!torchOn)
                    // The selected state comes from the negated old torch state, not from a second
                    // read of the scanner. If the torch was off, enableTorch(true) is requested
                    // and the view becomes selected.
                    activity.findViewById<View>(activity.flashlightId)?.isSelected = !torchOn
                }
            }
            4 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            5 -> (target as r0_2).cancel()
            6 -> {
                (target as MaterialDatePicker<*>).selection
                throw NullPointerException()
            }
            7 -> {
                val dialPad = target as DialPadManager
                // The clicked view must be non-null here. Its id picks the key, and ids not listed
                // reach the empty else and do nothing.
                when (view!!.id) {
                    // Each key sends its character and then plays a tone. For digits the tone code
                    // is the digit itself, which matches ToneGenerator's TONE_DTMF_0 to
                    // TONE_DTMF_9 values; for example, eight sends "8" and then playTone(8).
                    R.id.dial_pad_asterisk -> {
                        dialPad.sendDigits("*")
                        dialPad.playTone(ToneGenerator.TONE_DTMF_S)
                    }
                    R.id.dial_pad_eight -> {
                        dialPad.sendDigits("8")
                        dialPad.playTone(8)
                    }
                    R.id.dial_pad_five -> {
                        dialPad.sendDigits("5")
                        dialPad.playTone(5)
                    }
                    R.id.dial_pad_four -> {
                        dialPad.sendDigits("4")
                        dialPad.playTone(4)
                    }
                    R.id.dial_pad_nine -> {
                        dialPad.sendDigits("9")
                        dialPad.playTone(9)
                    }
                    R.id.dial_pad_one -> {
                        dialPad.sendDigits("1")
                        dialPad.playTone(1)
                    }
                    // Only * and # need named tone constants, because their codes are not the
                    // key's own character.
                    R.id.dial_pad_pound -> {
                        dialPad.sendDigits("#")
                        dialPad.playTone(ToneGenerator.TONE_DTMF_P)
                    }
                    R.id.dial_pad_seven -> {
                        dialPad.sendDigits("7")
                        dialPad.playTone(7)
                    }
                    R.id.dial_pad_six -> {
                        dialPad.sendDigits("6")
                        dialPad.playTone(6)
                    }
                    R.id.dial_pad_three -> {
                        dialPad.sendDigits("3")
                        dialPad.playTone(3)
                    }
                    R.id.dial_pad_two -> {
                        dialPad.sendDigits("2")
                        dialPad.playTone(2)
                    }
                    R.id.dial_pad_zero -> {
                        dialPad.sendDigits("0")
                        dialPad.playTone(0)
                    }
                    else -> {
                    }
                }
            }
            // Kinds 8 to 16 forward the clicked view to the target, either through a static helper
            // that takes the target first or through an instance method.
            8 -> ForeignNumberDocumentsSubform.onUploadDocumentsClick(target as ForeignNumberDocumentsSubform, view)
            9 -> (target as ImportNumberNameSubform).clickChangeUserType(view)
            10 -> InternationalAddressSubform.onChangeCountryClicked(target as InternationalAddressSubform, view)
            11 -> SigningSubform.onClearClick(target as SigningSubform, view)
            12 -> UploadFilesSubform.onAddDocumentClicked(target as UploadFilesSubform, view)
            13 -> VerifyCodeNumberDocumentsSubform.onUploadButtonClicked(target as VerifyCodeNumberDocumentsSubform, view)
            14 -> NativeAd.a(target as NativeAd, view)
            15 -> EnterAnotherEmailActivity.handleClick(target as EnterAnotherEmailActivity, view)
            16 -> VerifyAccountPhoneActivity.handleClick(target as VerifyAccountPhoneActivity, view)
            17 -> {
                val host = target as ConferenceViewHolder
                val callScreen = host.callScreen
                // The add runs before the field is cleared, so the participant moved into the list
                // is the one that was primary. updateParticipantView then redraws with both
                // changes applied.
                callScreen.participants.add(callScreen.primaryParticipant)

                callScreen.primaryParticipant = null
                callScreen.updateParticipantView()
            }
            18 -> {
                val host = target as GreetingMenuPicker
                // menus must hold at least one entry, and the first entry must be a GreetingMenu.
                host.selectMenu(host.menus[0] as GreetingMenu)
            }
            19 -> {
                val adapter = target as ChatMessageAdapter
                // disableForSecond receives the clicked view before the adapter's listener is cast
                // and called.
                AppUtils.disableForSecond(view)
                (adapter.listener as DismissListener).onDismiss()
            }
            20 -> {
                AppUtils.disableForSecond(view)
                (target as Runnable).run()
            }
            21 -> (target as ContactDetailAction).run()
            22 -> {
                target as VerifyChannelAnswerActivity
                // The order is fixed: submit the verification, end the call through the shared
                // PhoneCallManager2 instance, and only then finish the activity.
                target.submitVerification()
                PhoneCallManager2.getInstance().endCall()
                target.finish()
            }
            23 -> (target as EnterEmailSignIn).clickNextStep(view)
            24 -> (target as EnterEmailSignInAfterPhoneFailure).clickNextStep(view)
            25 -> (target as EnterEmailSignUpNew).clickNextStep(view)
            26 -> {
                target as GetChannelVerifyNumberActivity
                AppUtils.disableForSecond(view)
                // The event is logged before any checks, so every tap is recorded, including taps
                // that are rejected or arrive while a purchase is pending.
                AnalyticsLogger.getInstance().logEventWithLabel(
                    target.screen,
                    AnalyticsEvent.userAction,
                    "repurchase_channel"
                )
                val viewModel = target.viewModel
                // The value sent to checkout as the price is read from channelId, and the duration
                // is read from accountId.
                val price = viewModel.channelId
                // While pendingPurchase is set, a tap does nothing apart from the log above.
                if (!viewModel.pendingPurchase) {
                    // The duration is trimmed and lowercased with Locale.ROOT before the lookup,
                    // so " Monthly " is compared as "monthly".
                    val duration = viewModel.accountId.trim().lowercase(Locale.ROOT)
                    if (!PlanRepurchaseViewModel.validPlanDurations.contains(duration)) {
                        viewModel.postError("invalid duration")
                    } else if (price.isEmpty()) {
                        viewModel.postError("price unavailable")
                    } else {
                        // The flag and the loading state are set before checkout starts, so a
                        // second tap during the request hits the guard above.
                        viewModel.pendingPurchase = true
                        viewModel.isLoading.setValue(true)
                        val repository = viewModel.executor
                        val callback = SwitchingCallback(viewModel, 16)
                        // The price is wrapped in a one-element list through
                        // ListUtils.singleItemList and cast to List<String> for checkout, together
                        // with the duration and the callback.
                        val values = arrayOf<Any?>(price)
                        val list = ArrayList<Any?>(1)
                        val first = values[0]
                        repository.checkout(
                            ListUtils.singleItemList(first, list, first, list) as List<String>,
                            duration,
                            callback
                        )
                    }
                }
            }
            27 -> {
                target as ReactivateVerifyNumberActivity
                AppUtils.disableForSecond(view)
                AnalyticsLogger.getInstance().logEventWithLabel(
                    target.screen,
                    AnalyticsEvent.userAction,
                    "reactivate_all_channels"
                )
                val viewModel = target.viewModel
                // restoreInProgress blocks a new fetch while one is running. An empty selectedId
                // posts a StatusMessage through restoreResult instead of fetching.
                if (!viewModel.restoreInProgress) {
                    if (viewModel.selectedId.isEmpty()) {
                        viewModel.restoreResult.setValue(
                            ValueHolder(StatusMessage("number is not available", 0, 1, 0, false))
                        )
                    } else {
                        viewModel.restoreInProgress = true
                        // The count is incremented before the PayloadHandler is built, so the
                        // handler receives the new value; for example, 2 becomes 3 and the handler
                        // is given 3.
                        viewModel.balanceRequestCount++
                        viewModel.restoreFinished = false
                        viewModel.loading.setValue(true)
                        viewModel.repository.fetchState(PayloadHandler(viewModel.balanceRequestCount, 9, viewModel))
                    }
                }
            }
            28 -> {
                val presenter = target as VerifyCodePresenter
                val editText = presenter.editText
                // With no editText nothing happens. Otherwise the text is cleared before
                // onTextCleared runs, so the presenter sees the empty field.
                if (editText != null) {
                    editText.text?.clear()
                    presenter.onTextCleared()
                }
            }
            else -> {
                // This branch is the default for any kind not listed above, including negative
                // values.
                val key = target as InputClickHandler<*>
                key.handleClick()
            }

        }
    }
}
