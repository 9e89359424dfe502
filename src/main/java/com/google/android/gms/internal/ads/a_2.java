package com.google.android.gms.internal.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.AppHelpers;

import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.views.form.Subform;

/**
 * The app's own small helpers kept under this name: row inflation, names of int-coded kinds
 * (request results, application statuses, plan periods, tracking consent) and one-field form
 * steps.
 */
public final class a_2 {
    private a_2() {
    }

    /** Inflates a list row for parent. */
    public static View i(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Name of an ApiResult type (1 success ... 6 throwable). */
    public static String D(int type) {
        switch (type) {
            case 1:
                return "SUCCESS";
            case 2:
                return "HTTP_ERROR";
            case 3:
                return "EMPTY_BODY";
            case 4:
                return "RESULT_STRING";
            case 5:
                return "EXCEPTION";
            case 6:
                return "THROWABLE";
            default:
                return "null";
        }
    }

    public static String B(int type) {
        return D(type);
    }

    /** Application (number registration) status from its upper-case name: 1 none, 2 pending, 3 rejected, 4 approved. */
    public static int E(String name) {
        switch (name) {
            case "PENDING":
                return 2;
            case "REJECTED":
                return 3;
            case "APPROVED":
                return 4;
            default:
                return 1;
        }
    }

    /** Name of an application status. */
    public static String A(int status) {
        switch (status) {
            case 2:
                return "PENDING";
            case 3:
                return "REJECTED";
            case 4:
                return "APPROVED";
            case 1:
                return "NONE";
            default:
                return "null";
        }
    }

    public static String C(int status) {
        return A(status);
    }

    /** The product-id tag of a plan period: 1 week, 2 month, 3 annual (as in "phone_number_annual"), 4 one-time. */
    public static String c(int period) {
        switch (period) {
            case 1:
                return "week";
            case 2:
                return "month";
            case 3:
                return "annual";
            case 4:
                return "onetime";
            default:
                return "null";
        }
    }

    /** The display word of a plan period ("" for one-time). */
    public static String a(int period) {
        switch (period) {
            case 1:
                return "Week";
            case 2:
                return "Month";
            case 3:
                return "Year";
            default:
                return "";
        }
    }

    /** A price with its period, e.g. "$5 (USD) / Month"; a one-time price stays as it is. */
    public static String b(int period, String price) {
        String word = a(period);
        return word.isEmpty() ? price : price + " / " + word;
    }

    /** Name of a tracking consent status: 1 not determined, 2 restricted, 3 denied, 4 authorized. */
    public static String d(int status) {
        switch (status) {
            case 1:
                return "NOT_DETERMINED";
            case 2:
                return "RESTRICTED";
            case 3:
                return "DENIED";
            case 4:
                return "AUTHORIZED";
            default:
                return "null";
        }
    }

    /** A one-field step of the number application form, titled after its field. */
    public static Subform j(String field, Class<? extends Subform> subformClass, boolean withInstruction) {
        return InternationalNumberInfo.instructionBuilder(withInstruction)
                .setSubformClass(subformClass)
                .setTitle(AppHelpers.getStringByName(field))
                .setField(field)
                .create();
    }
}
