/*
 * Handles successful server JSON responses for three different screens; action decides both how
 * target is cast and what is done. Action 0 shows a schedule-saved dialog on DoNotDisturb, and
 * action 1 turns the first product of a products array into the single purchase option of
 * UpgradePlanNew. Any other action updates a BackgroundViewModel's list of verification numbers.
 * That branch either posts a list to items and starts a DispatchTask, or posts TRUE to result when
 * there are no numbers. Either way it records the outcome through
 * UserInfo.setHasVerifyCodeNumbers.
 */
package com.pelrenor.app.views;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.pelrenor.app.R;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.EmptyVerifyCodeNumberException;
import com.pelrenor.app.network.ResponseErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.dispatch2.DispatchTask;
import app.verification.ManagedNumber;
import app.verification.ManagedNumberResponse;
import app.verification.VerificationStatus;

public final class ApiResponseHandler implements ResponseErrorHandler {
    public final int action;

    /**
     * Typed as Object and cast per action, so the action code must match the object's class, or
     * handleRevenue throws ClassCastException.
     */
    public final Object target;

    public ApiResponseHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void handleRevenue(JSONObject jSONObject) {
        switch (action) {
            case 0: {
                DoNotDisturb doNotDisturb = (DoNotDisturb) target;
                AppDialogs.showActionDialog(doNotDisturb, doNotDisturb.getResources().getString(R.string.schedule_save_successfully), "", doNotDisturb.getResources().getString(R.string.confirm), doNotDisturb, "save_and_go_back");
                break;
            }
            case 1: {
                UpgradePlanNew upgradePlanNew = (UpgradePlanNew) target;
                // When the activity is invalid nothing happens, and the loading state is not
                // touched either.
                if (!AppUtils.isActivityInvalid(upgradePlanNew)) {
                    String str;
                    JSONArray optJSONArray = jSONObject.optJSONArray("products");
                    // Only the first array element is read. A missing array, an empty array or a
                    // first element that is not an object all lead to an empty id.
                    JSONObject optJSONObject = optJSONArray == null ? null : optJSONArray.optJSONObject(0);
                    if (optJSONObject == null) {
                        str = "";
                    } else {
                        str = optJSONObject.optString("id");
                    }
                    // With no product id, loading ends without showing or enabling any
                    // option.
                    if (str.isEmpty()) {
                        UpgradePlanNew.hideLoading(upgradePlanNew);
                        break;
                    }
                    // The NaN default marks a missing or non-numeric price, and only a positive
                    // price is cached.
                    double optDouble = optJSONObject.optDouble("price", Double.NaN);
                    if (!Double.isNaN(optDouble) && optDouble > 0.0d) {
                        SubscriptionPlan.cachePrice(str, optDouble);
                    }
                    String str2 = "";
                    int i3 = 0;
                    String optString = optJSONObject.optString("phone_number_time_unit");
                    // c stays 65535 unless the time unit is exactly year or month, and then i3
                    // stays 0 and the subtitle stays empty. For example, month gives c 1, the
                    // one-month string and a valid-for subtitle built from it, while week gives no
                    // subtitle.
                    char c = 65535;
                    switch (optString.hashCode()) {
                        case 3704893:
                            if (optString.equals("year")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 104080000:
                            if (optString.equals("month")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0: {
                            i3 = R.string.account_numbers_validity_one_year;
                            break;
                        }
                        case 1: {
                            i3 = R.string.account_numbers_validity_one_month;
                            break;
                        }
                    }

                    if (i3 != 0) {
                        str2 = upgradePlanNew.getString(R.string.account_numbers_valid_for, upgradePlanNew.getString(i3));
                    }

                    // Option A receives the product and option B is bound with null. A is then
                    // made visible and selected.
                    upgradePlanNew.bindPurchaseOption(upgradePlanNew.optionA, new CreditProduct(str, str2));
                    upgradePlanNew.bindPurchaseOption(upgradePlanNew.optionB, null);

                    upgradePlanNew.optionA.setVisibility(View.VISIBLE);
                    upgradePlanNew.updatePurchaseVisibility();
                    upgradePlanNew.selectOption(upgradePlanNew.optionA);

                    // The loading state ends on both the empty and the filled path.
                    UpgradePlanNew.hideLoading(upgradePlanNew);
                }
                break;
            }
            default: {
                BackgroundViewModel backgroundViewModel = (BackgroundViewModel) target;
                Executor executor = backgroundViewModel.executor;
                AtomicInteger atomicInteger = backgroundViewModel.requestCounter;
                MutableLiveData mutableLiveData = backgroundViewModel.items;
                MutableLiveData mutableLiveData2 = backgroundViewModel.result;
                // success holds only when result is exactly success.
                boolean success = "success".equals(jSONObject.optString("result"));
                VerificationStatus active = VerificationStatus.ACTIVE;
                // numbers counts as present only when it exists, is not empty text and is not the
                // literal []. For example, [] goes to the branches below, where a locally stored
                // add-on number can still be used.
                if (success && jSONObject.opt("numbers") != null && !jSONObject.optString("numbers").isEmpty() && !"[]".equals(jSONObject.optString("numbers"))) {
                    List<ManagedNumber> arrayList = new ArrayList<>(ManagedNumberResponse.fromJson(jSONObject).numbers);
                    // If parsing yields no numbers, the locally stored add-on number is added as
                    // ACTIVE.
                    if (arrayList.isEmpty() && UserInfo.hasAddonVerificationCode()) {
                        String str2 = UserInfo.getAddonVerificationCodeNumber();
                        arrayList.add(new ManagedNumber(str2, active));
                    }
                    if (arrayList.isEmpty()) {
                        UserInfo.setHasVerifyCodeNumbers(false);
                        mutableLiveData2.postValue(Boolean.TRUE);
                    } else {
                        UserInfo.setHasVerifyCodeNumbers(true);
                        mutableLiveData.postValue(arrayList);
                        // Each posted list increments requestCounter and gives the new value to a
                        // DispatchTask with code 5, run on the view model's executor.
                        int dispatch = atomicInteger.incrementAndGet();
                        executor.execute(new DispatchTask(dispatch, 5, backgroundViewModel));
                    }
                } else if (UserInfo.hasAddonVerificationCode()) {
                    // A failed response, or one without usable numbers while a local add-on number
                    // exists, is reported as EmptyVerifyCodeNumberException. That local number is
                    // then posted alone, marked ACTIVE.
                    AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
                    String message = "Expected verifyCodeNumber for local user: "
                            + UserInfo.getAddonVerificationCodeNumber() + ", but got: " + jSONObject.opt("numbers");
                    UserInfo.getAddonVerificationCodeNumber();
                    analyticsLogger.reportError(new EmptyVerifyCodeNumberException(message));
                    List<ManagedNumber> arrayList2 = new ArrayList<>();
                    String str3 = UserInfo.getAddonVerificationCodeNumber();
                    arrayList2.add(new ManagedNumber(str3, active));
                    UserInfo.setHasVerifyCodeNumbers(true);
                    mutableLiveData.postValue(arrayList2);
                    int dispatch2 = atomicInteger.incrementAndGet();
                    executor.execute(new DispatchTask(dispatch2, 5, backgroundViewModel));
                } else {
                    // With no numbers at all, the flag is cleared and result gets TRUE, while
                    // items is left unchanged.
                    UserInfo.setHasVerifyCodeNumbers(false);
                    mutableLiveData2.postValue(Boolean.TRUE);
                }
                break;
            }
        }
    }
}
