/*
 * Receives two asynchronous results through one BiConsumer and picks the handling by a kind code,
 * with two extra objects bound at construction. Kind 0 takes a looked-up mobile number and a
 * country code, closes a progress dialog and opens the plan screen. Any other kind takes an API
 * result and hands its thread list to InboxHelper.loadThread with a follow-up task. What first and
 * second hold depends on the kind.
 */
package app.callbacks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Parcelable;

import app.dispatch.DispatchRunnable;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.views.GetPlanNew;

import java.util.function.BiConsumer;

import app.tasks7.ContactLookup;

public final class ResultConsumer3 implements BiConsumer {

    public final int kind;
    public final Object first;
    public final Object second;

    public ResultConsumer3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object left, Object right) {
        switch (kind) {
            case 0 -> {
                ProgressDialog dialog = (ProgressDialog) first;
                Activity activity = (Activity) second;
                MobileNumber number = (MobileNumber) left;
                String countryCode = (String) right;
                // The dialog is closed before the activity check, so it goes away even when no
                // screen follows.
                ContactLookup.dismissSafely(dialog);
                if (!AppUtils.isActivityInvalid(activity)) {
                    if (number == null) {
                        AppDialogs.showMessage(activity, activity.getString(R.string.cannot_proceed));
                    } else {
                        Intent intent = new Intent(activity, GetPlanNew.class);
                        // An empty code falls back to Country.DEFAULT; a null code throws because
                        // isEmpty is called on it.
                        Country country = countryCode.isEmpty() ? Country.DEFAULT : new Country(countryCode);
                        String numberStr = number.number;
                        String userNumber = UserInfo.getUserNumber();
                        intent.putExtra("userMobileNumber", new MobileNumber(userNumber));
                        intent.putExtra("selectedMobileNumber", number);
                        intent.putExtra("country", country);
                        intent.putExtra("numberType", (Parcelable) number.getNumberType());
                        intent.putExtra("isChangingNumber", false);
                        intent.putExtra("isFromForeignNumberItem", false);
                        intent.putExtra("didClickNeedTextingButton", false);
                        intent.putExtra("numberStr", numberStr);
                        intent.putExtra("changeNumber", true);
                        intent.putExtra("isImportingNumber", false);
                        UserInfo.setSelectedNumber(numberStr);
                        activity.startActivity(intent);
                    }
                }
            }
            default -> {
                Integer gen = (Integer) right;
                ApiResult result = (ApiResult) left;
                // The three integers come from different places: right is passed straight to
                // loadThread, while first, second and right are all packed into the follow-up
                // task.
                Integer gen2 = (Integer) second;
                Integer gen3 = (Integer) first;

                // Only a result of type 1 with a JSON body is loaded, and optJSONArray yields null
                // when that body has no threads array. Every other result is only logged with its
                // type.
                if (result.type == 1 && result.json != null) {
                    var threads = result.json.optJSONArray("threads");
                    InboxHelper.loadThread(threads, null, gen, new DispatchRunnable(threads, gen3, gen2, gen, 23));
                } else {
                    AnalyticsLogger.logLongMessage("WebClipboard: snapshot failed kind=".concat(com.google.android.gms.internal.ads.a_2.D(result.type)));
                }
            }
        }
    }
}
